/*
 * Exercises the tabs of MyComicActivity: the waiting-download queue, the shelf grid, the liked
 * list, and screens destroyed before their delayed loads run. Each test first builds data through
 * other screens, such as chapter download buttons and the detail screen's read and like buttons.
 * It then opens MyComicActivity at the tab named by CURR_TAB and checks adapters, titles and the
 * user record from UserAPI. Removals pass a confirm dialog through Steps.confirm. They are then
 * checked in the adapter and in either the downloader queue or the user's server-side lists.
 */
package net.mm.s.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.AppHost;
import net.mm.s.cs.activity.ItemDetailComicsActivity;
import net.mm.s.cs.activity.ListChapterActivity;
import net.mm.s.cs.activity.MyComicActivity;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.entity.UserInfoEnt;
import net.mm.s.cs.utils.DownloaderUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13 and 15: My comics, the waiting downloads, the shelf and the liked comics. */
@RunWith(RobolectricTestRunner.class)
public class MyComicsTest {

	/**
	 * Opens My comics at the given tab index; the tests use 0 for the waiting queue and 2 for the
	 * shelf.
	 */
	private static MyComicActivity myComics(int tab) {
		return Steps.open(MyComicActivity.class, new Intent(Steps.app(), MyComicActivity.class).putExtra("CURR_TAB", tab));
	}

	private static UserInfoEnt user() {
		return UserAPI.getInstance().getUserInfo(Steps.app());
	}

