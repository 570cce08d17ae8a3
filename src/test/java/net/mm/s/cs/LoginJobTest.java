/*
 * Covers login by device, Facebook and Google, and logout, through the home drawer and each login
 * activity. chooseLogin logs out, opens the login popup, clicks one row and returns the intent it
 * started, which a test then builds with Robolectric to drive that screen. Facebook and Google
 * accounts are set through the static setAccount of their session classes before a sign-in tap. A
 * null account makes the sign-in fail, and user() and isLogin report the result. The last test
 * shows that a stored user whose session value is empty counts as logged out.
 */
package net.mm.s.cs;

import static net.mm.s.cs.Steps.app;
import static net.mm.s.cs.Steps.dialog;
import static net.mm.s.cs.Steps.press;
import static net.mm.s.cs.Steps.string;
import static net.mm.s.cs.Steps.tap;
import static net.mm.s.cs.Steps.toastOf;
import static net.mm.s.cs.Steps.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.Session;
import com.google.android.gms.common.api.SignInClient;

import host.AppHost;
import net.garvidor.core.AppResources;
import net.mm.s.cs.activity.HomeActivity;
import net.mm.s.cs.activity.LoginDeviceActivity;
import net.mm.s.cs.activity.LoginFacebookActivity;
import net.mm.s.cs.activity.LoginGoogleActivity;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.dialog.DeviceLoginDialog;
import net.mm.s.cs.dialog.MyInfoDialog;
import net.mm.s.cs.entity.UserInfoEnt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 19 (log in by device, Facebook or Google) and 20 (log out). */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

	/** Logs out from the drawer, then picks a row of its login menu (0 Facebook, 1 Google, 2 device). */
	private static Intent chooseLogin(HomeActivity home, int row) {
		tap(home, R.id.drawer_btn_logout);
		tap(home, R.id.drawer_btn_login);
		ViewGroup menu = (ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView();
		// The popup must have exactly three rows, so a changed menu fails here rather than
		// clicking the wrong row.
		assertEquals(3, menu.getChildCount());
		menu.getChildAt(row).performClick();
		// This is the activity the chosen row started, or null if it started none.
		return AppHost.nextStartedActivity();
	}

	private static boolean isLogin() {
		return UserAPI.getInstance().isLogin();
	}

	@Test
	public void logoutClearsTheSessionAndShowsTheLoginButton() throws Exception {
		HomeActivity home = AppHost.launch();
		assertTrue(isLogin());
		// Logging out toasts success, clears the stored user and swaps the header for the login
		// button.
		assertEquals(string(R.string.logout_sucess), toastOf(home, R.id.drawer_btn_logout));
		assertNull(user());
		assertFalse(isLogin());
		assertEquals(View.VISIBLE, home.findViewById(R.id.drawer_btn_login).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.drawer_user_container).getVisibility());
	}

	@Test
	public void deviceLoginOpensASessionFromItsDialog() throws Exception {
		HomeActivity home = AppHost.launch();
		Intent intent = chooseLogin(home, 2);
		assertEquals(LoginDeviceActivity.class.getName(), intent.getComponent().getClassName());
		// setup runs the full lifecycle, and on a first visit that shows the device dialog.
		Robolectric.buildActivity(LoginDeviceActivity.class, intent).setup();
		Dialog login = dialog();
		assertTrue(login instanceof DeviceLoginDialog && login.isShowing());
		// The default button confirms, storing a user whose socialLogin is DEVICE_ID.
		press(login, AppResources.Ids.BUTTON_DEFAULT);
		assertFalse(login.isShowing());
		assertEquals("DEVICE_ID", user().socialLogin);
		assertTrue(isLogin());
		// with a user stored the screen asks nothing
		Robolectric.buildActivity(LoginDeviceActivity.class, intent).setup();
		// assertSame proves the second visit showed no new dialog.
		assertSame(login, dialog());
	}

	@Test
	public void facebookLoginOpensOnlyForTheSetUpAccount() throws Exception {
		HomeActivity home = AppHost.launch();
		Intent intent = chooseLogin(home, 0);
		LoginFacebookActivity facebook = Robolectric.buildActivity(LoginFacebookActivity.class, intent).setup().get();
		// With no account, the sign-in tap leaves the login prompt in the name field and stores no
		// user.
		Session.setAccount(null, null);
		tap(facebook, R.id.facebooklogin_sign_in);
		assertEquals(string(R.string.commons_please_login),
				((TextView) facebook.findViewById(R.id.facebooklogin_name)).getText().toString());
		assertNull(user());

		Session.setAccount("fb-7", "Lan Anh");
		// With an account set, the tap toasts success, stores a FACEBOOK user with the account's
		// display name and finishes the screen.
		assertEquals(string(R.string.login_success), toastOf(facebook, R.id.facebooklogin_sign_in));
		assertEquals("FACEBOOK", user().socialLogin);
		assertEquals("Lan Anh", user().userName);
		assertTrue(isLogin());
		assertTrue(facebook.isFinishing());

		// logging out closes the Facebook session too
		tap(home, R.id.drawer_btn_logout);
		assertFalse(LoginFacebookActivity.isLogin());
	}

	@Test
	public void googleLoginOpensOnlyForTheSetUpAccountAndItsLogoutSignsOut() throws Exception {
		HomeActivity home = AppHost.launch();
		Intent intent = chooseLogin(home, 1);
		assertEquals(LoginGoogleActivity.class.getName(), intent.getComponent().getClassName());
		// The account is cleared before the screen is built, so the first connection attempt
		// fails.
		SignInClient.setAccount(null, null);
		LoginGoogleActivity google = Robolectric.buildActivity(LoginGoogleActivity.class, intent).setup().get();
		AppHost.waitUntil(() -> true); // the first connection attempt fails, asking for sign-in
		// with no account set up each sign-in is cancelled
		tap(google, R.id.googlelogin_sign_in);
		AppHost.waitUntil(() -> true);
		tap(google, R.id.googlelogin_sign_in);
		AppHost.waitUntil(() -> true);
		assertNull(user());

		SignInClient.setAccount("g-9", "Minh");
		tap(google, R.id.googlelogin_sign_in);
		// waitUntil's result is asserted, so the test fails if no user is ever stored.
		assertTrue(AppHost.waitUntil(() -> user() != null));
		assertEquals("GOOGLE_PLUS", user().socialLogin);
		assertEquals("Minh", user().userName);
		assertTrue(google.isFinishing());

		tap(home, R.id.drawer_btn_logout);
		assertNull(user());
		// Logging out with a Google user starts LoginGoogleActivity again. Building that intent
		// signs out and finishes the screen.
		Intent logout = AppHost.nextStartedActivity();
		assertEquals(LoginGoogleActivity.class.getName(), logout.getComponent().getClassName());
		LoginGoogleActivity signOut = Robolectric.buildActivity(LoginGoogleActivity.class, logout).setup().get();
		assertTrue(AppHost.waitUntil(signOut::isFinishing));
		// the next visit asks for a sign-in rather than logging the account back in
		Robolectric.buildActivity(LoginGoogleActivity.class, intent).setup();
		AppHost.waitUntil(() -> true);
		assertNull(user());
	}

	@Test
	public void aStoredUserWithoutSessionIsNotLoggedIn() throws Exception {
		HomeActivity home = AppHost.launch();
		UserInfoEnt u = user();
		// The session value is kept and put back in finally, so the stored user is restored even
		// when a check fails.
		String session = u.aesId;
		u.aesId = "";
		UserAPI.getInstance().setCachedUserInfo(app(), u);
		try {
			assertFalse(isLogin());
			assertEquals(string(R.string.commons_please_login), toastOf(home, R.id.drawer_message));
			// With an empty session, messages ask for a login, yet My info still opens from the
			// stored user.
			tap(home, R.id.drawer_user_info);
			assertTrue(dialog() instanceof MyInfoDialog);
		} finally {
			u.aesId = session;
			UserAPI.getInstance().setCachedUserInfo(app(), u);
		}
	}
}
