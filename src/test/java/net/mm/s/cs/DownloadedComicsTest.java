/*
 * Checks the downloaded side of My comics for comic 2, whose chapters 9 and 8 are downloaded
 * first. The test then walks the downloaded comics list, that comic's downloaded chapter list with
 * sort and jump, offline reading from the stored page files, and deleting one chapter and then the
 * whole comic. Each step relies on what the previous one left stored, such as which chapters and
 * page files remain. It ends by downloading again, and by asking for downloaded chapters after the
 * stored chapter details are cleared, which must still produce exactly one answer.
 */
package net.mm.s.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.PageFileCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import host.AppHost;
import net.garvidor.core.cache.store.SerializingCache;
import net.mm.s.cs.activity.ItemDetailComicsActivity;
import net.mm.s.cs.activity.ListChapterActivity;
import net.mm.s.cs.activity.ListChapterDownloadedActivity;
import net.mm.s.cs.activity.MyComicActivity;
import net.mm.s.cs.activity.ReaderWebViewActivity;
import net.mm.s.cs.api.ChapterAPI;
import net.mm.s.cs.cached.ComicChapterCached;
import net.mm.s.cs.entity.ChapterEnt;
import net.mm.s.cs.entity.ComicEnt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 14: My comics, downloaded. One test, because the downloader keeps the context of its first
 * use, and Robolectric gives every test other directories.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadedComicsTest {

	@Test
	public void downloadedComicsListTheirChaptersReadOfflineFromTheFilesAndDeleteThem() throws Exception {
		Context app = Steps.app();
		Steps.freeSpaceMb(100);
		AppHost.launch();
		ListChapterActivity chapters = Steps.chapters(2);
		ListView rows = Steps.list(chapters, R.id.chapter_listview);
		// The page URLs of rows 0 and 1, chapters 9 and 8, are kept so their files can be found
		// later through the page cache.
		List<String> pages9 = Steps.chapterAt(rows, 0).getImgs();
		List<String> pages8 = Steps.chapterAt(rows, 1).getImgs();
		Steps.download(rows, 0);
		Steps.download(rows, 1);

		MyComicActivity my = Steps.open(MyComicActivity.class, new Intent(app, MyComicActivity.class).putExtra("CURR_TAB", 1));
		ListView comics = Steps.list(my, R.id.mydownloaded_listview);
		Steps.waitFor(() -> comics.getAdapter().getCount() == 2);
		assertEquals("Downloaded chapters: 2/5", Steps.text(my.getWindow().getDecorView(), R.id.mydownloaded_title));
		assertEquals("Kiếm Huyền Thoại", Steps.text(Steps.row(comics, 0), R.id.item_downloaded_name));
		// a row reused for a comic without author or description shows none
		View shown = comics.getAdapter().getView(0, null, comics);
		((ComicEnt) comics.getAdapter().getItem(0)).setAuthor("").setDesc("");
		View reused = comics.getAdapter().getView(0, shown, comics);
		assertEquals("", Steps.text(reused, R.id.item_downloaded_author) + Steps.text(reused, R.id.item_downloaded_desc));
		// Tapping the cover opens the comic's detail with id 2, while tapping the row opens its
		// downloaded chapters.
		Steps.row(comics, 0).findViewById(R.id.item_downloaded_cover).performClick();
		assertEquals(2, Steps.started(ItemDetailComicsActivity.class).getIntExtra("COMIC_ID_EXTRA", 0));
		comics.performItemClick(null, 0, 0);

		ListChapterDownloadedActivity downloaded = Steps.open(ListChapterDownloadedActivity.class,
				Steps.started(ListChapterDownloadedActivity.class));
		ListView list = Steps.list(downloaded, R.id.chapter_listview);
		Steps.waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("Chương 9", Steps.chapterAt(list, 0).getName());
		assertEquals("Chương 8", Steps.chapterAt(list, 1).getName());
		// sorted ascending, the list starts at chapter 8 and a jump to 1 goes to its first row
		Steps.tap(downloaded, R.id.chapter_sort);
		assertEquals("Chương 8", Steps.chapterAt(list, 0).getName());
		((TextView) downloaded.findViewById(R.id.chapter_jump_text)).setText("1");
		Steps.tap(downloaded, R.id.chapter_go);
		assertEquals(0, list.getSelectedItemPosition());
		Steps.tap(downloaded, R.id.chapter_sort);
		assertEquals("Chương 9", Steps.chapterAt(list, 0).getName());

		// offline, the reader shows the downloaded files as they are
		File page1 = PageFileCache.getInstance(app).getFile(pages9.get(0));
		// A fixed timestamp is set so the check after reading shows the reader used the file
		// without rewriting it.
		assertTrue(page1.setLastModified(1000000L));
		// Offline, so the pages can only come from the stored files.
		Steps.offline();
		list.performItemClick(null, 0, 0);
		ReaderWebViewActivity reader = Steps.open(ReaderWebViewActivity.class, Steps.started(ReaderWebViewActivity.class));
		Steps.waitFor(() -> Steps.pager(reader).getAdapter().getCount() > 0);
		assertEquals(pages9.size(), Steps.pager(reader).getAdapter().getCount());
		WebView page = Steps.page(reader, 0).getmMimoWebView();
		Steps.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("file://" + page1.getAbsolutePath()));
		assertEquals(1000000L, page1.lastModified());

		// deleting a chapter deletes its files
		Steps.row(list, 0).findViewById(R.id.chapter_downloaded_btn_remove).performClick();
		Steps.confirm();
		assertEquals("Chương 8", Steps.chapterAt(list, 0).getName());
		Steps.waitFor(() -> !page1.exists());
		List<ChapterEnt> left = ComicChapterCached.getInstance(app).getAllChaptersDownloadedByComicId(2);
		assertEquals(1, left.size());
		assertEquals(2008, left.get(0).getId());

		// deleting the comic deletes the rest
		Steps.row(comics, 0).findViewById(R.id.item_downloaded_remove).performClick();
		Steps.confirm();
		assertEquals(app.getString(R.string.dialog_delete_success, "Kiếm Huyền Thoại"), ShadowToast.getTextOfLatestToast());
		assertEquals(1, comics.getAdapter().getCount());
		for (String url : pages8) {
			Steps.waitFor(() -> !PageFileCache.getInstance(app).getFile(url).exists());
		}
		assertNull(ComicChapterCached.getInstance(app).getAllChaptersDownloadedByComicId(2));

		// its chapters can be downloaded again
		Steps.setOnline(true);
		ListView again = Steps.list(Steps.chapters(2), R.id.chapter_listview);
		// Once the comic is deleted, its chapter row shows the download button again.
		assertEquals(View.VISIBLE, Steps.row(again, 1).findViewById(R.id.chapter_item_btn_download).getVisibility());
		Steps.download(again, 1);

		// a comic whose chapter details are no longer stored still gets an answer, an empty one
		SerializingCache.getCache("COMIC_STORE_4_NAME_CHAPTER_FULL_DETAIL", app, 200).clear();
		List<Boolean> answers = new ArrayList<Boolean>();
		ComicChapterCached.getInstance(app).getChaptersDownloadedByComicId(new ChapterAPI.ListChapterDegate() {
			@Override
			public void onListGetter(List<ChapterEnt> chapters, boolean isMore) {
				answers.add(chapters == null);
			}

			@Override
			public void onErrorListGetter(Exception e) {
				answers.add(false);
			}
		}, 2, 1, 20);
		assertEquals("[true]", answers.toString());
	}
}
