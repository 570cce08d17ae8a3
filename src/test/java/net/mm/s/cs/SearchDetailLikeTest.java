/*
 * Robolectric tests that drive the search popup, the comic detail screen and the like button
 * through the app's own views, against the server AppHost starts, and check what a user would see:
 * list rows, page texts, toasts, popups and started intents. Most tests reach Home with
 * AppHost.launch() first, then open detail screens through Steps.detailScreen, which waits until
 * the pager fills or the not-found toast appears. Some tests take the device off line or point the
 * api.base.url property elsewhere. The @After method puts both back, so the next test starts
 * online against the real test server.
 */
package net.mm.s.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.AppHost;
import net.mm.s.cs.activity.HomeActivity;
import net.mm.s.cs.activity.ItemDetailComicsActivity;
import net.mm.s.cs.api.ComicAPI;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.entity.ETypeName;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7, 8 and 9: search from the action bar, a comic's detail with related comics and share, like. */
@RunWith(RobolectricTestRunner.class)
public class SearchDetailLikeTest {

	/**
	 * Runs after every test, including a failed one, so a test that went off line or repointed
	 * api.base.url cannot carry that state into the next one.
	 */
	@After
	public void online() throws Exception {
		Steps.setOnline(true);
	}

	@Test
	public void searchListsMatchesFromThreeCharactersAndOpensTheTappedComic() throws Exception {
		HomeActivity home = AppHost.launch();
		// On Home the action-bar quick action opens the search popup, which latestPopup() reads
		// back from the application's shadow.
		home.findViewById(R.id.meta__activity_base_quick_action_icon).performClick();
		PopupWindow popup = latestPopup();
		assertTrue(popup.isShowing());
		EditText text = (EditText) popup.getContentView().findViewById(R.id.search_text);
		ListView results = (ListView) popup.getContentView().findViewById(R.id.search_result_list);

		// Two characters give no results. settle() lets any search that did start run for a second
		// first, so an empty count does not just mean the search came back late.
		text.setText("Rồ");
		settle();
		assertEquals(0, results.getCount());
		// The case differs from the text before and five matches are expected, so the match does
		// not depend on letter case.
		text.setText("rồng");
		assertTrue(AppHost.waitUntil(() -> results.getCount() == 5));
		View row = results.getAdapter().getView(1, null, results);
		assertEquals("Rồng Biên Niên", ((TextView) row.findViewById(R.id.search_result_name)).getText().toString());
		// Another two-character text: the list keeps the five earlier results instead of clearing,
		// and the row at position 1 still holds comic id 6.
		text.setText("Hổ");
		settle();
		assertEquals(5, results.getCount());
		assertEquals(6, ((ComicEnt) results.getAdapter().getItem(1)).getId());

		// Tapping position 1 opens the detail screen with that comic's id (6) in COMIC_ID_EXTRA,
		// closes the popup and empties the result adapter.
		results.performItemClick(null, 1, 1);
		Intent open = AppHost.nextStartedActivity();
		assertEquals(ItemDetailComicsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(6, open.getIntExtra("COMIC_ID_EXTRA", 0));
		assertFalse(popup.isShowing());
		assertEquals(0, results.getAdapter().getCount());
	}

	@Test
	public void detailShowsTheComicThenItsRelatedOnesAndSharesTheStoreLink() throws Exception {
		AppHost.launch();
		ItemDetailComicsActivity detail = detail(1);
		// The activity title is not the comic's name, which page 0 shows below.
		assertEquals("Hành động", detail.getTitle().toString());
		ViewPager pager = (ViewPager) detail.findViewById(R.id.itemdetail_pager);
		// Six pages: the comic itself at position 0, followed by the related comics.
		assertEquals(6, pager.getAdapter().getCount());
		View page = page(detail, 0);
		assertEquals("Rồng Huyền Thoại", text(page, R.id.item_detail_name));
		assertEquals("Nguyễn Văn An", text(page, R.id.item_detail_author));
		assertEquals("20/05/2024", text(page, R.id.item_detail_date_update));
		assertEquals("Chương 30", text(page, R.id.item_detail_status_update));

		pager.setCurrentItem(1);
		// Idling the main looper lets the pager create and bind page 1 before its text is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("Hoa Sen Huyền Thoại", text(page(detail, 1), R.id.item_detail_name));
		// a page seen before shows again
		pager.setCurrentItem(3, false);
		// Moving to page 3 and back without animation can take page 0's view down and rebuild it,
		// and the rebuilt view must show the same comic again.
		pager.setCurrentItem(0, false);
		assertEquals("Rồng Huyền Thoại", text(page(detail, 0), R.id.item_detail_name));

		// On the detail screen the same quick-action icon opens a menu whose first child shares
		// the app.
		detail.findViewById(R.id.meta__activity_base_quick_action_icon).performClick();
		((ViewGroup) latestPopup().getContentView()).getChildAt(0).performClick();
		Intent share = AppHost.nextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// The shared text is the Play Store link built from the package name.
		assertEquals("https://play.google.com/store/apps/details?id=net.mm.s.cs", share.getStringExtra(Intent.EXTRA_TEXT));

		// a page the system rebuilt (as after a rotation) has no comic: Read opens nothing
		ActivityController<ItemDetailComicsActivity> rotated = Steps.detailScreen(1).recreate();
		// recreate() rebuilds the activity and its pages from saved state. Tapping Read on the
		// rebuilt page 0 must start no activity, and nextStartedActivity() returns null.
		page(rotated.get(), 0).findViewById(R.id.item_detail_read).performClick();
		assertNull(AppHost.nextStartedActivity());
	}

	@Test
	public void unknownComicOnlyToastsNotFound() throws Exception {
		// Starts the test server without launching Home first.
		AppHost.server();
		ItemDetailComicsActivity detail = detail(999);
		assertEquals(string(R.string.commons_not_found), ShadowToast.getTextOfLatestToast());
		// An unknown id leaves the pager with no pages at all, not just a hidden one.
		assertEquals(0, ((ViewPager) detail.findViewById(R.id.itemdetail_pager)).getAdapter().getCount());

		// offline, a comic never stored is not found either, and the screen looks again when it resumes
		Steps.setOnline(false);
		// Resetting the toasts means the check below cannot pass on the toast left by the online
		// lookup.
		ShadowToast.reset();
		ItemDetailComicsActivity offline = detail(999);
		assertEquals(string(R.string.commons_not_found), ShadowToast.getTextOfLatestToast());
		// Reset again, so the wait after the pause and resume passes only if the resume makes a
		// new lookup.
		ShadowToast.reset();
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(offline);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(offline);
		Steps.waitFor(() -> string(R.string.commons_not_found).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void detailOpensAtOnceWhileTheServerIsSlow() throws Exception {
		AppHost.server();
		// a server that takes the requests and never answers
		try (ServerSocket slow = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			// Set for the rest of this test. The @After hook puts the real server URL back.
			System.setProperty("api.base.url", "http://127.0.0.1:" + slow.getLocalPort());
			long start = System.currentTimeMillis();
			Robolectric.buildActivity(ItemDetailComicsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
					ItemDetailComicsActivity.class).putExtra("COMIC_ID_EXTRA", 1)).setup();
			// setup() runs create, start and resume. If any of them waited on the network, the
			// elapsed time would pass 5000 ms.
			assertTrue(System.currentTimeMillis() - start < 5000);
		}
	}

	@Test
	public void likingAComicAddsItToLikedAndALikedOneOnlySaysSo() throws Exception {
		AppHost.launch();
		// launch() leaves a logged-in user. A like needs a session, as
		// likeNeedsTheNetworkAndASession shows.
		assertTrue(UserAPI.getInstance().isLogin());
		View page = page(detail(2), 0);
		// The view count is shown with a dot between thousands, so 1761 appears as 1.761.
		assertEquals("1.761", text(page, R.id.item_detail_total_viewed));
		ImageView icon = (ImageView) page.findViewById(R.id.item_detail_ic_liked);
		// getCreatedFromResId tells which drawable resource the icon was last set from.
		assertEquals(R.drawable.ic_item_like_no, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// The toast and the icon change come at once, before the server answers. The wait that
		// follows checks that the like reached the stored user info.
		page.findViewById(R.id.item_detail_layout_like).performClick();
		assertEquals(string(R.string.item_message_liked_done), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.ic_item_like_yes, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertTrue(AppHost.waitUntil(() -> UserAPI.getInstance().getUserInfo(RuntimeEnvironment.getApplication())
				.likedIds.contains(2)));
		// liked() asks the server for its Liked list, and "[2]" means comic 2 is the only entry.
		assertEquals("[2]", liked().toString());

		// A new detail screen for the same comic opens with the liked icon, and a second tap only
		// shows item_message_liked.
		View again = page(detail(2), 0);
		ImageView likedIcon = (ImageView) again.findViewById(R.id.item_detail_ic_liked);
		assertEquals(R.drawable.ic_item_like_yes, shadowOf(likedIcon.getDrawable()).getCreatedFromResId());
		again.findViewById(R.id.item_detail_layout_like).performClick();
		assertEquals(string(R.string.item_message_liked), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLikeOrShelvingMadeWhileAnotherIsSentReachesTheServerToo() throws Exception {
		AppHost.launch();
		View first = page(detail(3), 0), second = page(detail(5), 0);
		// The four taps come back to back with no waiting, so the second like and the second Read
		// are made while earlier requests may still be in flight. The wait then expects both ids
		// in likedIds and in shelfIds.
		first.findViewById(R.id.item_detail_layout_like).performClick();
		second.findViewById(R.id.item_detail_layout_like).performClick();
		first.findViewById(R.id.item_detail_read).performClick();
		second.findViewById(R.id.item_detail_read).performClick();
		assertTrue(AppHost.waitUntil(() -> Steps.user().likedIds.containsAll(Arrays.asList(3, 5))
				&& Steps.user().shelfIds.containsAll(Arrays.asList(3, 5))));
	}

	@Test
	public void likeNeedsTheNetworkAndASession() throws Exception {
		AppHost.launch();
		View page = page(detail(3), 0);
		Steps.setOnline(false);
		// Off line, the tap only shows the not-connection toast.
		page.findViewById(R.id.item_detail_layout_like).performClick();
		assertEquals(string(R.string.commons_not_connection), ShadowToast.getTextOfLatestToast());
		Steps.setOnline(true);

		// Clearing the cached user removes the session, so the new screen for comic 3 is
		// anonymous.
		UserAPI.getInstance().clearCachedAll(RuntimeEnvironment.getApplication());
		ActivityController<ItemDetailComicsActivity> screen = Steps.detailScreen(3);
		View anonymous = page(screen.get(), 0);
		ShadowToast.reset();
		anonymous.findViewById(R.id.item_detail_layout_like).performClick();
		// With no session the tap shows no toast and opens a menu whose first item is the Facebook
		// login.
		assertEquals(0, ShadowToast.shownToastCount());
		assertTrue(latestPopup().isShowing());
		assertEquals(string(R.string.login_facebook), ((TextView) ((ViewGroup) latestPopup().getContentView())
				.getChildAt(0)).getText().toString());

		// logged in from that menu, the page it returns to likes at once
		latestPopup().dismiss();
		// getSID gets a session again. The pause and resume let the same page view pick it up, so
		// its next tap likes at once.
		assertTrue(UserAPI.getInstance().getSID(RuntimeEnvironment.getApplication(), false));
		screen.pause().resume();
		anonymous.findViewById(R.id.item_detail_layout_like).performClick();
		assertEquals(string(R.string.item_message_liked_done), ShadowToast.getTextOfLatestToast());
	}

	private static ItemDetailComicsActivity detail(int comicId) throws InterruptedException {
		return Steps.detail(comicId);
	}

	/**
	 * FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>". If that
	 * page was never created, the lookup returns null and the getView() call throws.
	 */
	private static View page(ItemDetailComicsActivity detail, int position) {
		return detail.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.itemdetail_pager + ":" + position).getView();
	}

	/** The ids of the user's Liked list, as the server's comics-liked gives them. */
	private static List<Integer> liked() throws Exception {
		List<Integer> ids = new ArrayList<Integer>();
		boolean[] done = new boolean[1];
		// The results come back through a callback, so the ids and the one-element done flag are
		// filled from inside it. The error callback also sets done, so a failed request returns an
		// empty list. The waitUntil result is ignored, so a timeout returns whatever was
		// collected.
		ComicAPI.getInstance().getComicByType(RuntimeEnvironment.getApplication(), new ComicAPI.ListComicDegate() {
			@Override
			public void onListGetter(List<ComicEnt> comics, boolean isMore) {
				for (ComicEnt comic : comics)
					ids.add(comic.getId());
				done[0] = true;
			}

			@Override
			public void onErrorListGetter(Exception e) {
				done[0] = true;
			}
		}, ETypeName.USER_LIKED, 1, 20, "", false);
		AppHost.waitUntil(() -> done[0]);
		return ids;
	}

	/** Lets a search that may have started finish: runs the looper and background work for 1 s. */
	private static void settle() throws InterruptedException {
		// A wait on the clock alone: waitUntil keeps running the looper and background work until
		// a full second has passed.
		long end = System.currentTimeMillis() + 1000;
		AppHost.waitUntil(() -> System.currentTimeMillis() > end);
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
