/*
 * Stand-in for the GCM intent service base (com.google.android.gcm.GCMBaseIntentService). An intent
 * with action GCMRegistrar.ACTION_REGISTRATION goes to b(regId) (onRegistered); any other intent is
 * a received message and goes to a(context, intent) (onMessage) with its extras as sent.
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
			b(intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID));
		} else {
			a(this, intent);
		}
	}

	protected abstract void a(Context context, Intent intent); // onMessage

	protected abstract void a(String errorId); // onError

	protected abstract void b(String registrationId); // onRegistered

	protected abstract void c(String registrationId); // onUnregistered

	/** onRecoverableError: true asks for a retry. */
	protected boolean a(Context context, String errorId) {
		return true;
	}
}
