/*
 * Stand-in for com.image.cache.ImageLoader: synchronous bitmap loading (memory, disk, HTTP) through
 * the shared ImageStore.
 */
package com.image.cache;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageLoader {
	private final ImageStore store;

	private ImageLoader(Context context) {
		store = ImageStore.get(context);
	}

	public static ImageLoader getInstance(Context context) {
		return new ImageLoader(context);
	}

	/** Null when the image cannot be had. Call off the main thread. */
	public Bitmap loadBitmap(String url) {
		return store.load(url);
	}
}