	/**
	 * Scans the adapter for the comic with comicId and returns its position, or -1 when it is
	 * absent. Null items are skipped, and every other item must be a ComicEnt.
	 */
	private static int position(AbsListView list, int comicId) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item != null && ((ComicEnt) item).getId() == comicId) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void waitingTabListsTheQueueAndRemovesOneOrAll() throws Exception {
		Steps.freeSpaceMb(100);
		AppHost.launch();
		ListView rows = Steps.list(Steps.chapters(3), R.id.chapter_listview);
		List<Runnable> worker = new ArrayList<Runnable>();
		// Collecting tasks in worker instead of running them keeps the three chapters queued, so
		// the waiting tab finds them still waiting.
		ShadowPausedAsyncTask.overrideExecutor(worker::add);
		for (int i = 0; i < 3; i++) {
			Steps.row(rows, i).findViewById(R.id.chapter_item_btn_download).performClick();
		}
		MyComicActivity my = myComics(0);
		ListView waiting = Steps.list(my, R.id.waiting_download_listview);
		// The adapter holds 4 items for 3 queued chapters. The extra item is still there once the
		// queue is empty, which is why the count later drops to 1.
		Steps.waitFor(() -> waiting.getAdapter().getCount() == 4);
		// The title shows the queue size over the limit, here 3 of 30.
		assertEquals("Waiting: 3/30", Steps.text(my.getWindow().getDecorView(), R.id.waiting_download_title));
		int first = Steps.chapterAt(waiting, 0).getId();

		// Removing the first row drops it from both the adapter and the downloader: 4 items become
		// 3, and 3 queued chapters become 2.
		Steps.row(waiting, 0).findViewById(R.id.chapter_waiting_btn_remove).performClick();
		Steps.confirm();
		assertEquals(3, waiting.getAdapter().getCount());
		assertFalse(DownloaderUtil.getInstance().isExist(first));
		assertEquals(2, DownloaderUtil.getInstance().size());

		my.findViewById(R.id.waiting_download_remove_all).performClick();
		Steps.confirm();
		assertEquals(1, waiting.getAdapter().getCount());
		assertEquals(0, DownloaderUtil.getInstance().size());
		assertEquals(my.getString(R.string.waiting_download_no_item_title),
				Steps.text(my.getWindow().getDecorView(), R.id.waiting_download_title));
		// reset restores the normal executor. The held tasks then run only after their chapters
		// have left the queue, and the chapter checked below must not end up downloaded.
		ShadowPausedAsyncTask.reset();
		for (Runnable task : worker) {
			task.run();
		}
		assertFalse(Steps.isDownloaded(3005));
	}

	@Test
	public void shelfAndLikedOpenBehindTheVipGateShowTheDetailAndRemoveAtTheServer() throws Exception {
		AppHost.launch();
		// Reading comics 2 and 3 puts them on the shelf. Each wait polls the user record until the
		// server reports the change.
		for (int comic : new int[] {2, 3}) {
			Steps.detail(comic).findViewById(R.id.item_detail_read).performClick();
			Steps.waitFor(() -> user().shelfIds.contains(comic));
		}
		// Liking comics 2 and 4 adds them to the liked list.
		for (int comic : new int[] {2, 4}) {
			Steps.detail(comic).findViewById(R.id.item_detail_layout_like).performClick();
			Steps.waitFor(() -> user().likedIds.contains(comic));
		}
		// The two read taps each started a chapter list; taking both intents here leaves only the
		// later taps' intents to be found.
		AppHost.nextStartedActivity();
		AppHost.nextStartedActivity();

		MyComicActivity my = myComics(2);
		AbsListView shelf = (AbsListView) my.findViewById(R.id.myshelf_grid_shelves);
		Steps.waitFor(() -> shelf.getAdapter().getCount() == 2);
		assertEquals("Shelf: 2/30", Steps.text(my.getWindow().getDecorView(), R.id.myshelf_title));
		// Tapping comic 2 on the shelf opens its chapter list, with the comic's full info, which
		// includes its title.
		shelf.performItemClick(null, position(shelf, 2), 0);
		assertTrue(Steps.started(ListChapterActivity.class).getStringExtra("COMIC_FULL_INFO_EXTRA").contains("Kiếm Huyền Thoại"));
		// A fresh row view is built for comic 3 so that its detail and remove buttons can be
		// clicked.
		View three = shelf.getAdapter().getView(position(shelf, 3), null, shelf);
		three.findViewById(R.id.grid_shelf_btn_detail).performClick();
		assertEquals(3, Steps.started(ItemDetailComicsActivity.class).getIntExtra("COMIC_ID_EXTRA", 0));
		three.findViewById(R.id.grid_shelf_btn_remove).performClick();
		Steps.confirm();
		assertEquals(my.getString(R.string.dialog_delete_success, "Mặt Trăng Huyền Thoại"), ShadowToast.getTextOfLatestToast());
		// After one removal the server-side shelf holds only comic 2.
		Steps.waitFor(() -> user().shelfIds.equals(Arrays.asList(2)));
		my.findViewById(R.id.myshelf_remove_all).performClick();
		Steps.confirm();
		assertEquals(0, shelf.getAdapter().getCount());
		Steps.waitFor(() -> user().shelfIds.isEmpty());
		// A new My comics screen loads the shelf again from the server, so its title shows the
		// empty-shelf text.
		MyComicActivity again = myComics(2);
		Steps.waitFor(() -> my.getString(R.string.myshelf_no_item_title)
				.equals(Steps.text(again.getWindow().getDecorView(), R.id.myshelf_title)));

		// tabs seen before show again
		for (int tab : new int[] {0, 3, 0, 3}) {
			((ViewPager) my.findViewById(R.id.home_pager)).setCurrentItem(tab, false);
		}
		// The adapter holds 3 items for the 2 liked comics, 2 and 4.
		ListView liked = Steps.list(my, R.id.myliked_listview);
		Steps.waitFor(() -> liked.getAdapter().getCount() == 3);
		// a row reused for a comic without author or description shows none
		View shown = liked.getAdapter().getView(0, null, liked);
		((ComicEnt) liked.getAdapter().getItem(0)).setAuthor("").setDesc("");
		// Passing the earlier row as convertView reuses it. The emptied author and description
		// must replace the text that row showed before.
		View reused = liked.getAdapter().getView(0, shown, liked);
		assertEquals("", Steps.text(reused, R.id.item_liked_author) + Steps.text(reused, R.id.item_liked_desc));
		// Comic 4 is behind the VIP gate, so a free user sees the VIP dialog and no screen starts.
		liked.performItemClick(null, position(liked, 4), 0);
		assertEquals(my.getString(R.string.commons_require_vip_title), Steps.dialogTitle());
		assertNull(AppHost.nextStartedActivity());
		my.findViewById(R.id.myliked_remove_all).performClick();
		Steps.confirm();
		Steps.waitFor(() -> user().likedIds.isEmpty());
	}

	@Test
	public void leavingMyComicsAtOnceLeavesEveryTabsDelayedLoadHarmless() throws Exception {
		AppHost.launch();
		// tab 0 builds the waiting and downloaded tabs, tab 3 the shelf and liked ones
		for (int tab : new int[] {0, 3}) {
			// Each screen is created and destroyed at once. Idling the main looper for 600 ms then
			// runs the delayed loads of its tabs after destroy, and they must not throw.
			Robolectric.buildActivity(MyComicActivity.class, new Intent(Steps.app(), MyComicActivity.class)
					.putExtra("CURR_TAB", tab)).setup().pause().stop().destroy();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		}
	}
}
