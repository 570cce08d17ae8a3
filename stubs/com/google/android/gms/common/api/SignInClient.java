/*
 * Client behind the GoogleApiClient stand-in (no Play services class); no Google service is reached.
 * Only the account set up with the static setAccount(id, name) (tests and runs) signs in.
 * Connecting fails with sign-in required, which has a resolution, until
 * ConnectionResult.startResolutionForResult approves the account (cancelled when none is set up),
 * then connects (Plus.PeopleApi gives the person). Plus.AccountApi withdraws the approval. Results
 * are posted on the main looper.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.model.people.Person;

public final class SignInClient implements GoogleApiClient {
	private static final int SIGN_IN_REQUIRED = 4;
	private static String accountId;
	private static String accountName;
	private static boolean approved;

	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failedListener;
	private boolean connecting;
	private boolean connected;

	SignInClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	/** Sets up the Google account that can sign in; a null id removes it. */
	public static void setAccount(String id, String name) {
		accountId = id;
		accountName = name;
		approved = false;
	}

	/** Approves the account set up, if any; true when one was. */
	public static boolean approve() {
		approved = accountId != null;
		return approved;
	}

	public static void clearDefaultAccount() {
		approved = false;
	}

	@Override
	public void connect() {
		if (connected || connecting) {
			return;
		}
		connecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!connecting) {
					return;
				}
				connecting = false;
				connected = approved;
				if (connected && callbacks != null) {
					callbacks.onConnected(null);
				} else if (!connected && failedListener != null) {
					failedListener.onConnectionFailed(new ConnectionResult(SIGN_IN_REQUIRED, true));
				}
			}
		});
	}

	@Override
	public void disconnect() {
		connecting = false;
		connected = false;
	}

	@Override
	public boolean isConnected() {
		return connected;
	}

	@Override
	public boolean isConnecting() {
		return connecting;
	}

	/** The signed-in person, or null when not connected. */
	public Person person() {
		return connected ? new Person(accountId, accountName, "https://photo.example/" + accountId + "/photo.jpg?sz=50") : null;
	}
}
