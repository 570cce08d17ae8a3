/*
 * Stand-in for the Facebook SDK 3.x session (com.facebook.Session); no Facebook service is reached.
 * A session opens only for the account set up with the static setAccount(id, name) (tests and runs);
 * with none, the login fails as cancelled. State changes go to the resumed UiLifecycleHelpers.
 */
package com.facebook;

import android.content.Context;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static String accountId;
	private static String accountName;
	private static Session active;
	static final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

	private SessionState state = SessionState.CREATED;
	private GraphUser user;

	public Session(Context context) {}

	/** Sets up the Facebook account that a login opens for; a null id removes it. */
	public static void setAccount(String id, String name) {
		accountId = id;
		accountName = name;
	}

	public static Session getActiveSession() {
		return active;
	}

	public static void setActiveSession(Session session) {
		active = session;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	/** Logs in with the set-up account (OPENED), or fails as cancelled (CLOSED_LOGIN_FAILED). */
	public void open() {
		if (accountId == null) {
			change(SessionState.CLOSED_LOGIN_FAILED, new FacebookOperationCanceledException());
			return;
		}
		final String id = accountId;
		final String name = accountName;
		user = new GraphUser() {
			@Override
			public String getId() {
				return id;
			}

			@Override
			public String getName() {
				return name;
			}
		};
		change(SessionState.OPENED, null);
	}

	/** The logged-in user, or null when the session is not open. */
	public GraphUser getUser() {
		return isOpened() ? user : null;
	}

	public void closeAndClearTokenInformation() {
		change(SessionState.CLOSED, null);
	}

	private void change(SessionState newState, Exception exception) {
		state = newState;
		for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			callback.call(this, newState, exception);
		}
	}
}
