/*
 * Stand-in for the obfuscated Google Analytics EasyTracker (com.google.analytics.tracking.android.l):
 * accepts the calls and records nothing. There is deliberately no instance a(Activity): the app's
 * l.a(ctx).a(this) calls bind to the static a(Context).
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class l {
	private static final l INSTANCE = new l();

	public static l a(Context context) {
		return INSTANCE;
	}

	public void a() {}
}
