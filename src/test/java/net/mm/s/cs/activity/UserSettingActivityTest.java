/*
 * Tests the settings screen and the start-up cache clear that it schedules, using real activities
 * and preferences under Robolectric. Picking an interval stores it under prefClearCache and stamps
 * lastDate with today in the DAY format. A later start compares lastDate with the interval; once
 * the interval has passed it deletes the cached image, shows a toast and stamps lastDate again.
 * The three clear dialogs are opened by clicking preference rows and confirmed with their positive
 * button. Dates are moved back by rewriting lastDate, not the clock.
 */
package net.mm.s.cs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.TextUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import host.AppHost;
import net.mm.s.cs.R;
import net.mm.s.cs.cache.DownloadCache;
import net.mm.s.cs.cached.ComicChapterCached;
import net.mm.s.cs.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 27: the settings screen, its cache clears and the scheduled clear at start. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {
	/**
	 * Month names in the US locale, so the dates written and compared here match lastDate whatever
	 * the device locale is.
	 */
	private static final DateFormat DAY = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The default preferences, which the settings screen writes under its preference keys.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	@Test
	public void chosenIntervalCountsFromTodayAndTheStartClearsImagesWhenItHasPassed() throws Exception {
		HomeActivity home = AppHost.launch();
		UserSettingActivity settings = openSettings(home);
		android.app.Dialog intervals = clickPreference(settings, "prefClearCache");
		// Item 1 of the interval list is stored as the value "1".
		shadowOf((AlertDialog) intervals).clickOnItem(1);
		// the list then posts its dismiss to the dialog's window, which Robolectric never attaches
		intervals.dismiss();
		// Runs what the click posted to the main looper before the preferences are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", prefs.getString("prefClearCache", null));
		assertEquals(DAY.format(new Date()), prefs.getString("lastDate", null));

		// two days on, the app starts again, in the app's own locale
		File oldImage = oldImage();
		// Moving lastDate back two days puts it past the one-day interval chosen above, so the
		// next launch must clear.
		prefs.edit().putString("lastDate", DAY.format(daysAgo(2))).commit();
		AppHost.launch();
		assertTrue(AppHost.waitUntil(() -> app.getString(R.string.commons_cached_removed).equals(
				ShadowToast.getTextOfLatestToast())));
		// The clear deletes the old image and stamps today again.
		assertFalse(oldImage.exists());
		assertEquals(DAY.format(new Date()), prefs.getString("lastDate", null));
	}

	@Test
	public void clearDialogsEmptyTheirCachesButKeepTheFreeDownloadCounter() throws Exception {
		HomeActivity home = AppHost.launch();
		DownloadCache downloads = ComicChapterCached.getInstance(app);
		// Three chapters are counted as downloaded; the last check expects this counter to survive
		// Delete All.
		downloads.counterChapterDownloaded(3);
		downloads.addComicDownloaded(1);
		File oldImage = oldImage();
		// A file in the chapter page store, so that Delete Downloaded has a page to remove.
		File page = com.a.a.PageFileCache.getInstance(app).getFile("http://comic-api.example/img/page/1/1/1.png");
		// createNewFile throws IOException if the directory is missing and returns false if the
		// file already exists.
		assertTrue(page.getParentFile().isDirectory() && page.createNewFile());
		assertTrue(AppHost.waitUntil(() -> !AppUtils.getStoreAdapter("COMIC_STORE_4_COMIC_ID", app, 0).getAll().isEmpty()));
		UserSettingActivity settings = openSettings(home);

		// Clearing the memory cache is checked only by its success toast.
		confirm(clickPreference(settings, "prefClearMemCache"));
		assertEquals(app.getString(R.string.dialog_setting_clear_cache_success), ShadowToast.getTextOfLatestToast());

		confirm(clickPreference(settings, "prefDeleteDownloaded"));
		// The delete runs asynchronously, so the page file is polled; afterwards the
		// downloaded-comic key must be empty.
		assertTrue(AppHost.waitUntil(() -> !page.exists()));
		assertTrue(TextUtils.isEmpty(AppUtils.getStoreAdapter("COMIC_STORE_4_NAME_COMIC_ALL", app, 0)
				.get("COMIC_STORE_4_KEY_COMIC_DOWNLOADED")));

		// Delete All removes the cached image and empties the comic-id store.
		confirm(clickPreference(settings, "prefDeleteAll"));
		assertFalse(oldImage.exists());
		assertTrue(AppUtils.getStoreAdapter("COMIC_STORE_4_COMIC_ID", app, 0).getAll().isEmpty());
		// Called with 0 it still returns 3, so Delete All left the free-download counter alone.
		assertEquals(3, downloads.counterChapterDownloaded(0));
	}

	@Test
	public void startDoesNotClearBeforeTheIntervalNorWhenTurnedOff() throws Exception {
		// Starts only the test server; the splash is built directly, without Home.
		AppHost.server();
		File oldImage = oldImage();
		String sixDaysAgo = DAY.format(daysAgo(6));
		// Interval 7 with lastDate six days back is not yet due, so the file and the date stay.
		prefs.edit().putString("prefClearCache", "7").putString("lastDate", sixDaysAgo).commit();
		startAndWaitForStartupTasks();
		assertTrue(oldImage.exists());
		assertEquals(sixDaysAgo, prefs.getString("lastDate", null));

		String monthAgo = DAY.format(daysAgo(30));
		// Interval 0 turns the clear off, so even a month-old date does nothing.
		prefs.edit().putString("prefClearCache", "0").putString("lastDate", monthAgo).commit();
		startAndWaitForStartupTasks();
		assertTrue(oldImage.exists());
		assertEquals(monthAgo, prefs.getString("lastDate", null));
	}

	private static UserSettingActivity openSettings(HomeActivity home) {
		home.getSlidingMenu().findViewById(R.id.drawer_setting).performClick();
		return Robolectric.buildActivity(UserSettingActivity.class, AppHost.nextStartedActivity()).setup().get();
	}

	private static android.app.Dialog clickPreference(UserSettingActivity settings, String key) {
		PreferenceScreen screen = settings.getPreferenceScreen();
		// Clicks the row whose preference has this key; if no key matches, the latest dialog
		// opened earlier is returned.
		for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
			if (key.equals(((Preference) screen.getRootAdapter().getItem(i)).getKey())) {
				shadowOf(settings.getListView()).performItemClick(i);
			}
		}
		return ShadowDialog.getLatestDialog();
	}

	private static void confirm(android.app.Dialog dialog) throws InterruptedException {
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the button posted, then waits for the dialog to close.
		shadowOf(Looper.getMainLooper()).idle();
		AppHost.waitUntil(() -> !dialog.isShowing());
	}

	/** A fetched image kept in the image cache from an earlier run. */
	private File oldImage() throws Exception {
		// A file under images in the cache dir, which the start-up clear and Delete All must
		// remove.
		File image = new File(new File(app.getCacheDir(), "images"), "old");
		image.getParentFile().mkdirs();
		assertTrue(image.createNewFile());
		return image;
	}

	private static Date daysAgo(int days) {
		// 86400000 ms is one day; the long literal stops days * ms overflowing int, since 30 days
		// is 2592000000, above Integer.MAX_VALUE.
		return new Date(System.currentTimeMillis() - days * 86400000L);
	}

	/** Starts the app and waits until the splash's start-up tasks (run one after another) are done. */
	private static void startAndWaitForStartupTasks() throws Exception {
		Robolectric.buildActivity(SplashScreenActivity.class).setup();
		// AsyncTask.execute runs tasks one at a time on the serial executor, so once this empty
		// task queued after the splash's tasks finishes, theirs have finished too.
		AsyncTask<Void, Void, Void> after = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}
		}.execute();
		assertTrue(AppHost.waitUntil(() -> after.getStatus() == AsyncTask.Status.FINISHED));
	}
}
