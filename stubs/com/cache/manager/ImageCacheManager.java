/*
 * Stand-in for com.cache.manager.ImageCacheManager: clearCache drops the bitmaps in memory and
 * deletes the fetched image files of the shared com.image.cache.ImageStore.
 */
package com.cache.manager;

import android.content.Context;

import com.image.cache.ImageStore;

public class ImageCacheManager {
	private final ImageStore store;

	private ImageCacheManager(Context context) {
		store = ImageStore.get(context);
	}

	public static ImageCacheManager getInstance(Context context) {
		return new ImageCacheManager(context);
	}

	public void clearCache() {
		store.clearImages();
	}
}
