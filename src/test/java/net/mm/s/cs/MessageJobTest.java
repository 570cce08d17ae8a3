/*
 * Drives the message screens, the routing a tapped message takes, and the news detail screen under
 * Robolectric, with AppHost launching the app and Steps reading views and dialogs. The first test
 * redeems a gift code so the private list has a row. It then taps each public row and checks which
 * dialog or Intent comes out, and rebuilds one tab's view. The second loads an article opened from
 * a notification and an id with no article. The third calls DialogManager.showItemType directly.
 * The helpers find a list by its fragment's argument, count rows without footers, and collect the
 * activity a tap starts.
 */
package net.mm.s.cs;

import static net.mm.s.cs.Steps.app;
import static net.mm.s.cs.Steps.dialog;
import static net.mm.s.cs.Steps.string;
import static net.mm.s.cs.Steps.tap;
import static net.mm.s.cs.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;

import java.time.Duration;

import host.AppHost;
import net.garvidor.core.AppResources;
import net.mm.s.cs.activity.HomeActivity;
import net.mm.s.cs.activity.ItemDetailComicsActivity;
import net.mm.s.cs.activity.ItemDetailNewsActivity;
import net.mm.s.cs.activity.ListComicByCateActivity;
import net.mm.s.cs.activity.ListMessageActivity;
import net.mm.s.cs.activity.ReaderWebViewActivity;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.dialog.CommonDialog;
import net.mm.s.cs.dialog.DialogManager;
import net.mm.s.cs.dialog.PaymentCardDialog;
import net.mm.s.cs.entity.EItemType;
import net.mm.s.cs.entity.MessageEnt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 16 (messages and where a tapped message leads) and 17 (news detail). */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {

	/**
	 * Returns the message list of the first fragment whose MESSAGE_TYPE_EXTRA argument equals
	 * isPrivate, so true gives the private tab and false the public one. It returns null when no
	 * fragment matches, and it needs every fragment in the manager to have arguments and a view.
	 */
	private static ListView list(ListMessageActivity activity, boolean isPrivate) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (f.getArguments().getBoolean("MESSAGE_TYPE_EXTRA") == isPrivate)
				return (ListView) f.getView().findViewById(R.id.message_listview);
		return null;
	}

	private static int rows(ListView list) {
		// Footer views are counted by getCount, so they are taken off; for example, 8 items with 1
		// footer give 7 message rows.
		return list.getCount() - list.getFooterViewsCount();
	}

	/** Taps a message row and returns the screen it asked for. */
	private static Intent open(ListView list, int row) {
		// No row view is passed; the row index serves as both the position and the id.
		list.performItemClick(null, row, row);
		// This is null when the tap started nothing, for example when it only showed a dialog.
		return AppHost.nextStartedActivity();
	}

	private static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void drawerOpensPublicAndPrivateMessagesAndEachOpensItsItem() throws Exception {
		HomeActivity home = AppHost.launch();
		// a redeemed gift code leaves a private message for the user
		UserAPI.getInstance().sendGiftcode(home, "SHELF10");
		tap(home, R.id.drawer_message);
		ListMessageActivity messages = Robolectric.buildActivity(ListMessageActivity.class,
				AppHost.nextStartedActivity()).setup().get();
		ListView pub = list(messages, false), pri = list(messages, true);
		// The 7 public rows come from the server and the 1 private row is the gift-code message
		// from the redeem above. waitUntil's boolean is asserted so that a timeout fails the test.
		assertTrue(AppHost.waitUntil(() -> rows(pub) == 7 && rows(pri) == 1));

		// Row 0 opens no screen: it shows a CommonDialog whose title is that message's own title.
		pub.performItemClick(null, 0, 0);
		Dialog popup = dialog();
		assertTrue(popup instanceof CommonDialog && popup.isShowing());
		assertEquals(((MessageEnt) pub.getItemAtPosition(0)).title, text(popup, AppResources.Ids.TITLE));
		popup.dismiss();

		// Each of rows 1 to 5 starts a different target: comic detail for id 1, news for id 2, the
		// reader for chapter 3001 of comic 3, the list of category 3, and an ACTION_VIEW intent
		// for an http link.
		Intent comic = open(pub, 1);
		assertEquals(ItemDetailComicsActivity.class.getName(), screen(comic));
		assertEquals(1, comic.getIntExtra("COMIC_ID_EXTRA", 0));
		Intent news = open(pub, 2);
		assertEquals(ItemDetailNewsActivity.class.getName(), screen(news));
		assertEquals(2, news.getIntExtra("NEWS_ID_EXTRA", 0));
		Intent chapter = open(pub, 3);
		assertEquals(ReaderWebViewActivity.class.getName(), screen(chapter));
		assertEquals(3001, chapter.getIntExtra("CHAPTER_ID_EXTRA", 0));
		assertEquals(3, chapter.getIntExtra("CHAPTER_COMIC_ID_EXTRA", 0));
		assertTrue(chapter.getStringExtra("CHAPTER_FULL_INFO_EXTRA").contains("\"id\":3001"));
		Intent cate = open(pub, 4);
		assertEquals(ListComicByCateActivity.class.getName(), screen(cate));
		assertTrue(cate.getStringExtra("CATE_INFO_EXTRA").startsWith("{\"id\":3,"));
		Intent link = open(pub, 5);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://example.com/", link.getDataString());
		// Row 6 starts no activity; it shows the payment card dialog instead.
		pub.performItemClick(null, 6, 6);
		assertTrue(dialog() instanceof PaymentCardDialog && dialog().isShowing());
		dialog().dismiss();

		// The private row shows its message in a dialog titled with the redeemed code.
		pri.performItemClick(null, 0, 0);
		assertEquals("Mã quà tặng SHELF10", text(dialog(), AppResources.Ids.TITLE));

		// a tab whose view is taken down and made again shows its list again
		Fragment tab = ComicGridTest.tab(messages, 0);
		// Detaching destroys the tab's view and attaching builds it again. commitNow runs each
		// step at once, so the list is recreated before the wait looks for its 7 rows.
		messages.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
		messages.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
		assertTrue(AppHost.waitUntil(() -> rows(list(messages, false)) == 7));

		// leaving the messages within their lists' 500 ms delay
		Robolectric.buildActivity(ListMessageActivity.class, messages.getIntent()).setup().pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	@Test
	public void newsDetailShowsTheArticleOrNotFoundAndBackFromAPushGoesHome() throws Exception {
		// The returned server is not used; the call is made before the activity is built.
		AppHost.server();
		Intent intent = new Intent(app(), ItemDetailNewsActivity.class).putExtra("NEWS_ID_EXTRA", 2);
		// With INTENT_FROM_NOTIFY set, Back does not only finish: it starts HomeActivity, as the
		// check after onBackPressed shows.
		ItemDetailNewsActivity news = Robolectric.buildActivity(ItemDetailNewsActivity.class,
				intent.putExtra("INTENT_FROM_NOTIFY", true)).setup().get();
		assertEquals("Cập nhật hằng tuần", news.getTitle().toString());
		assertTrue(page(news).contains("Truyện mới được cập nhật mỗi tuần."));
		news.onBackPressed();
		assertEquals(HomeActivity.class.getName(), screen(AppHost.nextStartedActivity()));

		// Id 99 matches no article, so the page holds the not-found and no-connection strings
		// joined by a <br>.
		ItemDetailNewsActivity missing = Robolectric.buildActivity(ItemDetailNewsActivity.class,
				new Intent(app(), ItemDetailNewsActivity.class).putExtra("NEWS_ID_EXTRA", 99)).setup().get();
		assertEquals(string(R.string.commons_not_found) + "<br>" + string(R.string.commons_not_connection), page(missing));
	}

	private static String page(Activity news) {
		// Returns the HTML last given to loadDataWithBaseURL on the news web view.
		return shadowOf((WebView) news.findViewById(R.id.webview_news)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void routingOpensNoLinkWithoutHttpAndReportsAnUnknownType() {
		Activity context = Robolectric.buildActivity(Activity.class).setup().get();
		// The link has no http scheme, so no screen opens.
		DialogManager.showItemType(context, "t", "", "", 0, EItemType.LINK, "example.com/page");
		assertNull(AppHost.nextStartedActivity());
		// findByValue(9) yields a type that routing does not open.
		DialogManager.showItemType(context, "t", "", "", 0, EItemType.findByValue(9), "");
		assertNull(AppHost.nextStartedActivity());
		// One toast appears across both calls, and neither call starts an activity.
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
