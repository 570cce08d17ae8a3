/*
 * Stand-in for com.memory.cache.CacheManager (not the app's net.garvidor.core.cache.CacheManager):
 * clearCache frees the in-memory bitmaps of the shared com.image.cache.ImageStore.
 */
package com.memory.cache;

import android.content.Context;

import com.image.cache.ImageStore;

public class CacheManager {
	private final ImageStore store;

	private CacheManager(Context context) {
		store = ImageStore.get(context);
	}

	public static CacheManager getInstance(Context context) {
		return new CacheManager(context);
	}

	public void clearCache() {
		store.clearMemory();
	}
}
