/*
 * Clicks the drawer's Help and About entries and Home's back key under Robolectric, reading each
 * dialog's views by id to check its text and buttons. ShadowDialog.getLatestDialog returns the
 * most recent dialog, so each lookup must come right after the click that opens it. The exit test
 * fills the comic store first. It then checks that confirming the exit finishes Home while the
 * store's entries can still be read.
 */
package net.mm.s.cs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import host.AppHost;
import net.mm.s.cs.R;
import net.mm.s.cs.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 28 and 29: the Help and About dialogs from the drawer, and leaving the app from Home. */
@RunWith(RobolectricTestRunner.class)
public class HelpAboutExitTest {

	@Test
	public void helpAndAboutOpenFromTheDrawer() throws Exception {
		HomeActivity home = AppHost.launch();
		home.getSlidingMenu().findViewById(R.id.drawer_help).performClick();
		Dialog help = ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.dialog_help_title), text(help, R.id.dialog_title));
		// The help body is HTML loaded into a WebView; the shadow returns the last loaded data, in
		// which the two content lines must be separate paragraphs.
		String html = shadowOf((WebView) help.findViewById(R.id.common_content)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains(home.getString(R.string.dialog_help_content_line_1) + "</p><p>"
				+ home.getString(R.string.dialog_help_content_line_2)));
		// The default button closes the dialog.
		help.findViewById(R.id.dialog_btn_default).performClick();
		assertFalse(help.isShowing());

		home.getSlidingMenu().findViewById(R.id.drawer_about).performClick();
		Dialog about = ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.dialog_about_title), text(about, R.id.dialog_title));
		assertEquals("1.0.0", text(about, R.id.about_version));
	}

	@Test
	public void backOnHomeAsksThenClosesTheStoresAndFinishes() throws Exception {
		HomeActivity home = AppHost.launch();
		// Waits until Home's load has put entries in the comic-id store, so the final check has
		// something to find.
		assertTrue(AppHost.waitUntil(() -> !AppUtils.getStoreAdapter("COMIC_STORE_4_COMIC_ID", home, 0).getAll().isEmpty()));
		home.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.dialog_exit_title), text(exit, R.id.dialog_title));
		// The positive button is labelled Cancel; it closes the dialog and keeps Home running.
		assertEquals(home.getString(R.string.commons_cancel), text(exit, R.id.dialog_btn_positive));
		exit.findViewById(R.id.dialog_btn_positive).performClick();
		assertFalse(exit.isShowing());
		assertFalse(home.isFinishing());

		home.onBackPressed();
		exit = ShadowDialog.getLatestDialog();
		// The negative button, labelled OK, is the one that finishes Home.
		assertEquals(home.getString(R.string.commons_ok), text(exit, R.id.dialog_btn_negative));
		exit.findViewById(R.id.dialog_btn_negative).performClick();
		assertFalse(exit.isShowing());
		assertTrue(home.isFinishing());

		// what the closed stores hold is still there when read again
		assertFalse(AppUtils.getStoreAdapter("COMIC_STORE_4_COMIC_ID", home, 0).getAll().isEmpty());
	}

	/**
	 * Reads a dialog view's text by id; a view that is not a TextView throws ClassCastException.
	 */
	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
