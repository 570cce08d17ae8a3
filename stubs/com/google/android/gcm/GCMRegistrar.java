/*
 * Stand-in for the GCM client registrar (com.google.android.gcm.GCMRegistrar). No push service is
 * reached: register makes an id of its own, stores it in the "com.google.android.gcm" preferences
 * (read back by getRegistrationId) and delivers it to the app's <package>.GCMIntentService.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
	/** Action of the intent that hands a registration id to the app's intent service. */
	public static final String ACTION_REGISTRATION = "com.google.android.gcm.intent.REGISTRATION";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";

	private static final String KEY_REG_ID = "regId";

	/** Checks the app's manifest for what GCM needs; nothing to check here. */
	public static void checkManifest(Context context) {}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_REG_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		String regId = "standin-" + UUID.randomUUID();
		prefs(context).edit().putString(KEY_REG_ID, regId).commit();
		Intent intent = new Intent(ACTION_REGISTRATION);
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		intent.putExtra(EXTRA_REGISTRATION_ID, regId);
		context.startService(intent);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
