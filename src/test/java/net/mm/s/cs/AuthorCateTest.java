/*
 * Drives the small-screen UI through AppHost, Steps and ComicGridTest's static helpers. It opens
 * the hot-author grid on Home's first tab and, from it, the author's comic screen. It opens the
 * drawer's category list and, from it, a category's Newest and Top grids. It also checks the retry
 * panel while offline and the not-found panel for an author with no comics. Activities are built
 * by hand from the intent captured by AppHost.nextStartedActivity, and the online state is
 * restored after every test.
 */
package net.mm.s.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import host.AppHost;
import net.mm.s.cs.activity.HomeActivity;
import net.mm.s.cs.activity.ListCategoryActivity;
import net.mm.s.cs.activity.ListComicByAuthorActivity;
import net.mm.s.cs.activity.ListComicByCateActivity;
import net.mm.s.cs.api.AuthorAPI;
import net.mm.s.cs.entity.AuthorEnt;
import net.mm.s.cs.utils.JSONUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 4 and 5: hot authors and categories, each opening its comic grids; the not-found panel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "small")
public class AuthorCateTest {

	/**
	 * Runs even when a test fails while offline, so the next test does not start offline.
	 */
	@After
	public void online() throws Exception {
		Steps.setOnline(true);
	}

	@Test
	public void hotAuthorOpensItsComicsBetweenItsNeighbours() throws Exception {
		// Tab 0 is selected first so that its author grid is loaded before it is queried.
		HomeActivity home = AppHost.launch();
		((ViewPager) home.findViewById(R.id.home_pager)).setCurrentItem(0);
		GridView authors = authors(home);
		assertTrue(AppHost.waitUntil(() -> authors.getCount() == 4));
		assertEquals("Nguyễn Văn An", text(authors.getAdapter().getView(0, null, authors), R.id.home_author_title));

		// Clicking position 0 opens the first author, who becomes the middle page of the next
		// screen.
		authors.performItemClick(null, 0, 0);
		Intent intent = AppHost.nextStartedActivity();
		assertEquals(ListComicByAuthorActivity.class.getName(), intent.getComponent().getClassName());
		// Robolectric does not start the activity itself, so the screen is built from the captured
		// intent.
		ListComicByAuthorActivity byAuthor = Robolectric.buildActivity(ListComicByAuthorActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) byAuthor.findViewById(R.id.home_pager);
		// Three author pages with the tapped author in the middle: a neighbour on each side, and
		// current item 1.
		assertEquals("Phạm Đức Dũng|Nguyễn Văn An|Trần Thị Bình", pager.getAdapter().getPageTitle(0) + "|"
				+ pager.getAdapter().getPageTitle(1) + "|" + pager.getAdapter().getPageTitle(2));
		assertEquals(1, pager.getCurrentItem());
		GridView comics = ComicGridTest.grid(ComicGridTest.tab(byAuthor, 1));
		assertTrue(AppHost.waitUntil(() -> comics.getCount() == 7));
		// All seven ids are 1 more than a multiple of 4, listed newest first: 25, 21, … down to 1.
		assertEquals("25 21 17 13 9 5 1", ComicGridTest.ids(comics));
	}

