/*
 * Runs a Facebook login through the SDK's Session, forwarding each lifecycle callback to a
 * UiLifecycleHelper. Both the login button's user-info callback and session state changes lead to
 * updateUI. When a session is open and a GraphUser has been fetched, updateUI does one of two
 * things. If UserAPI.isLogout is set, it closes the session, clears the flag and finishes.
 * Otherwise it shows a success toast and calls LoadUserInfo. LoadUserInfo resolves the avatar's
 * redirect and passes the id, name and avatar to UserAPI.loginSocial as FACEBOOK. The fetched user
 * is kept in a static field, so the static isLogin can check it.
 */
package net.mm.s.cs.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.facebook.widget.ProfilePictureView;

import java.net.HttpURLConnection;
import java.net.URL;

import net.mm.s.cs.R;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.cache.UserCache;
import net.mm.s.cs.entity.ESocialPlatform;

public class LoginFacebookActivity extends Activity {

	/**
	 * onSaveInstanceState stores pendingAction's name under this key, and onCreate reads it back.
	 */
	private final String PENDING_ACTION_BUNDLE_KEY = "net.mimo.app.comics:PendingAction";

	/**
	 * The helper calls this for each session change, and it forwards to onSessionStateChange.
	 */
	private Session.StatusCallback statusCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	private ProfilePictureView profilePictureView;

	private TextView mTxtName;

	private LoginButton loginButton;

	private PendingAction pendingAction = PendingAction.NONE;

	private UiLifecycleHelper uiHelper;

	/**
	 * Static so that isLogin can read it without an instance. It is set whenever the login button
	 * fetches user info.
	 */
	private static GraphUser mGraphuser;

	private ProgressDialog mPrDialog = null;

	private boolean isClose = false;

	/**
	 * Checks if is login.
	 * 
	 * @return true, if is login
	 */
	public static boolean isLogin() {
		Session session = Session.getActiveSession();
		// An open session alone is not enough; a GraphUser must also have been fetched.
		if (session != null && session.isOpened() && mGraphuser != null) {
			return true;
		} else
			return false;
	}

	public static void logoutFB() {
		if (Session.getActiveSession() != null) {
			Session session = Session.getActiveSession();
			if (session != null) {
				// Closes the session and clears its cached token, then unsets the active session,
				// so later getActiveSession calls return null.
				session.closeAndClearTokenInformation();
			}
			Session.setActiveSession(null);
		}
	}

	/**
	 * Same steps as logoutFB; updateUI uses it when a logout was requested.
	 */
	public void logout() {
		if (Session.getActiveSession() != null) {
			Session session = Session.getActiveSession();
			if (session != null) {
				session.closeAndClearTokenInformation();
			}
			Session.setActiveSession(null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// init dialog
		mPrDialog = new ProgressDialog(this);
		mPrDialog.setCancelable(false);
		mPrDialog.setMessage(getString(R.string.facebooklogin_process));

		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		uiHelper = new UiLifecycleHelper(this, statusCallback);
		// The helper receives the saved state so the SDK can restore its session.
		uiHelper.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			String name = savedInstanceState.getString(PENDING_ACTION_BUNDLE_KEY);
			// The name was written by onSaveInstanceState; with only NONE defined, this restores
			// NONE.
			pendingAction = PendingAction.valueOf(name);
		}
		setContentView(R.layout.activity_facebooklogin);
		loginButton = (LoginButton) findViewById(R.id.facebooklogin_sign_in);
		loginButton.setUserInfoChangedCallback(new LoginButton.UserInfoChangedCallback() {
			@Override
			public void onUserInfoFetched(GraphUser user) {
				mGraphuser = user;
				updateUI();
			}
		});

		profilePictureView = (ProfilePictureView) findViewById(R.id.facebooklogin_avatar);
		mTxtName = (TextView) findViewById(R.id.facebooklogin_name);

		// init dialog
		mPrDialog = new ProgressDialog(this);
		mPrDialog.setCancelable(false);
		mPrDialog.setMessage(getString(R.string.facebooklogin_process));

		if (isClose) {
			finish();
		}
	
	}

	/**
	 * Sends the Facebook user to the social login API, resolving the avatar
	 * redirect first.
	 */
	private void LoadUserInfo() {
		if (mGraphuser != null) {
			// finish only schedules the activity to close, so the steps below still run.
			finish();
			mTxtName.setText(mGraphuser.getName());

			// The Graph picture address for this user id, in large size.
			String avatarUrl = "http://graph.facebook.com/" + mGraphuser.getId() + "/picture?type=large";

			try {
				URL imageURL = new URL(avatarUrl);
				// Redirects are turned off for this connection only.
				HttpURLConnection con = (HttpURLConnection) imageURL.openConnection();
				con.setInstanceFollowRedirects(false);
				// Without a Location header, or if the request throws first, avatarUrl keeps the
				// Graph address.
				String location = con.getHeaderField("Location");
				if (location != null)
					avatarUrl = location;
			} catch (Exception e) {}

			UserCache userAPI = UserAPI.getInstance();
			// Sends the user id, name and resolved avatar URL to the social login, tagged as
			// FACEBOOK.
			userAPI.loginSocial(this, mGraphuser.getId(), mGraphuser.getName(), avatarUrl, ESocialPlatform.FACEBOOK);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
		// Refreshing here lets a session already open on return go straight on to login.
		updateUI();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
		outState.putString(PENDING_ACTION_BUNDLE_KEY, pendingAction.name());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passing the result on lets the helper complete the Facebook authorization that the login
		// button started.
		uiHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	/**
	 * On session state change.
	 * 
	 * @param session
	 *            the session
	 * @param state
	 *            the state
	 * @param exception
	 *            the exception
	 */
	private void onSessionStateChange(Session session, SessionState state, Exception exception) {

		// A cancelled or refused authorization resets pendingAction to NONE. updateUI runs
		// whatever the outcome.
		if (pendingAction != PendingAction.NONE
				&& (exception instanceof FacebookOperationCanceledException || exception instanceof FacebookAuthorizationException)) {
			pendingAction = PendingAction.NONE;
		} else if (state == SessionState.OPENED_TOKEN_UPDATED) {
		}
		updateUI();
	}

	private void updateUI() {
		Session session = Session.getActiveSession();
		boolean enableButtons = (session != null && session.isOpened());
		if (enableButtons && mGraphuser != null) {
			profilePictureView.setProfileId(mGraphuser.getId());
			mTxtName.setText(mGraphuser.getName());
			// UserAPI.isLogout is a shared flag. When it is set, the open session is closed
			// instead of used, and the flag is cleared so the next visit logs in normally.
			if (UserAPI.isLogout) {
				logout();
				UserAPI.isLogout = false;
				finish();
			} else {
				Toast.makeText(this, getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
				LoadUserInfo();
			}
		} else {
			// Without an open session and a fetched user, the avatar is cleared and a please-login
			// prompt is shown.
			profilePictureView.setProfileId(null);
			mTxtName.setText(R.string.commons_please_login);
		}
	}

	/**
	 * With NONE as its only constant, this enum simply round-trips through the saved Bundle.
	 */
	@SuppressWarnings("unused")
	private enum PendingAction {
		
		NONE };

}
