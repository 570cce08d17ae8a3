/*
 * Runs one free user through the VIP gate, the free-download quota and the download-all rule, then
 * repeats the same actions after a purchase. Comic 4's read button shows the VIP dialog, whose
 * button leads to payment. The sixth chapter download of comic 1 is refused with the quota dialog.
 * PaymentAPI.purchase then runs with the server set to accept, and UserAPI must report premium.
 * After that the sixth download goes through, comic 4's chapter list opens, and download-all
 * queues its chapters at once.
 */
package net.mm.s.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import host.AppHost;
import net.mm.s.cs.activity.ItemDetailComicsActivity;
import net.mm.s.cs.activity.ListChapterActivity;
import net.mm.s.cs.api.PaymentAPI;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.cached.ComicChapterCached;
import net.mm.s.cs.dialog.PaymentCardDialog;
import net.mm.s.cs.utils.DownloaderUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The VIP gate, the free-download quota and the premium-only batch download hold for a free user
 * and give way after a purchase through the billing stand-in. One test: a purchase cannot be
 * undone for the tests after it.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumRulesTest {

	@Test
	public void freeUserMeetsTheVipGateTheFreeQuotaAndTheBatchRuleUntilAPurchase() throws Exception {
		Steps.freeSpaceMb(100);
		AppHost.launch();
		// Comic 4 is a VIP comic: reading it shows the VIP dialog and starts no screen.
		ItemDetailComicsActivity vipComic = Steps.detail(4);
		vipComic.findViewById(R.id.item_detail_read).performClick();
		assertEquals(vipComic.getString(R.string.commons_require_vip_title), Steps.dialogTitle());
		assertNull(AppHost.nextStartedActivity());
		// its button leads to payment
		Steps.confirm();
		assertTrue(Steps.dialog() instanceof PaymentCardDialog);

		ListChapterActivity screen = Steps.chapters(1);
		ListView rows = Steps.list(screen, R.id.chapter_listview);
		for (int i = 0; i < 5; i++) {
			// Five downloads fill the free quota; the cache then counts 5 downloaded chapters.
			Steps.download(rows, i);
		}
		assertEquals(5, ComicChapterCached.getInstance(screen).counterChapterDownloaded(0));
		// The sixth download is refused with the quota dialog, and chapter 1025 is not queued.
		Steps.row(rows, 5).findViewById(R.id.chapter_item_btn_download).performClick();
		assertEquals(screen.getString(R.string.downloader_max_free_download_title), Steps.dialogTitle());
		assertFalse(DownloaderUtil.getInstance().isExist(1025));

		AppHost.server().setPurchaseAccepted(true);
		((PaymentAPI) PaymentAPI.getInstance()).purchase(screen, "Viettel", "123456789012", "123456789012", "");
		assertTrue(UserAPI.getInstance().isPremium());

		Steps.download(rows, 5);
		vipComic.findViewById(R.id.item_detail_read).performClick();
		// Now that the user is premium, the read tap on comic 4 starts its chapter list, which is
		// opened here.
		ListChapterActivity vipChapters = Steps.open(ListChapterActivity.class, Steps.started(ListChapterActivity.class));
		Steps.waitFor(() -> Steps.list(vipChapters, R.id.chapter_listview).getAdapter().getCount() == 13);
		// download-all queues every chapter at once (held here, not downloaded)
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
		vipChapters.findViewById(R.id.chapter_download_all).performClick();
		Steps.confirm();
		// The list has 13 adapter items, and download-all queues 12 chapters, as both the toast
		// and the queue size show.
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.downloader_progress_chapters, 12)));
		assertEquals(12, DownloaderUtil.getInstance().size());
	}
}
