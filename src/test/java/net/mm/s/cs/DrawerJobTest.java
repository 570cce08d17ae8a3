/*
 * Checks the home screen's drawer for a logged-in user, after logout, and offline. Each item is
 * tapped, and the test reads either the next started activity's class and extras or the dialog now
 * showing. Items that need a login or the network must instead toast and start nothing. Further
 * tests check the content of My info and its purchase button, and the fields the feedback dialog
 * requires. The last test points the API at a socket that never answers and shows that two network
 * items give control back within five seconds.
 */
package net.mm.s.cs;

import static net.mm.s.cs.Steps.dialog;
import static net.mm.s.cs.Steps.offline;
import static net.mm.s.cs.Steps.press;
import static net.mm.s.cs.Steps.string;
import static net.mm.s.cs.Steps.tap;
import static net.mm.s.cs.Steps.text;
import static net.mm.s.cs.Steps.toastOf;
import static net.mm.s.cs.Steps.type;
import static net.mm.s.cs.Steps.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;

import host.AppHost;
import net.garvidor.core.AppResources;
import net.mm.s.cs.activity.HomeActivity;
import net.mm.s.cs.activity.ListCategoryActivity;
import net.mm.s.cs.activity.ListComicByTopActivity;
import net.mm.s.cs.activity.ListMessageActivity;
import net.mm.s.cs.activity.MyComicActivity;
import net.mm.s.cs.activity.UserSettingActivity;
import net.mm.s.cs.dialog.AboutDialog;
import net.mm.s.cs.dialog.CommonDialog;
import net.mm.s.cs.dialog.FeedbackDialog;
import net.mm.s.cs.dialog.GiftcodeDialog;
import net.mm.s.cs.dialog.MyInfoDialog;
import net.mm.s.cs.dialog.PaymentCardDialog;
import net.mm.s.cs.dialog.UpdateDialog;
import net.mm.s.cs.entity.UserInfoEnt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 18 (the drawer), 21 (my info) and 24 (feedback). */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobTest {

	@Test
	public void headerShowsTheUserAndEachItemReachesItsScreenOrDialog() throws Exception {
		HomeActivity home = AppHost.launch();
		assertEquals(View.VISIBLE, home.findViewById(R.id.drawer_user_container).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.drawer_btn_login).getVisibility());
		assertEquals(user().userName, ((TextView) home.findViewById(R.id.drawer_user_name)).getText().toString());
		assertEquals(View.GONE, home.findViewById(R.id.drawer_user_vip).getVisibility());

		// Each drawer item is paired with the activity it must start. The apps item also opens
		// ListComicByTopActivity, and it and My comics both pass CURR_TAB 2.
		Object[][] screens = {{R.id.drawer_cate, ListCategoryActivity.class}, {R.id.drawer_top_item, ListComicByTopActivity.class},
				{R.id.drawer_my_item, MyComicActivity.class}, {R.id.drawer_message, ListMessageActivity.class},
				{R.id.drawer_setting, UserSettingActivity.class}, {R.id.drawer_apps, ListComicByTopActivity.class}};
		for (Object[] item : screens) {
			tap(home, (Integer) item[0]);
			Intent intent = AppHost.nextStartedActivity();
			assertEquals(((Class<?>) item[1]).getName(), intent.getComponent().getClassName());
			if (item[0].equals(R.id.drawer_my_item) || item[0].equals(R.id.drawer_apps))
				assertEquals(2, intent.getIntExtra("CURR_TAB", 0));
		}
		tap(home, R.id.drawer_home);
		// Tapping home while home is showing starts no activity.
		assertNull(AppHost.nextStartedActivity());

		// Both avatar and user info open My info, and help opens a plain CommonDialog.
		Object[][] dialogs = {{R.id.drawer_user_avatar, MyInfoDialog.class}, {R.id.drawer_user_info, MyInfoDialog.class},
				{R.id.drawer_giftcode, GiftcodeDialog.class}, {R.id.drawer_purcharge, PaymentCardDialog.class},
				{R.id.drawer_version, UpdateDialog.class}, {R.id.drawer_feedback, FeedbackDialog.class},
				{R.id.drawer_help, CommonDialog.class}, {R.id.drawer_about, AboutDialog.class}};
		for (Object[] item : dialogs) {
			tap(home, (Integer) item[0]);
			// The dialog must be of the expected class and also be showing. Dismissing it keeps
			// the next item's check from seeing this one.
			Steps.waitFor(() -> ((Class<?>) item[1]).isInstance(dialog()) && dialog().isShowing());
			dialog().dismiss();
		}
	}

	@Test
	public void itemsAskForLoginOrNetworkFirst() throws Exception {
		HomeActivity home = AppHost.launch();
		assertEquals(string(R.string.logout_sucess), toastOf(home, R.id.drawer_btn_login));
		tap(home, R.id.drawer_btn_logout);
		// The dialog showing now is kept, so the final assertSame proves no tapped item opened
		// another one.
		Dialog before = dialog();
		String login = string(R.string.commons_please_login);
		for (int id : new int[] {R.id.drawer_message, R.id.drawer_my_item, R.id.drawer_user_info, R.id.drawer_user_avatar,
				R.id.drawer_giftcode, R.id.drawer_purcharge, R.id.drawer_feedback})
			assertEquals(login, toastOf(home, id));
		// Giftcode, purchase and feedback toasted the login prompt while online but toast
		// no-connection when offline. So for these items the connection is checked before the
		// login.
		offline();
		String offline = string(R.string.commons_not_connection);
		for (int id : new int[] {R.id.drawer_btn_login, R.id.drawer_giftcode, R.id.drawer_purcharge, R.id.drawer_version,
				R.id.drawer_feedback})
			assertEquals(offline, toastOf(home, id));
		assertNull(AppHost.nextStartedActivity());
		assertSame(before, dialog());
	}

	@Test
	public void myInfoShowsProfileAndLimitsAndItsPurchaseOpensTheCardDialog() throws Exception {
		HomeActivity home = AppHost.launch();
		UserInfoEnt u = user();
		tap(home, R.id.drawer_user_info);
		Dialog info = dialog();
		assertTrue(info instanceof MyInfoDialog);
		// The labels come from string resources: the id label, ": " and the user id, the platform
		// DEVICE_ID of the launched user, and a download limit formatted with 5 for a normal user.
		assertEquals(string(R.string.dialog_myinfo_id) + ": " + u.id, text(info, R.id.myinfo_id));
		assertEquals(u.userName, text(info, R.id.myinfo_displayname));
		assertEquals(string(R.string.dialog_myinfo_social) + ": DEVICE_ID", text(info, R.id.myinfo_social_platform));
		assertEquals(String.format(string(R.string.dialog_myinfo_download_normal), 5), text(info, R.id.myinfo_max_download));
		// For a non-VIP user the VIP badge is hidden and the description is shown.
		assertEquals(View.GONE, info.findViewById(R.id.myinfo_vip).getVisibility());
		assertEquals(View.VISIBLE, info.findViewById(R.id.myinfo_desc).getVisibility());
		// The positive button closes My info and opens the card purchase dialog in its place.
		press(info, AppResources.Ids.BUTTON_POSITIVE);
		assertFalse(info.isShowing());
		assertTrue(dialog() instanceof PaymentCardDialog && dialog().isShowing());
	}

	@Test
	public void feedbackNeedsTitleAndMessageThenThanks() throws Exception {
		HomeActivity home = AppHost.launch();
		tap(home, R.id.drawer_feedback);
		Dialog feedback = dialog();
		type(feedback, R.id.giftcode_title, "Góp ý");
		// The toast record is cleared so the next check reads only the toast from this press.
		ShadowToast.reset();
		// With only the first field typed, the press toasts the empty check and the dialog stays
		// open. Once the content is typed too, it thanks the user and closes.
		press(feedback, AppResources.Ids.BUTTON_POSITIVE);
		assertEquals(string(R.string.dialog_feedback_check_empty), ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isShowing());
		type(feedback, R.id.feedback_content, "Thêm truyện mới");
		press(feedback, AppResources.Ids.BUTTON_POSITIVE);
		assertEquals(string(R.string.dialog_feedback_thanks), ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isShowing());
	}

	@Test
	public void purchaseAndVersionLeaveTheScreenFreeWhileTheServerIsSlow() throws Exception {
		HomeActivity home = AppHost.launch();
		// a server that takes the requests and never answers
		try (ServerSocket slow = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			System.setProperty("api.base.url", "http://127.0.0.1:" + slow.getLocalPort());
			long start = System.currentTimeMillis();
			tap(home, R.id.drawer_purcharge);
			tap(home, R.id.drawer_version);
			// Both taps must return within 5000 ms, so neither request may be awaited on the
			// test's thread.
			assertTrue(System.currentTimeMillis() - start < 5000);
		} finally {
			Steps.setOnline(true);
		}
	}
}
