/*
 * Robolectric tests for the splash screen and Home. The splash part checks the version label, the
 * hand-off to Home after 900 ms, and the start-up work: a server key in a stored file, app info
 * loaded, and an update offer queued as a dialog. The Home part checks its five tabs, the home
 * tab's lists, pull-up paging, its behaviour off line, and a refresh the server never answers.
 * Time is moved by idling the main looper for set durations, and background work is awaited with
 * AppHost.waitUntil.
 */
package net.mm.s.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import host.AppHost;
import net.garvidor.core.cache.store.SerializingCache;
import net.mm.s.cs.activity.HomeActivity;
import net.mm.s.cs.activity.ItemDetailComicsActivity;
import net.mm.s.cs.activity.SplashScreenActivity;
import net.mm.s.cs.api.CommonAPI;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.dialog.UpdateDialog;
import net.mm.s.cs.entity.DialogEnt;
import net.mm.s.cs.entity.EDialogType;
import net.mm.s.cs.entity.UserInfoEnt;
import net.mm.s.cs.fragments.HomeFragment;
import net.mm.s.cs.utils.DirectoryStoreUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: the splash with its start-up work, then Home and its home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

	@After
	public void online() throws Exception {
		Steps.setOnline(true);
	}

	@Test
	public void splashShowsVersionStoresDeviceSessionAndOpensHomeAfter900ms() throws Exception {
		AppHost.server();
		// External storage is mounted so the file that DirectoryStoreUtil reads below can be
		// there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		assertEquals("Version 1.0", text(splash.get().findViewById(R.id.splashscreen_version)));
		assertNotNull(AppConstants.typeface);

		// 850 ms starts nothing, and a further 60 ms (910 in all) starts Home, so the hand-off
		// falls between the two, at the 900 ms in the test name.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(850));
		assertNull(AppHost.nextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
		Intent next = AppHost.nextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.get().isFinishing());

		// The login and the app info come from background requests, so both are awaited rather
		// than read at once.
		assertTrue(AppHost.waitUntil(() -> UserAPI.getInstance().isLogin()));
		UserInfoEnt user = UserAPI.getInstance().getUserInfo(splash.get());
		assertFalse(user.serverKey.isEmpty());
		// The stored file holds comma-separated fields, and the first one is the user's serverKey.
		assertEquals(user.serverKey, DirectoryStoreUtil.readDataToFile().split(",")[0]);
		assertTrue(AppHost.waitUntil(() -> CommonAPI.getInstance().getAppInfoEnt(RuntimeEnvironment.getApplication()).isLoad));
	}

	@Test
	public void splashQueuesTheUpdateTheServerOffers() throws Exception {
		// The installed version reports 0.9.1 so the server has a newer one, 1.0.0, to offer.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9.1";
		AppHost.server();
		Robolectric.buildActivity(SplashScreenActivity.class).setup();
		assertTrue(AppHost.waitUntil(() -> queuedDialogs().size() > 0));
		DialogEnt queued = queuedDialogs().values().iterator().next();
		assertEquals(EDialogType.SHOW_UPDATE, queued.getEDialogType());
		assertTrue(queued.data.contains("1.0.0"));

		// Home shows the queued update as an UpdateDialog and empties the queue as it does.
		Robolectric.buildActivity(HomeActivity.class).setup();
		assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		assertEquals(0, queuedDialogs().size());
	}

	@Test
	public void homeShowsFiveTabsHomeListsAndPullUpAppendsUpdatedComics() throws Exception {
		HomeActivity home = AppHost.launch();
		ViewPager pager = (ViewPager) home.findViewById(R.id.home_pager);
		assertEquals(5, pager.getAdapter().getCount());
		// The pager opens on the middle tab, index 2, which is Home.
		assertEquals(2, pager.getCurrentItem());
		assertEquals("Hot authors|Newest|Home|Most liked|Completed", titles(pager));

		ListView updated = (ListView) home.findViewById(R.id.home_item_updated_listview);
		assertTrue(AppHost.waitUntil(() -> rows(updated) > 0));
		assertEquals(4, ((ViewPager) home.findViewById(R.id.home_showcase)).getAdapter().getCount());
		assertEquals(3, rows((ListView) home.findViewById(R.id.home_item_suggest_listview)));
		assertEquals(3, rows((ListView) home.findViewById(R.id.home_item_recommend_listview)));
		// The first fill gives 4 showcase pages, 3 suggested, 3 recommended and 10 updated rows.
		assertEquals(10, rows(updated));

		// A pull-up loads the next page and appends it, taking the updated list from 10 rows to
		// 12.
		homeFragment(home).onPullUpToRefresh(null);
		assertTrue(AppHost.waitUntil(() -> rows(updated) > 10));
		assertEquals(12, rows(updated));
		// each fill adds the rows as footers once, without the earlier ones
		assertEquals(12, updated.getFooterViewsCount());

		// tabs seen before show again: Hot authors, Completed, Home (with Newest), Hot authors, Home
		for (int tab : new int[] {0, 4, 2, 0, 2}) {
			pager.setCurrentItem(tab, false);
		}
		// Leaving the tab and coming back can rebuild the home fragment's views, so the list is
		// found again rather than reusing the old reference.
		assertTrue(AppHost.waitUntil(() -> rows((ListView) home.findViewById(R.id.home_item_updated_listview)) > 0));

		// The footers make the list's adapter a HeaderViewListAdapter, so the row is built from
		// the wrapped adapter. Tapping its left cover opens a detail screen with a positive id.
		View row = ((HeaderViewListAdapter) updated.getAdapter()).getWrappedAdapter().getView(0, null, updated);
		row.findViewById(R.id.home_cover_left).performClick();
		Intent open = AppHost.nextStartedActivity();
		assertEquals(ItemDetailComicsActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(open.getIntExtra("COMIC_ID_EXTRA", 0) > 0);
	}

	@Test
	public void offlineHomeComesFromTheStoreAndRefreshOnlyToasts() throws Exception {
		// The online launch fills the store first. The off-line Home below then shows the
		// not-connection toast and still lists the same 10 stored rows.
		ListView updated = (ListView) AppHost.launch().findViewById(R.id.home_item_updated_listview);
		assertTrue(AppHost.waitUntil(() -> rows(updated) > 0));

		Steps.setOnline(false);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals(home.getString(R.string.commons_not_connection), ShadowToast.getTextOfLatestToast());
		ListView stored = (ListView) home.findViewById(R.id.home_item_updated_listview);
		assertTrue(AppHost.waitUntil(() -> rows(stored) == 10));

		ShadowToast.reset();
		homeFragment(home).onRefreshStarted(null);
		homeFragment(home).onPullUpToRefresh(null);
		// Off line, the refresh and the pull-up each show only a toast, so there are two in all.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(home.getString(R.string.commons_not_connection), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aHomeRefreshTheServerDoesNotAnswerEndsWithTheNotFoundPanel() throws Exception {
		HomeActivity home = AppHost.launch();
		assertTrue(AppHost.waitUntil(() -> rows((ListView) home.findViewById(R.id.home_item_updated_listview)) > 0));
		// Port 9 on loopback gets no answer, the same address Steps.setOnline(false) uses.
		System.setProperty("api.base.url", "http://127.0.0.1:9");
		homeFragment(home).onRefreshStarted(null);
		View notFound = homeFragment(home).getView().findViewById(R.id.not_found_data);
		assertTrue(AppHost.waitUntil(() -> notFound.getVisibility() == View.VISIBLE));
	}

	private static Map<String, DialogEnt> queuedDialogs() {
		// Reads the queue the splash writes, through the store named COMMON_STORE_4_NAME_DIALOG
		// with a size of 50.
		return SerializingCache.<DialogEnt>getCache("COMMON_STORE_4_NAME_DIALOG", RuntimeEnvironment.getApplication(), 50)
				.getAll(DialogEnt::new);
	}

	private static HomeFragment homeFragment(HomeActivity home) {
		// Position 2 in the FragmentPagerAdapter tag is the Home tab.
		return (HomeFragment) home.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.home_pager + ":2");
	}

	private static int rows(ListView list) {
		// Counts only the data rows. A HeaderViewListAdapter's own count would include the footers
		// added for each fill.
		return list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : list.getCount();
	}

	private static String titles(ViewPager pager) {
		// Joins the page titles with "|" in tab order, for one comparison.
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < pager.getAdapter().getCount(); i++)
			s.append(i > 0 ? "|" : "").append(pager.getAdapter().getPageTitle(i));
		return s.toString();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
