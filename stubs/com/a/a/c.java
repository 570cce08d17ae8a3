/*
 * Stand-in for the obfuscated file cache com.a.a.c, the chapter page store: a URL maps to the same
 * file as new com.image.cache.DiskCache(ctx, ".mcomicCached").getFile(url), so the reader finds the
 * pages DownloaderUtil downloaded and DeleteDialog deletes them.
 */
package com.a.a;

import android.content.Context;

import com.image.cache.DiskCache;

import java.io.File;
import java.util.List;

public class c {
	private final DiskCache disk;

	private c(Context context) {
		disk = new DiskCache(context, ".mcomicCached");
	}

	public static c a(Context context) {
		return new c(context);
	}

	/** The file for url, which need not exist yet. */
	public File a(String url) {
		return disk.getFile(url);
	}

	public void a(List<String> urls) {
		for (String url : urls) {
			disk.getFile(url).delete();
		}
	}
}
