/*
 * Stand-in for the lazy image loader com.a.a.LazyImageLoader, of a library whose name is not known:
 * memory, then disk, then HTTP, through the shared com.image.cache.ImageStore.
 */
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.image.cache.ImageStore;

public class LazyImageLoader {
	private final ImageStore store;

	private LazyImageLoader(Context context) {
		store = ImageStore.get(context);
	}

	public static LazyImageLoader getInstance(Context context) {
		return new LazyImageLoader(context);
	}

	/** Shows the image in view once loaded (main thread). */
	public void displayImage(String url, ImageView view) {
		store.display(url, view);
	}

	/** Null when the image cannot be had. Call off the main thread. */
	public Bitmap loadBitmap(String url) {
		return store.load(url);
	}
}
