/*
 * Stand-in for the GCM intent service base (com.google.android.gcm.GCMBaseIntentService). An intent
 * with action GCMRegistrar.ACTION_REGISTRATION goes to onRegistered(regId); any other intent is a
 * received message and goes to onMessage(context, intent) with its extras as sent.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
	protected GCMBaseIntentService() {
		super("GCMIntentService");
	}

	/** Public so that a test or a run can hand a message to the service directly. */
	@Override
	public void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		if (GCMRegistrar.ACTION_REGISTRATION.equals(intent.getAction())) {
			onRegistered(intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID));
		} else {
			onMessage(this, intent);
		}
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(String errorId);

	protected abstract void onRegistered(String registrationId);

	protected abstract void onUnregistered(String registrationId);

	/** True asks for a retry. */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}
}
