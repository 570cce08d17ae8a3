/*
 * Gives the app's package name, which AppInfoUtils reads from the Context.
 */
package net.garvidor.core.device;

import android.content.Context;

import net.garvidor.core.util.AppInfoUtils;

public final class DeviceUtils {

	public static String getPackageName(Context ctx) {
		return AppInfoUtils.getPackageName(ctx);
	}
}
