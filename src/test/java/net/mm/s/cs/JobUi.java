package net.mm.s.cs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.entity.UserInfoEnt;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the job tests read and tap: drawer views, the latest dialog, toasts and the cached user. */
final class JobUi {
	private JobUi() {
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static String string(int res) {
		return app().getString(res);
	}

	/** Taps the view with this id (a drawer item calls onSlideMenuItemClick through android:onClick). */
	static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Taps the view and returns the toast it showed, or null. */
	static String toastOf(Activity activity, int id) {
		ShadowToast.reset();
		tap(activity, id);
		return ShadowToast.getTextOfLatestToast();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static void type(Dialog dialog, int id, String text) {
		((TextView) dialog.findViewById(id)).setText(text);
	}

	static void press(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}

	static UserInfoEnt user() {
		return UserAPI.getInstance().getUserInfo(app());
	}

	/** No active network until the test ends (Robolectric resets it for the next test). */
	static void goOffline() {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}
}
