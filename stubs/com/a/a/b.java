/*
 * Stand-in for the obfuscated lazy image loader com.a.a.b: memory, then disk, then HTTP, through
 * the shared com.image.cache.ImageStore.
 */
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.image.cache.ImageStore;

public class b {
	private final ImageStore store;

	private b(Context context) {
		store = ImageStore.get(context);
	}

	public static b a(Context context) {
		return new b(context);
	}

	/** Shows the image in view once loaded (main thread). */
	public void a(String url, ImageView view) {
		store.display(url, view);
	}

	/** Null when the image cannot be had. Call off the main thread. */
	public Bitmap a(String url) {
		return store.load(url);
	}
}
