/*
 * Stand-in for com.cache.manager.FileCacheManager: clearCache empties the app's cache directories
 * (internal and external): the fetched images and other throw-away files such as the WebView's.
 */
package com.cache.manager;

import android.content.Context;

import com.image.cache.ImageStore;

public class FileCacheManager {
	private final ImageStore store;

	private FileCacheManager(Context context) {
		store = ImageStore.get(context);
	}

	public static FileCacheManager getInstance(Context context) {
		return new FileCacheManager(context);
	}

	public void clearCache() {
		store.clearCacheDirs();
	}
}
