/*
 * Stand-in for the Play services ConnectionResult (com.google.android.gms.common.ConnectionResult):
 * a() hasResolution, b() getErrorCode, a(Activity) ~ startResolutionForResult(activity, 0), which
 * here approves the account set up in SignInClient and then hands the activity
 * onActivityResult(0, RESULT_OK, null) on the main looper, as the account picker would.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.SignInClient;

import java.lang.reflect.Method;

public final class ConnectionResult {
	private final int errorCode;
	private final boolean resolution;

	public ConnectionResult(int errorCode, boolean resolution) {
		this.errorCode = errorCode;
		this.resolution = resolution;
	}

	public boolean a() {
		return resolution;
	}

	public int b() {
		return errorCode;
	}

	public void a(final Activity activity) throws IntentSender.SendIntentException {
		if (!resolution) {
			throw new IntentSender.SendIntentException("No resolution");
		}
		SignInClient.approve();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					m.setAccessible(true);
					m.invoke(activity, 0, Activity.RESULT_OK, null);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}
}
