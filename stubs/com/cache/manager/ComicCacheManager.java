/*
 * Stand-in for com.cache.manager.ComicCacheManager: clearCache deletes the downloaded and read
 * chapter pages (the ".mcomicCached" store of com.a.a.PageFileCache and DiskCache) and the bitmaps
 * in memory; clearMemoryCache drops the in-memory bitmaps only.
 */
package com.cache.manager;

import android.content.Context;

import com.image.cache.ImageStore;

public class ComicCacheManager {
	private final ImageStore store;

	private ComicCacheManager(Context context) {
		store = ImageStore.get(context);
	}

	public static ComicCacheManager getInstance(Context context) {
		return new ComicCacheManager(context);
	}

	public void clearCache() {
		store.clearPages();
	}

	public void clearMemoryCache() {
		store.clearMemory();
	}
}
