package net.garvidor.core.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.garvidor.core.util.AppInfoUtils;

/**
 * The values that identify this device and app to the server, and the hash used to check stored
 * data.
 */
public final class DeviceIdentifiers {

	/**
	 * ANDROID_ID; null when it cannot be read.
	 */
	public static String getAndroidId(Context ctx) {
		try {
			return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * The WiFi MAC address; null without WiFi or without the permission to read it.
	 */
	public static String getMacAddress(Context ctx) {
		try {
			WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
			return info == null ? null : info.getMacAddress();
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * The app's versionName.
	 */
	public static String getVersionName(Context ctx) {
		return AppInfoUtils.getVersionName(ctx);
	}

	/**
	 * The app's package name.
	 */
	public static String getPackageName(Context ctx) {
		return AppInfoUtils.getPackageName(ctx);
	}

	/**
	 * Lowercase hex MD5 of the UTF-8 bytes: 32 characters, the same on every run, never a ','.
	 */
	public static String hashString(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					String.valueOf(text).getBytes(Charset.forName("UTF-8")));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException ex) {
			// every Java platform has MD5
			throw new IllegalStateException(ex);
		}
	}
}
