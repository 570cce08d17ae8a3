/*
 * Stand-in for the Play services ConnectionResult (com.google.android.gms.common.ConnectionResult).
 * startResolutionForResult(activity, requestCode) approves the account set up in SignInClient and
 * then hands the activity onActivityResult(requestCode, RESULT_OK, null) on the main looper, as the
 * account picker would, or RESULT_CANCELED when no account is set up.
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

	public boolean hasResolution() {
		return resolution;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void startResolutionForResult(final Activity activity, final int requestCode) throws IntentSender.SendIntentException {
		if (!resolution) {
			throw new IntentSender.SendIntentException("No resolution");
		}
		final int result = SignInClient.approve() ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					m.setAccessible(true);
					m.invoke(activity, requestCode, result, null);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}
}
