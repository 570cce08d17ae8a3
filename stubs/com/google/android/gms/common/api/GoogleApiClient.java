/*
 * Stand-in for the Play services GoogleApiClient (com.google.android.gms.common.api.GoogleApiClient),
 * with its callbacks and Builder. The client built is a SignInClient.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.Plus;

/**
 * Builder builds a SignInClient with the last callbacks and listener given; unlike Play services,
 * it ignores the context, APIs and scopes, and build needs no API added.
 */
public interface GoogleApiClient {
	void connect();

	void disconnect();

	boolean isConnected();

	boolean isConnecting();

	interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	final class Builder {
		private ConnectionCallbacks callbacks;
		private OnConnectionFailedListener failedListener;

		public Builder(Context context) {}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			this.callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListener = listener;
			return this;
		}

		public Builder addApi(Plus.Api api) {
			return this;
		}

		public Builder addScope(Plus.Scope scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new SignInClient(callbacks, failedListener);
		}
	}
}
