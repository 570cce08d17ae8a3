/*
 * Stand-in for the obfuscated GooglePlayServicesUtil (com.google.android.gms.common.e): a(code,
 * activity) gives the error dialog for a failed connection.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class e {
	public static Dialog a(int errorCode, Activity activity) {
		return new AlertDialog.Builder(activity)
				.setMessage("Google sign-in is not available (error " + errorCode + ").")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
