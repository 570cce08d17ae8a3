/*
 * Stand-in for the Facebook SDK 3.x login button (com.facebook.widget.LoginButton). A click opens
 * the active Session (see Session.setAccount) or, when it is open, closes it; then the
 * UserInfoChangedCallback gets the session's user (null when not logged in).
 */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;
import com.facebook.model.GraphUser;

public class LoginButton extends Button {
	public interface UserInfoChangedCallback {
		void onUserInfoFetched(GraphUser user);
	}

	private UserInfoChangedCallback userInfoChangedCallback;

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
		label();
	}

	public void setUserInfoChangedCallback(UserInfoChangedCallback callback) {
		userInfoChangedCallback = callback;
	}

	private void toggle() {
		Session session = Session.getActiveSession();
		if (session == null) {
			session = new Session(getContext());
			Session.setActiveSession(session);
		}
		if (session.isOpened()) {
			session.closeAndClearTokenInformation();
		} else {
			session.open();
		}
		label();
		if (userInfoChangedCallback != null) {
			userInfoChangedCallback.onUserInfoFetched(session.getUser());
		}
	}

	private void label() {
		Session session = Session.getActiveSession();
		setText(session != null && session.isOpened() ? "Log out" : "Log in with Facebook");
	}
}
