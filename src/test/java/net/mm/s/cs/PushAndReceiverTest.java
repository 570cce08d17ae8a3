/*
 * Checks push handling, the viewed log and the connectivity receiver. GCMIntentService is built
 * fresh for each message and given Intents made by push, which carry the id, name, title, text,
 * image and JSON data extras. The tests read the posted notification and the Intent saved in its
 * PendingIntent, which opens must read back. Registration and logging are checked against the
 * lists the ComicServer keeps, such as its push keys and logs. The receiver test looks for a
 * NetworkReceiver among the receivers for the connectivity action.
 */
package net.mm.s.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.google.android.gcm.GCMRegistrar;

import comicserver.ComicServer;
import host.AppHost;
import net.garvidor.core.services.NetworkReceiver;
import net.mm.s.cs.activity.HomeActivity;
import net.mm.s.cs.activity.ItemDetailComicsActivity;
import net.mm.s.cs.activity.ItemDetailNewsActivity;
import net.mm.s.cs.activity.ListComicByCateActivity;
import net.mm.s.cs.activity.ReaderWebViewActivity;
import net.mm.s.cs.api.UserAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 30, 32 and 34: push registration and messages, usage logs, the connectivity receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushAndReceiverTest {
	/**
	 * The application and its notification manager are shared by the helpers and the tests.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

	@Test
	public void registrationIdReachesTheServiceAndIsUploadedAfterTheSession() throws Exception {
		ComicServer server = AppHost.server();
		PackageInfo gsf = new PackageInfo();
		gsf.packageName = "com.google.android.gsf";
		// GCMRegistrar checks that this package is installed before it registers, so a bare
		// PackageInfo carrying only the name is enough.
		shadowOf(app.getPackageManager()).installPackage(gsf);
		AppHost.launch();
		String regId = GCMRegistrar.getRegistrationId(app);
		int userId = UserAPI.getInstance().getUserInfo(app).id;
		// The server must end up with a push key that holds both the registration id and this
		// user's id.
		assertTrue(AppHost.waitUntil(() -> server.pushKeys().values().stream()
				.anyMatch(k -> regId.equals(k.get("keyPush")) && Integer.valueOf(userId).equals(k.get("user")))));

		// This is the registration service intent started during launch. Handing it to the service
		// makes the service report the same id.
		Intent registration = shadowOf(app).getNextStartedService();
		service().onHandleIntent(registration);
		assertEquals(regId, GCMIntentService.getRegistrationId());
	}

	@Test
	public void comicPushShowsANotificationThatOpensTheComic() throws Exception {
		AppHost.server();
		// The notification id comes from notifId, so "7" is posted as notification 7.
		service().onHandleIntent(push("7", "COMIC-4", "{\"itemType\":2,\"itemId\":5}"));
		Notification shown = shadowOf(notifications).getNotification(7);
		assertEquals("Truyện mới", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Chương mới đã có", shown.extras.getString(Notification.EXTRA_TEXT));
		// The notification opens comic 5 and carries its own id as NOTIFY_ID_LOG, with the
		// from-notify flag set.
		Intent open = opens(7);
		assertEquals(ItemDetailComicsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(5, open.getIntExtra("COMIC_ID_EXTRA", 0));
		assertEquals(7, open.getIntExtra("NOTIFY_ID_LOG", 0));
		assertTrue(open.getBooleanExtra("INTENT_FROM_NOTIFY", false));
	}

	@Test
	public void eachItemTypeOpensItsScreenAndOtherMessagesPostNothing() throws Exception {
		AppHost.server();
		// Each itemType opens a different screen: 3 opens news, 4 opens a chapter with itemLink as
		// its comic id, 1 opens a category with content as its info, and 7 opens Home.
		service().onHandleIntent(push("1", "COMIC-4", "{\"itemType\":3,\"itemId\":2}"));
		assertEquals(ItemDetailNewsActivity.class.getName(), opens(1).getComponent().getClassName());
		assertEquals(2, opens(1).getIntExtra("NEWS_ID_EXTRA", 0));

		service().onHandleIntent(push("2", "COMIC-4", "{\"itemType\":4,\"itemId\":3001,\"itemLink\":\"3\",\"content\":\"{}\"}"));
		assertEquals(ReaderWebViewActivity.class.getName(), opens(2).getComponent().getClassName());
		assertEquals(3001, opens(2).getIntExtra("CHAPTER_ID_EXTRA", 0));
		assertEquals(3, opens(2).getIntExtra("CHAPTER_COMIC_ID_EXTRA", 0));

		service().onHandleIntent(push("3", "COMIC-4", "{\"itemType\":1,\"itemId\":3,\"content\":\"{\\\"id\\\":3}\"}"));
		assertEquals(ListComicByCateActivity.class.getName(), opens(3).getComponent().getClassName());
		assertEquals("{\"id\":3}", opens(3).getStringExtra("CATE_INFO_EXTRA"));

		service().onHandleIntent(push("4", "COMIC-4", "{\"itemType\":7,\"title\":\"VIP\"}"));
		assertEquals(HomeActivity.class.getName(), opens(4).getComponent().getClassName());

		// A message whose name is not this app's posts no notification.
		service().onHandleIntent(push("5", "OTHER-APP", "{\"itemType\":2,\"itemId\":5}"));
		assertNull(shadowOf(notifications).getNotification(5));
		// a push without data opens Home
		service().onHandleIntent(push("6", "COMIC-4", ""));
		assertEquals(HomeActivity.class.getName(), opens(6).getComponent().getClassName());
	}

	@Test
	public void openingTheAppFromAPushSendsTheViewedLog() throws Exception {
		ComicServer server = AppHost.server();
		AppHost.launch();
		int userId = UserAPI.getInstance().getUserInfo(app).id;
		// two pushes for Home: the first one's notification opens its own content
		service().onHandleIntent(push("8", "COMIC-4", "{\"itemType\":6,\"title\":\"Chào\"}"));
		service().onHandleIntent(push("9", "COMIC-4", "{\"itemType\":6,\"title\":\"Chào\"}"));
		Robolectric.buildActivity(HomeActivity.class, opens(8)).setup();
		assertTrue(AppHost.waitUntil(() -> server.logs().stream().anyMatch(l -> "notify".equals(l.get("name"))
				&& "viewed".equals(l.get("act")) && Integer.valueOf(8).equals(l.get("itemId"))
				&& Integer.valueOf(userId).equals(l.get("user")))));
	}

	@Test
	public void theNetworkReceiverIsRegisteredForConnectivityChanges() {
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		BroadcastReceiver receiver = null;
		// The loop keeps the last NetworkReceiver found among the receivers for the connectivity
		// action.
		for (BroadcastReceiver r : shadowOf(app).getReceiversForIntent(change)) {
			if (r instanceof NetworkReceiver) {
				receiver = r;
			}
		}
		assertNotNull(receiver);
	}

	private static GCMIntentService service() {
		// A new created service is built for each call, so no state is carried from one message to
		// the next.
		return Robolectric.buildService(GCMIntentService.class).create().get();
	}

	/** A GCM message as the push server sends it. */
	private static Intent push(String id, String name, String data) {
		// The extras use the keys and the string form that the service reads; notifData holds
		// JSON, or an empty string for no data.
		return new Intent().putExtra("notifId", id).putExtra("notifName", name).putExtra("notifTitle", "Truyện mới")
				.putExtra("notifContent", "Chương mới đã có").putExtra("notifImgUrl", "").putExtra("notifData", data);
	}

	private Intent opens(int notificationId) {
		// Reads the Intent saved inside the notification's content PendingIntent; it throws when
		// no notification with that id was posted.
		return shadowOf(shadowOf(notifications).getNotification(notificationId).contentIntent).getSavedIntent();
	}
}
