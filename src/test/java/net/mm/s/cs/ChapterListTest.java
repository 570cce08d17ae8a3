/*
 * Opens comic 1's chapter list through Steps.chapters. It checks newest-first order, the sort
 * toggle, the jump box, pull-to-refresh, loading the next page, opening the reader and a fresh
 * start on reopening, plus a direct ChapterAPI call. A second test covers the gates in front of
 * reading and downloading: a 10 MB free-space check and the login requirement. Steps.freeSpaceMb
 * sets the free space that each test starts with.
 */
package net.mm.s.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import host.AppHost;
import net.mm.s.cs.activity.HomeActivity;
import net.mm.s.cs.activity.ListChapterActivity;
import net.mm.s.cs.activity.LoginDeviceActivity;
import net.mm.s.cs.activity.ReaderWebViewActivity;
import net.mm.s.cs.activity.UserSettingActivity;
import net.mm.s.cs.api.ChapterAPI;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.entity.ChapterEnt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 10: a comic's chapter list from its Read button, and the gates in front of it. */
@RunWith(RobolectricTestRunner.class)
public class ChapterListTest {

	@Test
	public void readButtonListsChaptersThatSortJumpRefreshAndLoadMore() throws Exception {
		// 100 MB is well above the 10 MB the second test shows a chapter needs, so the full-disk
		// dialog stays out of the way.
		Steps.freeSpaceMb(100);
		AppHost.launch();
		ListChapterActivity screen = Steps.chapters(1);
		ListView list = Steps.list(screen, R.id.chapter_listview);
		// the first read put the comic on the user's shelf at the server
		Steps.waitFor(() -> UserAPI.getInstance().getUserInfo(screen).shelfIds.contains(1));
		assertEquals("Rồng Huyền Thoại", screen.getTitle());
		// The total label counts the loaded rows: the first page holds chapters 30 down to 6, 25
		// rows in all.
		assertEquals(" /25", Steps.text(screen.getWindow().getDecorView(), R.id.chapter_total));
		assertEquals("Chương 30", Steps.chapterAt(list, 0).getName());

		screen.findViewById(R.id.chapter_sort).performClick();
		// Sorting reverses the 25 loaded rows, so chapter 6, the oldest loaded, comes first.
		assertEquals("Chương 6", Steps.chapterAt(list, 0).getName());

		TextView jump = (TextView) screen.findViewById(R.id.chapter_jump_text);
		// Neither input moves the list: position 0 stays first visible, and the assertion message
		// names the input that failed.
		for (String ignored : new String[] {"abc", "26"}) {
			jump.setText(ignored);
			screen.findViewById(R.id.chapter_go).performClick();
			// The always-true condition means only the call's waiting matters here; its result is
			// not used.
			AppHost.waitUntil(() -> true);
			assertEquals(ignored, 0, list.getFirstVisiblePosition());
		}

		// a refresh reloads the first page, newest first again
		Steps.pullDown(list);
		Steps.waitFor(() -> Steps.chapterAt(list, 0).getName().equals("Chương 30"));

		// jumping to chapter 1 shows the last row, which loads the next page
		jump.setText("1");
		screen.findViewById(R.id.chapter_go).performClick();
		// Loading the next page raises the count from 25 to 30, so the list then runs from 30 down
		// to 1 and chapter 1 sits at position 29.
		Steps.waitFor(() -> " /30".equals(Steps.text(screen.getWindow().getDecorView(), R.id.chapter_total)));
		assertEquals("Chương 1", Steps.chapterAt(list, 29).getName());

		// Position 2 is chapter 28 (30, 29, 28), and its extras at 341 and 344 carry id 1028 and
		// image path /1/28/.
		list.performItemClick(null, 2, 2);
Intent reader = Steps.started(ReaderWebViewActivity.class);
		assertEquals(1028, reader.getIntExtra("CHAPTER_ID_EXTRA", 0));
		assertEquals(1, reader.getIntExtra("CHAPTER_SORT_TYPE_EXTRA", 0));
		assertEquals("Rồng Huyền Thoại", reader.getStringExtra("CHAPTER_COMIC_NAME_EXTRA"));
		assertTrue(reader.getStringExtra("CHAPTER_FULL_INFO_EXTRA").contains("/img/page/1/28/1.png"));

		// reopened, the list starts again from its first page
		ListChapterActivity again = Steps.chapters(1);
		assertEquals(" /25", Steps.text(again.getWindow().getDecorView(), R.id.chapter_total));
		assertEquals("Chương 30", Steps.chapterAt(Steps.list(again, R.id.chapter_listview), 0).getName());

		// a comic without a name still gets its first page
		List<ChapterEnt> page = new ArrayList<ChapterEnt>();
		// The arguments after the delegate are 1, null, 1, 25 and false; the null is the missing
		// comic name.
		ChapterAPI.getInstance().getDetails(again, new ChapterAPI.ListChapterDegate() {
			@Override
			public void onListGetter(List<ChapterEnt> chapters, boolean isMore) {
				page.addAll(chapters);
			}

			@Override
			public void onErrorListGetter(Exception e) {
			}
		}, 1, null, 1, 25, false);
		// page is read straight after the call, so the check relies on onListGetter having run
		// before getDetails returned.
		assertEquals("Chương 30", page.get(0).getName());
	}

	@Test
	public void readingAndDownloadingNeedALoginAndAChapterNeedsTenMegabytesFree() throws Exception {
		// 9 MB is below the 10 MB a chapter needs, so tapping chapter 0 must show the full-disk
		// dialog and start nothing.
		Steps.freeSpaceMb(9);
		HomeActivity home = AppHost.launch();
		ListChapterActivity screen = Steps.chapters(1);
		Steps.list(screen, R.id.chapter_listview).performItemClick(null, 0, 0);
		assertEquals(screen.getString(R.string.commons_full_disk_title), Steps.dialogTitle());
		assertNull(AppHost.nextStartedActivity());
		// Confirming the dialog leads to the user settings screen.
		Steps.confirm();
		Steps.started(UserSettingActivity.class);

		// Logging out through Home's drawer affects the chapter screen that is already open.
		home.findViewById(R.id.drawer_btn_logout).performClick();
		assertFalse(UserAPI.getInstance().isLogin());
		Steps.row(Steps.list(screen, R.id.chapter_listview), 0).findViewById(R.id.chapter_item_btn_download).performClick();
		assertEquals(screen.getString(R.string.commons_please_login), ShadowToast.getTextOfLatestToast());
		// Without a login, Read on comic 1's detail starts nothing and shows a popup menu, whose
		// third child leads to the device login screen.
		Steps.detail(1).findViewById(R.id.item_detail_read).performClick();
		assertNull(AppHost.nextStartedActivity());
		PopupWindow menu = shadowOf(home.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		((ViewGroup) menu.getContentView()).getChildAt(2).performClick();
		Steps.started(LoginDeviceActivity.class);
	}
}
