/*
 * Robolectric tests for the update prompt and for the queue of server popups that Home shows.
 * Before a launch or a tap on the drawer's version item, the test sets the installed version on
 * the shadow package manager. The dialog that comes up is then checked for its buttons, their
 * texts and what they start. The popup test pushes entries into DialogManager, then pauses and
 * resumes Home, and each resume shows at most one entry. Dialogs are read through Steps.dialog(),
 * the latest dialog Robolectric has seen.
 */
package net.mm.s.cs;

import static net.mm.s.cs.Steps.app;
import static net.mm.s.cs.Steps.dialog;
import static net.mm.s.cs.Steps.press;
import static net.mm.s.cs.Steps.string;
import static net.mm.s.cs.Steps.tap;
import static net.mm.s.cs.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;

import host.AppHost;
import net.garvidor.core.AppResources;
import net.mm.s.cs.activity.HomeActivity;
import net.mm.s.cs.dialog.CommonDialog;
import net.mm.s.cs.dialog.DialogManager;
import net.mm.s.cs.dialog.PaymentCardDialog;
import net.mm.s.cs.dialog.UpdateDialog;
import net.mm.s.cs.entity.AppPopupEnt;
import net.mm.s.cs.entity.EDialogType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

/** Jobs 25 (update prompt) and 26 (the server popup queue shown on Home). */
@RunWith(RobolectricTestRunner.class)
public class UpdatePopupJobTest {

	/** The version the installed app reports; the server compares it with its latest and minimum. */
	private static void installedVersion(String versionName) {
		// Changes the package info Robolectric hands back, so the app sees this versionName the
		// next time it asks.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = versionName;
	}

	@Test
	public void upToDateVersionFromTheDrawerOffersOnlyClose() throws Exception {
		HomeActivity home = AppHost.launch();
		// An up-to-date install shows no update dialog at launch, so the dialog that follows comes
		// from the drawer tap.
		assertFalse(dialog() instanceof UpdateDialog);
		tap(home, R.id.drawer_version);
		Steps.waitFor(() -> dialog() instanceof UpdateDialog && dialog().isShowing());
		Dialog version = dialog();
		// The one-button layout is shown, and its only button is Close.
		assertEquals(View.VISIBLE, version.findViewById(AppResources.Ids.LAYOUT_ONE_BUTTON).getVisibility());
		assertEquals(string(R.string.dialog_update_close), text(version, AppResources.Ids.BUTTON_DEFAULT));
		press(version, AppResources.Ids.BUTTON_DEFAULT);
		assertFalse(version.isShowing());
	}

	@Test
	public void forcedUpdateQueuedAtStartCannotBeDismissedAndAnOptionalOneCan() throws Exception {
		// Version 0.4 makes the update forced: the dialog offers Exit, ignores touches outside and
		// the back key, and stays up after its positive button opens the market page.
		installedVersion("0.4");
		HomeActivity home = AppHost.launch();
		Dialog forced = dialog();
		assertTrue(forced instanceof UpdateDialog && forced.isShowing());
		assertEquals(string(R.string.dialog_update_exit), text(forced, AppResources.Ids.BUTTON_NEGATIVE));
		assertFalse(shadowOf(forced).isCancelableOnTouchOutside());
		forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(forced.isShowing());
		press(forced, AppResources.Ids.BUTTON_POSITIVE);
		Intent store = AppHost.nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=net.mm.s.cs", store.getDataString());
		assertTrue(forced.isShowing());

		// No button closes the forced dialog, so the test dismisses it before the next check.
		forced.dismiss();

		// Version 0.9 gets an optional update whose Later button closes the dialog.
		installedVersion("0.9");
		tap(home, R.id.drawer_version);
		Steps.waitFor(() -> dialog() instanceof UpdateDialog && dialog().isShowing());
		Dialog optional = dialog();
		assertEquals(string(R.string.dialog_update_later), text(optional, AppResources.Ids.BUTTON_NEGATIVE));
		press(optional, AppResources.Ids.BUTTON_NEGATIVE);
		assertFalse(optional.isShowing());
	}

	/**
	 * A pause followed by a resume is what makes Home show the next queued popup. This returns
	 * whatever dialog is latest after that.
	 */
	private static Dialog resume(HomeActivity home) {
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(home);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(home);
		return dialog();
	}

	@Test
	public void homeShowsOneQueuedPopupPerResumeNewestFirst() throws Exception {
		HomeActivity home = AppHost.launch();
		DialogManager queue = DialogManager.getInstance(home);
		EDialogType[] types = {EDialogType.SHOW_NORMAL, EDialogType.SHOW_LINK, EDialogType.SHOW_LINK, EDialogType.SHOW_PAYMENT};
		String[] titles = {"Thông báo", "Trang web", "Trang web", "VIP"};
		for (int i = 0; i < types.length; i++) {
			queue.push(new AppPopupEnt("", titles[i], "<p>" + titles[i] + "</p>", "http://example.com/"), types[i]);
			// Each push is a second apart on the looper clock, which gives the newest-first order
			// a clear sequence. Four pushes leave three entries, so the second, identical link
			// popup is not queued again.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertEquals(3, queue.size());

		// The newest entry, the payment popup, comes first, and its positive button opens a
		// PaymentCardDialog.
		Dialog payment = resume(home);
		assertTrue(payment instanceof CommonDialog);
		assertEquals("VIP", text(payment, AppResources.Ids.TITLE));
		press(payment, AppResources.Ids.BUTTON_POSITIVE);
		assertTrue(dialog() instanceof PaymentCardDialog);
		Dialog link = resume(home);
		assertEquals("Trang web", text(link, AppResources.Ids.TITLE));
		press(link, AppResources.Ids.BUTTON_POSITIVE);
		// The link popup's positive button opens its URL.
		assertEquals("http://example.com/", AppHost.nextStartedActivity().getDataString());
		Dialog normal = resume(home);
		assertEquals("Thông báo", text(normal, AppResources.Ids.TITLE));
		assertEquals(View.VISIBLE, normal.findViewById(AppResources.Ids.LAYOUT_ONE_BUTTON).getVisibility());
		// With the queue empty, a resume shows nothing new, so the latest dialog is still the
		// normal one.
		assertSame(normal, resume(home));
		assertEquals(0, queue.size());

		// A SHOW_SETTING entry shows no dialog on resume, but it still leaves the queue.
		queue.push(new AppPopupEnt("", "Cài đặt", "", ""), EDialogType.SHOW_SETTING);
		assertSame(normal, resume(home));
		assertEquals(0, queue.size());
	}
}
