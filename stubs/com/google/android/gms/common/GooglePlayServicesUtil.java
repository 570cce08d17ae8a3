/*
 * Stand-in for GooglePlayServicesUtil (com.google.android.gms.common.GooglePlayServicesUtil):
 * getErrorDialog(code, activity) gives the error dialog for a failed connection.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class GooglePlayServicesUtil {
	public static Dialog getErrorDialog(int errorCode, Activity activity) {
		return new AlertDialog.Builder(activity)
				.setMessage("Google sign-in is not available (error " + errorCode + ").")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
