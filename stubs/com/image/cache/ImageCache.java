/*
 * Stand-in for com.image.cache.ImageCache: clearCache drops the bitmaps in memory and deletes the
 * fetched image files of the shared ImageStore.
 */
package com.image.cache;

import android.content.Context;

public class ImageCache {
	private final ImageStore store;

	private ImageCache(Context context) {
		store = ImageStore.get(context);
	}

	public static ImageCache getInstance(Context context) {
		return new ImageCache(context);
	}

	public void clearCache() {
		store.clearImages();
	}
}
