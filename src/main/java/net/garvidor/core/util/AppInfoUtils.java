package net.garvidor.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Name and version of the running app.
 */
public final class AppInfoUtils {

	public static String getPackageName(Context ctx) {
		return ctx.getPackageName();
	}

	/**
	 * The manifest's versionName, or "" when it cannot be read.
	 */
	public static String getVersionName(Context ctx) {
		try {
			String name = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException ex) {
			return "";
		}
	}
}