	@Test
	public void categoryFromTheDrawerOpensItsNewestAndTopComics() throws Exception {
		HomeActivity home = AppHost.launch();
		home.findViewById(R.id.drawer_cate).performClick();
		// The intent started by the drawer's category item is built and set up so its list can be
		// read.
		ListCategoryActivity cates = Robolectric.buildActivity(ListCategoryActivity.class, AppHost.nextStartedActivity())
				.setup().get();
		ListView list = (ListView) cates.findViewById(R.id.category_listview);
		assertTrue(AppHost.waitUntil(() -> list.getCount() == 5));
		View row = list.getAdapter().getView(0, null, list);
		// The row title has a rank prefix, "1. ", while the category screen's title at 216 does
		// not.
		assertEquals("1. Hành động", text(row, R.id.item_cate_title));
		assertEquals("5", text(row, R.id.item_cate_total));

		list.performItemClick(null, 0, 0);
		ListComicByCateActivity byCate = Robolectric.buildActivity(ListComicByCateActivity.class,
				AppHost.nextStartedActivity()).setup().get();
		assertEquals("Hành động", byCate.getTitle().toString());
		ViewPager pager = (ViewPager) byCate.findViewById(R.id.home_pager);
		assertEquals("Newest|Top", pager.getAdapter().getPageTitle(0) + "|" + pager.getAdapter().getPageTitle(1));
		GridView top = ComicGridTest.grid(ComicGridTest.tab(byCate, 1));
		GridView newest = ComicGridTest.grid(ComicGridTest.tab(byCate, 0));
		// Both tabs are fetched before waiting, and the wait ends only when both hold five comics.
		assertTrue(AppHost.waitUntil(() -> top.getCount() == 5 && newest.getCount() == 5));
		// Newest lists ids that are 1 more than a multiple of 5, in descending order. Top holds
		// the same five ids in a different order.
		assertEquals("21 16 11 6 1", ComicGridTest.ids(newest));
		assertEquals("16 6 21 11 1", ComicGridTest.ids(top));
	}

	@Test
	public void unreachableServerShowsTheRetryPanelWhoseButtonReloads() throws Exception {
		// Clearing every cached author before launch leaves nothing to fall back on once offline,
		// so the retry panel is the only possible outcome.
		AuthorAPI.getInstance().clearCachedAll(RuntimeEnvironment.getApplication());
		HomeActivity home = AppHost.launch();
		// Going offline after launch but before tab 0 is shown makes the author load fail.
		Steps.setOnline(false);
		((ViewPager) home.findViewById(R.id.home_pager)).setCurrentItem(0);
		View panel = authorsTab(home).findViewById(R.id.not_found_data);
		assertTrue(AppHost.waitUntil(() -> panel.getVisibility() == View.VISIBLE));
		assertEquals(0, authors(home).getCount());

		Steps.setOnline(true);
		// Retrying after coming back online must both fill the grid and hide the panel again (GONE
		// at 239).
		panel.findViewById(R.id.not_found_data_retry).performClick();
		assertTrue(AppHost.waitUntil(() -> authors(home).getCount() == 4));
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(View.VISIBLE, authors(home).getVisibility());
	}

	@Test
	public void authorWithoutComicsShowsTheNotFoundPanel() throws Exception {
		// Launch is only for setting the app up; the author screen is then built from a hand-made
		// intent.
		AppHost.launch();
		AuthorEnt nobody = new AuthorEnt();
		nobody.id = 99;
		// The author goes in as JSON under the indexed key AUTHOR_INFO_EXTRA_0, with a size of 1
		// and tab 0 selected. Id 99 has no comics.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListComicByAuthorActivity.class)
				.putExtra("AUTHOR_INFO_EXTRA_0", JSONUtil.Serialize(nobody)).putExtra("AUTHOR_INFO_EXTRA_SIZE", 1)
				.putExtra("CURR_TAB", 0);
		ListComicByAuthorActivity byAuthor = Robolectric.buildActivity(ListComicByAuthorActivity.class, intent).setup().get();
		View grid = ComicGridTest.tab(byAuthor, 0).getView();
		assertTrue(AppHost.waitUntil(() -> grid.findViewById(R.id.not_found_data).getVisibility() == View.VISIBLE));
		// Once the panel shows, the progress bar must also be hidden and not left spinning.
		assertEquals(View.GONE, grid.findViewById(R.id.mainscreen_progressbar).getVisibility());
	}

	private static View authorsTab(HomeActivity home) {
		return ComicGridTest.tab(home, 0).getView();
	}

	private static GridView authors(HomeActivity home) {
		// Looks the grid up again on each call, so it reads the view currently in the tab.
		return (GridView) authorsTab(home).findViewById(R.id.pull_refresh_grid_home_athor_hot);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
