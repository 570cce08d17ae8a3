/*
 * Stand-in for the obfuscated Play services GoogleApiClient (com.google.android.gms.common.api):
 * a() connect, b() disconnect, c() isConnected, d() isConnecting, with its callbacks and Builder
 * (a(Api) addApi, a(Scope) addScope, a() build). The client built is a SignInClient.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.d;

public interface GoogleApiClient {
	void a(); // connect

	void b(); // disconnect

	boolean c(); // isConnected

	boolean d(); // isConnecting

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

		public Builder a(d.Api api) {
			return this;
		}

		public Builder a(d.Scope scope) {
			return this;
		}

		public GoogleApiClient a() {
			return new SignInClient(callbacks, failedListener);
		}
	}
}
