package net.mm.s.cs.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import java.io.InputStream;
import java.net.URL;

import net.mm.s.cs.R;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.cache.UserCache;
import net.mm.s.cs.entity.ESocialPlatform;

/**
 * Google sign-in screen. On success it passes the profile to UserAPI.loginSocial and closes. If a
 * user is already stored, it signs out and closes instead.
 */
public class LoginGoogleActivity extends Activity implements View.OnClickListener,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/** Request code for the sign-in resolution. */
	private final int RC_SIGN_IN = 0;

	/**
	 * This is static, so it keeps its value across instances. signOutFromGplus clears it when the
	 * stored login is Google Plus, which stops onConnected from loading and posting the profile.
	 */
	private static boolean isLogin = true;

	/**
	 * Replaces the last two characters of the photo URL in getProfileInformation.
	 */
	private final int PROFILE_PIC_SIZE = 200;

	/* Client used to interact with Google APIs. */
	private GoogleApiClient mGoogleApiClient;

	/* A flag indicating that a PendingIntent is in progress and prevents us from starting further intents. */
	private boolean mIntentInProgress;

	private ProgressBar progressBar;

	private ConnectionResult mConnectionResult;

	private boolean mSignInClicked;

	private TextView txtName;

	private ImageView imgProfilePic;

	private SignInButton btnSignIn;
	private Button btnSignOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_googlelogin);
		btnSignIn = (SignInButton) findViewById(R.id.googlelogin_sign_in);
		btnSignOut = (Button) findViewById(R.id.googlelogin_sign_out);
		imgProfilePic = (ImageView) findViewById(R.id.googlelogin_avatar);
		txtName = (TextView) findViewById(R.id.googlelogin_name);
		progressBar = (ProgressBar) findViewById(R.id.googlelogin_progressbar);
		btnSignIn.setOnClickListener(this);
		btnSignOut.setOnClickListener(this);

		// Initializing google plus api client
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN).build();
		// With no stored user this visit is a sign-in, unless the logout started it: then
		// onConnected signs out. Otherwise the activity signs out and finishes at once.
		if (UserAPI.getInstance().getUserInfo(this) == null)
			isLogin = !getIntent().getBooleanExtra("LOGOUT", false);
		else
			signOutFromGplus();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.googlelogin_sign_in:
			signInWithGplus();
			break;
		case R.id.googlelogin_sign_out:
			signOutFromGplus();
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener#onConnectionFailed
	 * (com.google.android.gms.common.ConnectionResult)
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// While a resolution intent is in progress, later failures are not stored, so only one
		// resolution runs at a time.
		if (!result.hasResolution()) {
			// Show error dialog
			GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this).show();
		} else if (!mIntentInProgress) {
			// Store the ConnectionResult for later usage
			mConnectionResult = result;

			if (mSignInClicked) {
				// The user has already clicked 'sign-in' so we attempt to
				// resolve all errors until the user is signed in, or they
				// cancel.
				resolveSignInError();
			}
		}
	}

	private void signInWithGplus() {
		progressBar.setVisibility(View.VISIBLE);
		if (!mGoogleApiClient.isConnecting()) {
			mSignInClicked = true;
			resolveSignInError();
		}
	}

	private void resolveSignInError() {
		// Precondition: onConnectionFailed has already stored mConnectionResult, since nothing
		// else assigns it.
		if (mConnectionResult.hasResolution()) {
			try {
				// The flag is set before the resolution starts, so failures reported meanwhile are
				// ignored. onActivityResult clears it again.
				mIntentInProgress = true;
				mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
			} catch (IntentSender.SendIntentException e) {
				// The intent was canceled before it was sent.
				// Return to the default state and attempt to connect again.
				mIntentInProgress = false;
				mGoogleApiClient.connect();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// A non-OK result stops automatic retries until the user clicks sign-in again. The
		// in-progress flag is cleared either way.
		if (requestCode == RC_SIGN_IN) {
			if (responseCode != RESULT_OK) {
				mSignInClicked = false;
			}

			mIntentInProgress = false;

			if (!mGoogleApiClient.isConnecting()) {
				mGoogleApiClient.connect();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks#onConnected(android.os.Bundle )
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		// We've resolved any errors, so we can clear them now.
		mSignInClicked = false;
		// The logout's visit signs out of the connected account.
		if (!isLogin) {
			signOutFromGplus();
			return;
		}
		Toast.makeText(this, R.string.login_success, Toast.LENGTH_LONG).show();

		// Get user's information
		getProfileInformation();
		// Update the UI after signin
		updateUI(true);
	}

	/**
	 * Update_ui.
	 * 
	 * @param isSignedIn
	 *            the is signed in
	 */
	private void updateUI(boolean isSignedIn) {
		if (isSignedIn) {
			btnSignIn.setVisibility(View.GONE);
			btnSignOut.setVisibility(View.VISIBLE);
		} else {
			btnSignIn.setVisibility(View.VISIBLE);
			btnSignOut.setVisibility(View.GONE);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		mGoogleApiClient.connect();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks#onConnectionSuspended(int)
	 */
	@Override
	public void onConnectionSuspended(int cause) {
		mGoogleApiClient.connect();
		updateUI(false);
	}

	/**
	 * Loads the current person's profile and logs in with it.
	 */
	private void getProfileInformation() {
		try {

			if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
				Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
				String personId = currentPerson.getId();
				String personName = currentPerson.getDisplayName();
				String personPhotoUrl = currentPerson.getImage().getUrl();

				txtName.setText(personName);

				// This assumes the URL ends in a two-character size. For example, "...sz=50"
				// becomes "...sz=200". A URL shorter than two characters throws, and the catch
				// below handles it.
				String personPhotoUrl2 = personPhotoUrl.substring(0, personPhotoUrl.length() - 2) + PROFILE_PIC_SIZE;

				txtName.setText(personName);
				// The download runs off the main thread. The bitmap is set in onPostExecute and is
				// null if the download failed.
				LoadProfileImage loadProfileImage = new LoadProfileImage(imgProfilePic);
				loadProfileImage.execute(personPhotoUrl2);
				UserCache userAPI = UserAPI.getInstance();
				userAPI.loginSocial(this, personId, personName, personPhotoUrl2, ESocialPlatform.GOOGLE_PLUS);

			} else {
				Toast.makeText(getApplicationContext(), "Person information is null", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on success, on a missing person and after any exception, so the progress bar is
		// always hidden and the activity always closes.
		progressBar.setVisibility(View.GONE);
		finish();
	}

	private void signOutFromGplus() {
		if (mGoogleApiClient.isConnected()) {
			Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
			mGoogleApiClient.disconnect();
			mGoogleApiClient.connect();
			progressBar.setVisibility(View.VISIBLE);
			updateUI(false);
		}
		if ((UserAPI.getInstance().getUserInfo(this) != null)
				&& (UserAPI.getInstance().getUserInfo(this).socialLogin.equals(ESocialPlatform.GOOGLE_PLUS.toString())))
			isLogin = false;
		// This runs whether or not the client was connected, so signing out always closes the
		// screen.
		finish();
	}

	/** Downloads the profile picture into an image view. */
	private class LoadProfileImage extends AsyncTask<String, Void, Bitmap> {
		
		ImageView bmImage;

		public LoadProfileImage(ImageView bmImage) {
			this.bmImage = bmImage;
		}

		protected Bitmap doInBackground(String... urls) {
			// Only the first URL passed to execute is used.
			String urldisplay = urls[0];
			Bitmap icon = null;
			try {
				InputStream in = new URL(urldisplay).openStream();
				icon = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return icon;
		}

		protected void onPostExecute(Bitmap result) {
			bmImage.setImageBitmap(result);
		}
	}

}
