package net.garvidor.core.context;

import android.os.Handler;
import android.os.Looper;

/**
 * Makes sure the core is set up; both entry points may be called any number of times.
 */
public final class AppBootstrap {
	private static Handler handler = null;

	public static void initialize() {
		AppBootstrap.init();
	}

	public static synchronized void init() {
		if (AppBootstrap.handler == null) {
			AppBootstrap.handler = new Handler(Looper.getMainLooper());
		}
	}

	/**
	 * A handler on the main looper, so callbacks posted from worker threads run on the UI thread.
	 */
	public static Handler getHandler() {
		AppBootstrap.init();
		return AppBootstrap.handler;
	}
}
