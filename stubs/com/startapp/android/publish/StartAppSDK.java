/*
 * Stand-in for the StartApp ads SDK entry point (com.startapp.android.publish.StartAppSDK); init
 * does nothing.
 */
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {
	public static void init(Activity activity, String devId, String appId, boolean returnAds) {}
}
