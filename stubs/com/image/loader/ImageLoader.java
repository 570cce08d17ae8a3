/*
 * Stand-in for com.image.loader.ImageLoader: asynchronous display into an ImageView through the
 * shared com.image.cache.ImageStore.
 */
package com.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.image.cache.ImageStore;

public class ImageLoader {
	private final ImageStore store;

	private ImageLoader(Context context) {
		store = ImageStore.get(context);
	}

	public static ImageLoader getInstance(Context context) {
		return new ImageLoader(context);
	}

	public void displayImage(String url, ImageView view) {
		store.display(url, view);
	}
}
