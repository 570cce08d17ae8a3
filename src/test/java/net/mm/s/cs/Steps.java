package net.mm.s.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.net.NetworkInfo;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.extras.viewpager.PullToRefreshViewPager;

import host.AppHost;
import net.garvidor.core.AppResources;
import net.mm.s.cs.activity.ItemDetailComicsActivity;
import net.mm.s.cs.activity.ListChapterActivity;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.cached.ComicChapterCached;
import net.mm.s.cs.entity.ChapterEnt;
import net.mm.s.cs.entity.UserInfoEnt;
import net.mm.s.cs.fragments.ReaderFragment;
import net.mm.s.cs.utils.DownloaderUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * Steps the job tests share: the app's own screens, opened with their real extras and
 * driven the way a user does. Not a test class.
 */
final class Steps {
	private Steps() {
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Storage stats for the external storage directory, which AvailableSpaceHandler reads. */
	static void freeSpaceMb(int mb) {
		int blocks = mb * (1048576 / ShadowStatFs.BLOCK_SIZE);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks * 2, blocks, blocks);
	}

	/** No active network until the test ends (Robolectric resets it for the next test). */
	static void offline() {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Takes the device off line (no active network, the server unreachable) and back. */
	static void setOnline(boolean online) throws Exception {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.CONNECTED) : null);
		System.setProperty("api.base.url", online ? AppHost.server().baseUrl() : "http://127.0.0.1:9");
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

	static String text(Dialog dialog, int id) {
		return text(dialog.getWindow().getDecorView(), id);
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

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		assertTrue("timed out", AppHost.waitUntil(done));
	}

	/** The started activity of the given type, taken from the queue of started intents. */
	static Intent started(Class<?> type) {
		Intent intent = AppHost.nextStartedActivity();
		assertTrue("no activity started", intent != null);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** A comic's detail screen once its lookup has come back: its pages, or the not-found toast. */
	static ItemDetailComicsActivity detail(int comicId) throws InterruptedException {
		return detailScreen(comicId).get();
	}

	/** The comic's detail screen, once its lookup has come back. */
	static ActivityController<ItemDetailComicsActivity> detailScreen(int comicId) throws InterruptedException {
		ActivityController<ItemDetailComicsActivity> screen = Robolectric.buildActivity(ItemDetailComicsActivity.class,
				new Intent(app(), ItemDetailComicsActivity.class).putExtra("COMIC_ID_EXTRA", comicId)).setup();
		ViewPager pager = (ViewPager) screen.get().findViewById(R.id.itemdetail_pager);
		waitFor(() -> pager.getAdapter().getCount() > 0
				|| string(R.string.commons_not_found).equals(ShadowToast.getTextOfLatestToast()));
		return screen;
	}

	/** The comic's detail, its Read button, and the chapter list with its first page. */
	static ListChapterActivity chapters(int comicId) throws Exception {
		detail(comicId).findViewById(R.id.item_detail_read).performClick();
		ListChapterActivity list = open(ListChapterActivity.class, started(ListChapterActivity.class));
		waitFor(() -> list(list, R.id.chapter_listview).getAdapter().getCount() > 1);
		return list;
	}

	static ListView list(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The row view of the adapter item at position, laid out as the list shows it. */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static ChapterEnt chapterAt(ListView list, int position) {
		return (ChapterEnt) list.getAdapter().getItem(position);
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static String dialogTitle() {
		Dialog dialog = dialog();
		return dialog == null || !dialog.isShowing() ? null : text(dialog.getWindow().getDecorView(), AppResources.Ids.TITLE);
	}

	static void confirm() {
		dialog().findViewById(AppResources.Ids.BUTTON_POSITIVE).performClick();
	}

	/** Taps the row's download icon and waits until the downloader has stored the chapter. */
	static void download(ListView list, int position) throws InterruptedException {
		int id = chapterAt(list, position).getId();
		row(list, position).findViewById(R.id.chapter_item_btn_download).performClick();
		waitFor(() -> isDownloaded(id));
	}

	static boolean isDownloaded(int chapterId) {
		ChapterEnt info = ComicChapterCached.getInstance(app()).getChapterFullInfo(chapterId);
		return info != null && info.isIsDownloaded() && !DownloaderUtil.getInstance().isExist(chapterId);
	}

	static ViewPager pager(Activity reader) {
		return ((PullToRefreshViewPager) reader.findViewById(R.id.reader_pull_refresh_galleryviewpager)).getRefreshableView();
	}

	/** The reader's page at position, built by its pager adapter. */
	static ReaderFragment page(Activity reader, int position) {
		ViewPager pager = pager(reader);
		return (ReaderFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
	}

	/** A finger pulling the list down from its top, which the pull-to-refresh attacher watches. */
	static void pullDown(View view) {
		long t = SystemClock.uptimeMillis();
		for (float y : new float[] {10, 20, 400}) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, y, 0));
		}
	}

	/** Drags up from the bottom of the view and lets go, as a pull past the end of a list. */
	static void pullUp(View view) {
		long t = SystemClock.uptimeMillis();
		float[] ys = {300, 270, 10, 10};
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, ys[i], 0));
		}
	}
}
