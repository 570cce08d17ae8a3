/*
 * Stand-in for com.image.cache.DiskCache: files named by the MD5 of their URL in the directory
 * dirName under the app's external files dir (see ImageStore). com.a.a.PageFileCache uses the same
 * mapping.
 */
package com.image.cache;

import android.content.Context;

import java.io.File;

public class DiskCache {
	private final Context context;
	private final String dirName;

	public DiskCache(Context context, String dirName) {
		this.context = context;
		this.dirName = dirName;
	}

	/** The file for url, which need not exist yet; its directory is created. */
	public File getFile(String url) {
		return new File(ImageStore.filesDir(context, dirName), ImageStore.key(url));
	}
}
