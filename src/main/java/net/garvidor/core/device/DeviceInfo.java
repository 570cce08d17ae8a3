/*
 * Gives the app's versionName through AppInfoUtils, which returns "" when it cannot be read.
 */
package net.garvidor.core.device;

import android.content.Context;

import net.garvidor.core.util.AppInfoUtils;

public final class DeviceInfo {

	public static String getVersionName(Context ctx) {
		return AppInfoUtils.getVersionName(ctx);
	}
}
