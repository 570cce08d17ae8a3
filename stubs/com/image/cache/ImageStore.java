/*
 * Shared helper behind the image and cache stand-ins (com.a.a.LazyImageLoader,
 * com.a.a.PageFileCache, com.image.*, com.cache.manager.*, com.memory.cache.CacheManager); not a
 * class of any outside library. A URL maps to a file named by its MD5; bitmaps are kept in an
 * LruCache, fetched images in <cache dir>/images, chapter pages in <external files
 * dir>/.mcomicCached. Loads run on a small executor and are shown on the main looper, in a view only
 * if it was last asked for that URL.
 */
package com.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.garvidor.core.f.HttpExecutor;

public final class ImageStore {
	private static final String PAGES_DIR = ".mcomicCached";
	/** Longest side kept when decoding; larger images are down-sampled. */
	private static final int MAX_SIDE = 720;

	private static ImageStore instance;

	private final Context context;
	private final LruCache<String, Bitmap> memory;
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler main = new Handler(Looper.getMainLooper());
	/** Last URL asked for each view; used on the main thread only. */
	private final Map<ImageView, String> views = new WeakHashMap<ImageView, String>();

	private ImageStore(Context context) {
		this.context = context;
		memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8192)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount() / 1024;
			}
		};
	}

	/** One per application; a new one when the application changes (Robolectric makes one per test). */
	public static synchronized ImageStore get(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			instance = new ImageStore(app);
		}
		return instance;
	}

	/** dirName under the external files dir (the internal one without it), created. */
	static File filesDir(Context context, String dirName) {
		File base = context.getExternalFilesDir(null);
		File dir = new File(base != null ? base : context.getFilesDir(), dirName);
		dir.mkdirs();
		return dir;
	}

	static String key(String url) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return Integer.toHexString(String.valueOf(url).hashCode());
		}
	}

	public void display(final String url, final ImageView view) {
		views.put(view, url);
		Bitmap cached = url == null ? null : memory.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		view.setImageDrawable(new ColorDrawable(Color.LTGRAY));
		if (url == null || url.isEmpty()) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && url.equals(views.get(view))) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/** Memory, then disk, then HTTP; null when the image cannot be had. */
	public Bitmap load(String url) {
		if (url == null || url.isEmpty()) {
			return null;
		}
		Bitmap bitmap = memory.get(url);
		if (bitmap != null) {
			return bitmap;
		}
		File file = new File(imageDir(), key(url));
		if (!file.exists() && !download(url, file)) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), opts);
		int sample = 1;
		while (opts.outWidth / sample > MAX_SIDE || opts.outHeight / sample > MAX_SIDE) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
		if (bitmap == null) {
			file.delete();
			return null;
		}
		memory.put(url, bitmap);
		return bitmap;
	}

	private static boolean download(String url, File file) {
		HttpURLConnection con = null;
		File tmp = null;
		try {
			tmp = File.createTempFile(file.getName(), ".part", file.getParentFile());
			con = (HttpURLConnection) new URL(HttpExecutor.rebase(url)).openConnection();
			con.setConnectTimeout(15000);
			con.setReadTimeout(30000);
			con.setInstanceFollowRedirects(true);
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = con.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return tmp.renameTo(file);
		} catch (IOException e) {
			return false;
		} finally {
			if (con != null) {
				con.disconnect();
			}
			if (tmp != null) {
				tmp.delete();
			}
		}
	}

	private File imageDir() {
		File dir = new File(context.getCacheDir(), "images");
		dir.mkdirs();
		return dir;
	}

	public void clearMemory() {
		memory.evictAll();
	}

	public void clearImages() {
		clearMemory();
		deleteContents(imageDir());
	}

	public void clearPages() {
		clearMemory();
		deleteContents(filesDir(context, PAGES_DIR));
	}

	public void clearCacheDirs() {
		clearMemory();
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
	}

	private static void deleteContents(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				deleteContents(f);
			}
			f.delete();
		}
	}
}
