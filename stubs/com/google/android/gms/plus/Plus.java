/*
 * Stand-in for the Google+ entry point (com.google.android.gms.plus.Plus): API and SCOPE_PLUS_LOGIN
 * given to GoogleApiClient.Builder, PeopleApi (getCurrentPerson) and AccountApi
 * (clearDefaultAccount); backed by SignInClient.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.SignInClient;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
	public static final Api API = new Api();
	public static final Scope SCOPE_PLUS_LOGIN = new Scope();
	public static final People PeopleApi = new People();
	public static final Account AccountApi = new Account();

	public static final class Api {}

	public static final class Scope {}

	public static final class People {
		/** The signed-in person, or null. */
		public Person getCurrentPerson(GoogleApiClient client) {
			return client instanceof SignInClient ? ((SignInClient) client).person() : null;
		}
	}

	public static final class Account {
		public void clearDefaultAccount(GoogleApiClient client) {
			SignInClient.clearDefaultAccount();
		}
	}
}
