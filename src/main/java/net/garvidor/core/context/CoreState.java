/*
 * Keeps process-wide values in one lazily created instance, a log tag that starts as "ACORE" and
 * an Android Context, reached through static methods.
 */
package net.garvidor.core.context;

import android.content.Context;

public final class CoreState {
	private static CoreState instance = null;
	
	private static CoreState getInstance() {
		if (CoreState.instance == null) {
			CoreState.instance = new CoreState();
		}
		
		return CoreState.instance;
	}
	
	
	public String appTag = "ACORE";
	
	public static String getTag() {
		return CoreState.getInstance().appTag;
	}
	
	
	public Context context = null;
	
	public static void setContext(final Context ctx) {
		CoreState.getInstance().context = ctx;
	}
	
	/**
	 * Returns null until setContext has been called.
	 */
	public static Context getContext() {
		return CoreState.getInstance().context;
	}
}
