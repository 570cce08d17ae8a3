/*
 * The grid tests share tab, grid, comic and ids with the other test classes. tab finds a pager
 * fragment by the tag the pager's fragment adapter gives it. pullable tests whether pulling is
 * still enabled by sending a touch event. The online state is restored after every test, since two
 * of the tests go offline.
 */
package net.mm.s.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import host.AppHost;
import net.mm.s.cs.activity.HomeActivity;
import net.mm.s.cs.activity.ItemDetailComicsActivity;
import net.mm.s.cs.activity.ListComicByTopActivity;
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.fragments.MainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 3 and 6: the comic grids of a type (Home's tabs, the Top screen) with paging, refresh, the
 * cache and opening a comic. A small screen has two columns, so a page holds 20 of the 25 comics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "small")
public class ComicGridTest {

	@After
	public void online() throws Exception {
		Steps.setOnline(true);
	}

	@Test
	public void newestGridPagesWhileMoreRefreshesAndOpensTheTappedComic() throws Exception {
		HomeActivity home = AppHost.launch();
		// Tab 1 is Newest; its first page of 20 starts with id 25, the newest comic.
		MainFragment newest = tab(home, 1);
		GridView grid = grid(newest);
		assertTrue(AppHost.waitUntil(() -> grid.getCount() == 20));
		assertEquals(25, comic(grid, 0).getId());
		assertEquals("Hoa Sen Sử Thi", ((TextView) grid.getAdapter().getView(0, null, grid)
				.findViewById(R.id.grid_item_title)).getText().toString());

		// Scrolling to the 20th row puts the grid at its end before the pull-up that loads the
		// last 5.
		grid.setSelection(19);
		assertTrue(AppHost.waitUntil(() -> grid.getLastVisiblePosition() == 19));
		Steps.pullUp(newest.getView().findViewById(R.id.mainscreen_gridview));
		assertTrue(AppHost.waitUntil(() -> grid.getCount() == 25));
		assertEquals(1, comic(grid, 24).getId());
		// Once all 25 are loaded, one more pull-up call disables further pulls, and the refresh at
		// 459 enables them again while reloading only the first 20.
		assertTrue(pullable(newest));
		newest.onPullUpToRefresh(null);
		assertFalse(pullable(newest));

		newest.onRefreshStarted(null);
		assertTrue(AppHost.waitUntil(() -> grid.getCount() == 20));
		assertTrue(pullable(newest));

		// Position 3 counts down from 25 to id 22, which is the value the detail intent carries.
		grid.performItemClick(null, 3, 3);
		Intent open = AppHost.nextStartedActivity();
		assertEquals(ItemDetailComicsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(22, open.getIntExtra("COMIC_ID_EXTRA", 0));
	}

	@Test
	public void homeTabsListMostLikedAndCompletedComics() throws Exception {
		HomeActivity home = AppHost.launch();
		GridView liked = grid(tab(home, 3));
		assertTrue(AppHost.waitUntil(() -> liked.getCount() == 20));
		// Tab 3 lists the most liked comics first, starting at id 8.
		assertEquals(8, comic(liked, 0).getId());
		((ViewPager) home.findViewById(R.id.home_pager)).setCurrentItem(4);
		GridView completed = grid(tab(home, 4));
		assertTrue(AppHost.waitUntil(() -> completed.getCount() == 5));
		// The completed comics are the multiples of 5, newest first.
		assertEquals("25 20 15 10 5", ids(completed));
	}

	@Test
	public void topScreenFromTheDrawerListsVipAndTopComics() throws Exception {
		HomeActivity home = AppHost.launch();
		home.findViewById(R.id.drawer_top_item).performClick();
		Intent intent = AppHost.nextStartedActivity();
		ListComicByTopActivity top = Robolectric.buildActivity(ListComicByTopActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) top.findViewById(R.id.home_pager);
		// Three pages titled VIP, Top and Apps, with Top (index 1) selected when the screen opens.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("VIP Top Apps", pager.getAdapter().getPageTitle(0) + " " + pager.getAdapter().getPageTitle(1)
				+ " " + pager.getAdapter().getPageTitle(2));

		GridView topAll = grid(tab(top, 1));
		assertTrue(AppHost.waitUntil(() -> topAll.getCount() == 20));
		assertEquals(24, comic(topAll, 0).getId());
		GridView vip = grid(tab(top, 0));
		assertTrue(AppHost.waitUntil(() -> vip.getCount() == 6));
		// VIP holds the six multiples of 4, highest first.
		assertEquals("24 20 16 12 8 4", ids(vip));

		// leaving the screen within its grids' 500 ms delay
		Robolectric.buildActivity(ListComicByTopActivity.class, intent.putExtra("CURR_TAB", 0)).setup().pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	@Test
	public void offlineGridComesFromTheCacheAndPullsOnlyToast() throws Exception {
		HomeActivity home = AppHost.launch();
		// The online load fills the cache that the offline activity reads from.
		GridView online = grid(tab(home, 1));
		assertTrue(AppHost.waitUntil(() -> online.getCount() == 20));

		Steps.setOnline(false);
		HomeActivity offline = Robolectric.buildActivity(HomeActivity.class).setup().get();
		MainFragment newest = tab(offline, 1);
		assertTrue(AppHost.waitUntil(() -> grid(newest).getCount() == 20));
		assertEquals(25, comic(grid(newest), 0).getId());

		// Each of the two pull calls must show one toast, the no-connection message.
		ShadowToast.reset();
		newest.onPullUpToRefresh(null);
		newest.onRefreshStarted(null);
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(home.getString(R.string.commons_not_connection), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRefreshTheServerDoesNotAnswerEndsWithTheNotFoundPanel() throws Exception {
		HomeActivity home = AppHost.launch();
		MainFragment newest = tab(home, 1);
		assertTrue(AppHost.waitUntil(() -> grid(newest).getCount() == 20));
		// The base URL is pointed at a local port that gives no answer, so the refresh that
		// follows fails.
		System.setProperty("api.base.url", "http://127.0.0.1:9");
		newest.onRefreshStarted(null);
		View notFound = newest.getView().findViewById(R.id.not_found_data);
		assertTrue(AppHost.waitUntil(() -> notFound.getVisibility() == View.VISIBLE));
	}

	@SuppressWarnings("unchecked")
	static <T extends Fragment> T tab(FragmentActivity activity, int position) {
		return (T) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.home_pager + ":" + position);
	}

	static GridView grid(Fragment fragment) {
		// PullToRefreshGridView wraps the real GridView, which getRefreshableView returns.
		return ((PullToRefreshGridView) fragment.getView().findViewById(R.id.mainscreen_gridview)).getRefreshableView();
	}

	static ComicEnt comic(GridView grid, int position) {
		return (ComicEnt) grid.getAdapter().getItem(position);
	}

	/**
	 * Joins the ids in adapter order with single spaces, for example "25 20 15 10 5" for five
	 * comics.
	 */
	static String ids(GridView grid) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < grid.getCount(); i++)
			s.append(i > 0 ? " " : "").append(comic(grid, i).getId());
		return s.toString();
	}

	/** Whether the grid still takes a pull: a disabled one refuses the touch. */
	private static boolean pullable(MainFragment fragment) {
		View ptr = fragment.getView().findViewById(R.id.mainscreen_gridview);
		long now = SystemClock.uptimeMillis();
		// Sends an ACTION_DOWN at (10, 10) and returns whether the pull view consumed it.
		return ptr.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}
}
