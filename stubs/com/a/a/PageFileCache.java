/*
 * Stand-in for the file cache com.a.a.PageFileCache, of a library whose name is not known, the
 * chapter page store: a URL maps to the same file as
 * new com.image.cache.DiskCache(ctx, ".mcomicCached").getFile(url), so the reader finds the pages
 * DownloaderUtil downloaded and DeleteDialog deletes them.
 */
package com.a.a;

import android.content.Context;

import com.image.cache.DiskCache;

import java.io.File;
import java.util.List;

public class PageFileCache {
	private final DiskCache disk;

	private PageFileCache(Context context) {
		disk = new DiskCache(context, ".mcomicCached");
	}

	public static PageFileCache getInstance(Context context) {
		return new PageFileCache(context);
	}

	/** The file for url, which need not exist yet. */
	public File getFile(String url) {
		return disk.getFile(url);
	}

	public void deleteFiles(List<String> urls) {
		for (String url : urls) {
			disk.getFile(url).delete();
		}
	}
}
