/*
 * Stand-in for the obfuscated Google+ entry point (com.google.android.gms.plus.d, ~ Plus): b the
 * API and c the scope given to GoogleApiClient.Builder, f the people API (a(client) ~
 * getCurrentPerson), g the account API (a(client) ~ clearDefaultAccount); backed by SignInClient.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.SignInClient;
import com.google.android.gms.plus.a.b.a_2;

public final class d {
	public static final Api b = new Api();
	public static final Scope c = new Scope();
	public static final People f = new People();
	public static final Account g = new Account();

	public static final class Api {}

	public static final class Scope {}

	public static final class People {
		/** The signed-in person, or null. */
		public a_2 a(GoogleApiClient client) {
			return client instanceof SignInClient ? ((SignInClient) client).person() : null;
		}
	}

	public static final class Account {
		public void a(GoogleApiClient client) {
			SignInClient.clearDefaultAccount();
		}
	}
}
