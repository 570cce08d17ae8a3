/*
 * Tests the chapter reader and the page it remembers. The chapter helper opens comic 1's chapter
 * list and taps the row for a chapter, and read opens the resulting Intent and waits for that
 * chapter's name and pages. The first test checks the page images and the menus, moves between
 * chapters, opens the side list, refreshes, opens settings and user info, and pulls an early
 * reader. The second saves a page through the wheel and by Back, then reopens the chapter there.
 * The last adds ReaderFragment pages directly to check a rebuild, a cut download and a page
 * removed early.
 */
package net.mm.s.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.a.a.PageFileCache;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import host.AppHost;
import kankan.wheel.widget.WheelView;
import net.mm.s.cs.activity.ReaderWebViewActivity;
import net.mm.s.cs.activity.UserSettingActivity;
import net.mm.s.cs.cached.ComicChapterCached;
import net.mm.s.cs.dialog.MyInfoDialog;
import net.mm.s.cs.dialog.WheelGo2PageDialog;
import net.mm.s.cs.fragments.ReaderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 11: reading a chapter, and the page it remembers. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	/** A chapter of comic 1 opened from its row in the chapter list (row 0 is chapter 30). */
	private static Intent chapter(int order) throws Exception {
		// Gives Steps 100 MB of free space, then launches the app before opening the chapter list.
		Steps.freeSpaceMb(100);
		AppHost.launch();
		// Rows run from chapter 30 downward, so the row is 30 minus order; for example, chapter 27
		// is row 3.
		Steps.list(Steps.chapters(1), R.id.chapter_listview).performItemClick(null, 30 - order, 0);
		return Steps.started(ReaderWebViewActivity.class);
	}

	private static ReaderWebViewActivity read(Intent intent, String chapter) throws InterruptedException {
		ReaderWebViewActivity reader = Steps.open(ReaderWebViewActivity.class, intent);
		// Waits until the chapter name matches and the pager has at least one page.
		Steps.waitFor(() -> chapter.equals(name(reader)) && Steps.pager(reader).getAdapter().getCount() > 0);
		return reader;
	}

	private static String name(Activity reader) {
		return Steps.text(reader.getWindow().getDecorView(), R.id.reader_chapter_name);
	}

	private static String pageLabel(Activity reader) {
		return Steps.text(reader.getWindow().getDecorView(), R.id.reader_current_page_label);
	}

	@Test
	public void readerShowsTheChapterPagesAndMovesBetweenChapters() throws Exception {
		ReaderWebViewActivity reader = read(chapter(27), "Chương 27");
		// Chapter 27 has 3 pages, and the label counts from 1.
		assertEquals(3, Steps.pager(reader).getAdapter().getCount());
		assertEquals("Trang 1/3", pageLabel(reader));
		// the page shows the image file that PageFileCache fetched from the server
		WebView first = Steps.page(reader, 0).getmMimoWebView();
		Steps.waitFor(() -> first.getVisibility() == View.VISIBLE);
		String file = PageFileCache.getInstance(reader).getFile(AppHost.server().baseUrl() + "/img/page/1/27/1.png").getAbsolutePath();
		// The page HTML points at the local file that PageFileCache saved for that page's URL.
		assertTrue(shadowOf(first).getLastLoadDataWithBaseURL().data.contains("<img src=\"file://" + file));

		View topMenu = reader.findViewById(R.id.reader_top_menu);
		// Waits for the top menu to hide, then shows it through the menu button's first child.
		Steps.waitFor(() -> topMenu.getVisibility() != View.VISIBLE);
		((ViewGroup) reader.findViewById(R.id.reader_menu_button)).getChildAt(0).performClick();
		assertEquals(View.VISIBLE, topMenu.getVisibility());
		// The menu key hides the top menu again, leaving it INVISIBLE rather than GONE.
		reader.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(View.INVISIBLE, topMenu.getVisibility());

		reader.findViewById(R.id.reader_bottom_next_chapter).performClick();
		Steps.waitFor(() -> "Chương 28".equals(name(reader)));
		reader.findViewById(R.id.reader_bottom_previous_chapter).performClick();
		Steps.waitFor(() -> "Chương 27".equals(name(reader)));
		// a second move while the first is still loading opens the chapter after both
		reader.findViewById(R.id.reader_bottom_next_chapter).performClick();
		reader.findViewById(R.id.reader_bottom_next_chapter).performClick();
		Steps.waitFor(() -> "Chương 29".equals(name(reader)));

		reader.findViewById(R.id.reader_bottom_goto_chapter).performClick();
		PopupWindow chapters = shadowOf(reader.getApplication()).getLatestPopupWindow();
		assertTrue(chapters.isShowing());
		ListView side = (ListView) chapters.getContentView().findViewById(R.id.chapter_listview);
		// The side list holds one item beside the 25 chapters.
		assertEquals(25, side.getAdapter().getCount() - 1);
		// Row 5 is chapter 25, which has 4 pages.
		side.performItemClick(null, 5, 5);
		Steps.waitFor(() -> "Chương 25".equals(name(reader)) && Steps.pager(reader).getAdapter().getCount() == 4);

		Object before = Steps.page(reader, 0);
		reader.findViewById(R.id.reader_top_refesh_chapter).performClick();
		AppHost.waitUntil(() -> true);
		// A refresh builds a new page object in place of the old one.
		assertNotSame(before, Steps.page(reader, 0));

		reader.findViewById(R.id.reader_top_setting).performClick();
		Steps.started(UserSettingActivity.class);
		reader.findViewById(R.id.reader_top_user_info).performClick();
		assertTrue(Steps.dialog() instanceof MyInfoDialog && Steps.dialog().isShowing());

		// last, as every reader shares the bars' shown state: opened from a chapter push, a pull to
		// the previous chapter before the chapter list has come moves nowhere
		ReaderWebViewActivity early = Robolectric.buildActivity(ReaderWebViewActivity.class, new Intent(reader,
				ReaderWebViewActivity.class).putExtra("CHAPTER_ID_EXTRA", 1027).putExtra("CHAPTER_COMIC_ID_EXTRA", 1))
				.create().get();
		View pull = early.findViewById(R.id.reader_pull_refresh_galleryviewpager);
		long t = SystemClock.uptimeMillis();
		// The x positions of the drag: down at 10, moves to 60 and then 400, and up at 400, all at
		// y 10.
		float[] xs = {10, 60, 400, 400};
		for (int i = 0; i < xs.length; i++) {
			// The first point is ACTION_DOWN, the last is ACTION_UP, and the points between are
			// ACTION_MOVE.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, action, xs[i], 10, 0));
		}
		assertFalse(early.isFinishing());
	}

	@Test
	public void goToPageIsSavedAndTheChapterReopensThere() throws Exception {
		Intent intent = chapter(28);
		ReaderWebViewActivity reader = read(intent, "Chương 28");
		reader.findViewById(R.id.reader_bottom_goto_page).performClick();
		Activity wheel = Steps.open(WheelGo2PageDialog.class, Steps.started(WheelGo2PageDialog.class));
		((WheelView) wheel.findViewById(R.id.wheel_reader_go2page)).setCurrentItem(2);
		wheel.findViewById(R.id.wheel_reader_go2page_ok).performClick();
		assertTrue(wheel.isFinishing());
		assertEquals(2, Steps.pager(reader).getCurrentItem());
		// Page index 2 of 4 is shown as page 3/4, and index 2 is saved for chapter 1028 at once.
		assertEquals("Trang 3/4", pageLabel(reader));
		assertEquals(2, ComicChapterCached.getInstance(reader).getCurrentIndexReading(1028));

		// a swipe is saved by Back, not at once
		Steps.pager(reader).setCurrentItem(1);
		assertEquals(2, ComicChapterCached.getInstance(reader).getCurrentIndexReading(1028));
		// Back is pressed only after the top menu has hidden.
		Steps.waitFor(() -> reader.findViewById(R.id.reader_top_menu).getVisibility() != View.VISIBLE);
		reader.onBackPressed();
		assertTrue(reader.isFinishing());

		ReaderWebViewActivity again = read(intent, "Chương 28");
		// Reopening the same Intent lands on the page the swipe chose, index 1, shown as page 2/4.
		assertEquals(1, Steps.pager(again).getCurrentItem());
		assertEquals("Trang 2/4", pageLabel(again));
	}

	/** Adds a page for url to the screen and returns it once its loading panel is gone. */
	private static ReaderFragment show(FragmentActivity screen, String url) throws InterruptedException {
		// The page is tagged with its URL so that loaded can find it again, even after the
		// activity has been rebuilt.
		screen.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, ReaderFragment.newInstance(screen, url), url).commitNow();
		return loaded(screen, url);
	}

	private static ReaderFragment loaded(FragmentActivity screen, String url) throws InterruptedException {
		ReaderFragment page = (ReaderFragment) screen.getSupportFragmentManager().findFragmentByTag(url);
		// The page counts as loaded once its loading panel is GONE, whether it then shows the
		// image or the retry panel.
		Steps.waitFor(() -> page.getView().findViewById(R.id.pager_item_container_loading).getVisibility() == View.GONE);
		return page;
	}

	@Test
	public void aPageLoadsAfterTheSystemRebuildsItAndNeitherACutDownloadNorAnEarlyCloseBreaksIt() throws Exception {
		String url = AppHost.server().baseUrl() + "/img/page/1/27/1.png";
		ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
		show(screen.get(), url);
		// rebuilt by the system, as after a rotation
		screen.recreate();
		assertEquals(View.VISIBLE, loaded(screen.get(), url).getmMimoWebView().getVisibility());

		// the connection drops after 100 of 4000 bytes
		ServerSocket server = new ServerSocket(0);
		// For each connection the thread reads the request, announces 4000 bytes, sends 100 and
		// closes. It leaves the loop once accept throws after server.close.
		Thread cutter = new Thread(() -> {
			try {
				while (true) {
					try (Socket s = server.accept()) {
						s.getInputStream().read(new byte[4096]);
						OutputStream out = s.getOutputStream();
						out.write("HTTP/1.1 200 OK\r\nContent-Length: 4000\r\n\r\n".getBytes("US-ASCII"));
						out.write(new byte[100]);
					}
				}
			} catch (Exception closed) {
			}
		});
		cutter.start();
		String cut = "http://127.0.0.1:" + server.getLocalPort() + "/img/cut.png";
		ReaderFragment page = show(screen.get(), cut);
		server.close();
		// The cut download leaves the retry panel showing and no cached file for that URL.
		assertEquals(View.VISIBLE, page.getView().findViewById(R.id.pager_item_retry_container).getVisibility());
		assertFalse(PageFileCache.getInstance(screen.get()).getFile(cut).exists());

		// a page closed before it had a view
		FragmentManager early = Robolectric.buildActivity(FragmentActivity.class).create().get().getSupportFragmentManager();
		ReaderFragment closed = ReaderFragment.newInstance(screen.get(), url);
		early.beginTransaction().add(android.R.id.content, closed).commitNow();
		early.beginTransaction().remove(closed).commitNow();
	}
}
