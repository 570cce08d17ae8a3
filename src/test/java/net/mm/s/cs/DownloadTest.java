/*
 * Drives chapter downloading end to end on comic 1 in one test, and each section builds on the
 * queue and the downloaded count that the earlier ones leave behind. A chapter is first queued
 * from its list row. Its pages must then sit in the files the reader's page cache maps their URLs
 * to, and a finished notification must carry intents back to My comics and to a cancel screen. The
 * same screen and list are then reused for a download from the reader, a cancel through the
 * notification's close intent, the premium check on download-all and a page URL that fails. Last
 * come two cases where a local HTTP server holds its answer on semaphores, so the test can act
 * while a chapter is mid-download.
 */
package net.mm.s.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.a.a.PageFileCache;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;

import host.AppHost;
import net.mm.s.cs.activity.ListChapterActivity;
import net.mm.s.cs.activity.MyComicActivity;
import net.mm.s.cs.activity.ReaderWebViewActivity;
import net.mm.s.cs.api.PaymentAPI;
import net.mm.s.cs.cached.ComicChapterCached;
import net.mm.s.cs.dialog.DownloadComicDialog;
import net.mm.s.cs.entity.ChapterEnt;
import net.mm.s.cs.utils.DownloaderUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 12: downloading chapters for offline reading. One test, because the downloader keeps the
 * context of its first use, and Robolectric gives every test other directories.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	@Test
	public void chaptersDownloadFromRowAndReaderIntoTheReadersFilesWithNotificationAndCancel() throws Exception {
		Context app = Steps.app();
		Steps.freeSpaceMb(100);
		AppHost.launch();
		ListChapterActivity screen = Steps.chapters(1);
		ListView list = Steps.list(screen, R.id.chapter_listview);
		// The page URLs are read before the download so each one can later be looked up through
		// the page cache.
		List<String> pages = Steps.chapterAt(list, 0).getImgs();
		Steps.download(list, 0);
		assertTrue(ShadowToast.showedToast(app.getString(R.string.downloader_add_progress)));
		// every page is in the file the reader opens for its URL (PageFileCache), the downloader's file
		for (String url : pages) {
			// The files are found through the reader's own URL-to-file lookup, so pages saved
			// under any other path fail this check.
			assertTrue(url, PageFileCache.getInstance(app).getFile(url).exists());
		}
		// One chapter is counted now. The reader download below raises this to 2, and the refused
		// download-all must leave it at 2.
		assertEquals(1, ComicChapterCached.getInstance(app).counterChapterDownloaded(0));

		// The notification id is the chapter id, 1030 for row 0, which is the same id the close
		// intent carries below.
		Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1030);
		assertEquals("Rồng Huyền Thoại", done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertTrue(done.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
				.startsWith(app.getString(R.string.downloader_progress_finished, "Chương 30")));
		Intent tap = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals(MyComicActivity.class.getName(), tap.getComponent().getClassName());
		// CURR_TAB 1 is the tab that DownloadedComicsTest opens to reach the downloaded comics
		// list.
		assertEquals(1, tap.getIntExtra("CURR_TAB", 0));
		// FLAG_NO_CREATE only returns a PendingIntent already registered for request code 1030 and
		// ListChapterActivity, so this reads back the close intent the notification built instead
		// of making a new one.
		Intent close = shadowOf(PendingIntent.getActivity(app, 1030, new Intent(app, ListChapterActivity.class),
				PendingIntent.FLAG_NO_CREATE)).getSavedIntent();
		assertTrue(close.getBooleanExtra("INTENT_FROM_NOTIFY_CLOSE", false));
		assertEquals(1030, close.getIntExtra("INTENT_CHAPTER_ID_EXTRA", 0));

		// the list marks it downloaded
		View row = Steps.row(Steps.list(Steps.chapters(1), R.id.chapter_listview), 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.chapter_item_downloaded).getVisibility());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.chapter_item_btn_download).getVisibility());

		// Position 1 is chapter 1029. The list runs downward from chapter 30, so "next" in the
		// reader goes back up to chapter 30.
		list.performItemClick(null, 1, 1);
		ReaderWebViewActivity reader = Steps.open(ReaderWebViewActivity.class, Steps.started(ReaderWebViewActivity.class));
		reader.findViewById(R.id.reader_top_download_chapter).performClick();
		// The reader's download button hides once it is pressed, so the chapter cannot be queued
		// twice from there.
		assertEquals(View.GONE, reader.findViewById(R.id.reader_top_download_chapter).getVisibility());
		Steps.waitFor(() -> Steps.isDownloaded(1029));
		// the reader moves on to the downloaded chapter 30
		reader.findViewById(R.id.reader_bottom_next_chapter).performClick();
		Steps.waitFor(() -> "Chương 30".equals(Steps.text(reader.getWindow().getDecorView(), R.id.reader_chapter_name)));

		// a queued chapter is cancelled by the close button's screen
		List<Runnable> worker = new ArrayList<Runnable>();
		// Background tasks are collected in worker rather than run, so chapter 1028 stays queued
		// long enough to be cancelled.
		ShadowPausedAsyncTask.overrideExecutor(worker::add);
		Steps.row(list, 2).findViewById(R.id.chapter_item_btn_download).performClick();
		assertTrue(DownloaderUtil.getInstance().isExist(1028));
		// The notification's close intent is reused with chapter 1028 in place of 1030. The screen
		// cancels that chapter, toasts and finishes without showing a list.
		ListChapterActivity cancel = Steps.open(ListChapterActivity.class, new Intent(close)
				.putExtra("INTENT_CHAPTER_ID_EXTRA", 1028).putExtra("INTENT_CHAPTER_NAME_EXTRA", "Chương 28"));
		assertTrue(cancel.isFinishing());
		assertEquals(app.getString(R.string.downloader_progress_cancel, "Chương 28"), ShadowToast.getTextOfLatestToast());
		assertFalse(DownloaderUtil.getInstance().isExist(1028));
		// Once the executor is restored, the held tasks run after the cancel, which shows that a
		// cancelled chapter is not saved even when its work still runs.
		ShadowPausedAsyncTask.reset();
		for (Runnable task : worker) {
			task.run();
		}
		AppHost.waitUntil(() -> true);
		assertFalse(Steps.isDownloaded(1028));

		// download-all is for premium users only
		screen.findViewById(R.id.chapter_download_all).performClick();
		assertTrue(Steps.dialog() instanceof DownloadComicDialog);
		Steps.confirm();
		assertEquals(app.getString(R.string.commons_require_vip_user), ShadowToast.getTextOfLatestToast());
		// Confirming download-all as a non-premium user only toasts. Nothing is queued, and the
		// count stays at 2 (chapters 30 and 29).
		assertEquals(0, DownloaderUtil.getInstance().size());
		assertEquals(2, ComicChapterCached.getInstance(app).counterChapterDownloaded(0));

		// a page the server does not have leaves its chapter not downloaded
		ChapterEnt broken = Steps.chapterAt(list, 3).deepCopy();
		broken.getImgs().set(0, broken.getImgs().get(0).replace("/img/", "/none/"));
		DownloaderUtil.getInstance().addQueueDownload(screen, broken);
		// The failed chapter leaves the queue but must not be recorded as downloaded.
		Steps.waitFor(() -> !DownloaderUtil.getInstance().isExist(1027));
		AppHost.waitUntil(() -> true);
		assertFalse(Steps.isDownloaded(1027));

		// pages from a server that answers when told, to act while a chapter downloads
		Semaphore asked = new Semaphore(0), answer = new Semaphore(0);
		// Port 0 takes any free port, which is read back into slowUrl.
		HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		slow.createContext("/", exchange -> {
			asked.release();
			answer.acquireUninterruptibly();
			exchange.sendResponseHeaders(200, 1);
			exchange.getResponseBody().write(1);
			exchange.close();
		});
		slow.start();
		String slowUrl = "http://127.0.0.1:" + slow.getAddress().getPort() + "/";

		// cancelling the chapter that downloads lets the one queued after it download
		ChapterEnt cancelled = Steps.chapterAt(list, 4).deepCopy();
		cancelled.getImgs().set(0, slowUrl + "1.png");
		DownloaderUtil.getInstance().addQueueDownload(screen, cancelled);
		// Chapter 1026 is known to be downloading once the server has been asked for its page.
		Steps.waitFor(asked::tryAcquire);
		// Row 5, chapter 1025, is queued behind it, and then 1026 is removed while its request is
		// still held. After the release only 1025 must end downloaded.
		Steps.row(list, 5).findViewById(R.id.chapter_item_btn_download).performClick();
		DownloaderUtil.getInstance().remove(1026);
		answer.release();
		Steps.waitFor(() -> Steps.isDownloaded(1025));
		assertFalse(Steps.isDownloaded(1026));

		// a batch queued by a premium user while a chapter downloads: both download
		AppHost.server().setPurchaseAccepted(true);
		((PaymentAPI) PaymentAPI.getInstance()).purchase(screen, "Viettel", "123456789012", "123456789012", "");
		// The purchase is accepted first, so the batch below comes from a premium user. Chapter
		// 1024 is then held at the server while chapter 1023 is added as a batch, and both must
		// finish.
		ChapterEnt first = Steps.chapterAt(list, 6).deepCopy();
		first.getImgs().set(0, slowUrl + "2.png");
		DownloaderUtil.getInstance().addQueueDownload(screen, first);
		Steps.waitFor(asked::tryAcquire);
		DownloaderUtil.getInstance().addQueueDownloads(screen, Arrays.asList(Steps.chapterAt(list, 7)));
		answer.release();
		Steps.waitFor(() -> Steps.isDownloaded(1024) && Steps.isDownloaded(1023));
		// stop(0) closes the server without waiting for open exchanges.
		slow.stop(0);
	}
}
