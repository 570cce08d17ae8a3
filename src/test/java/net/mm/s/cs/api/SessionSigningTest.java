/*
 * Tests UserAPI's session and request signing against the test server. A fresh launch gets a
 * session and a server key, leaves a device key file on external storage, and lets calls that need
 * the session, such as getMessages, return data. The meta in a response is shown to bring premium
 * state and expiry to a cached user from before a purchase. genS is checked directly: it copies
 * the server time from the last parsed meta and a 32-hex-digit signature into the headers. It does
 * not add t to the parameters.
 */
package net.mm.s.cs.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import comicserver.ComicServer;
import host.AppHost;
import net.mm.s.cs.R;
import net.mm.s.cs.activity.HomeActivity;
import net.mm.s.cs.entity.MessageEnt;
import net.mm.s.cs.entity.UserInfoEnt;
import net.mm.s.cs.utils.AppUtils;
import net.mm.s.cs.utils.JSONUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Job 35: session id, request signing, the server's meta and the device key file. */
@RunWith(RobolectricTestRunner.class)
public class SessionSigningTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The shared instance, cast to reach the UserAPI methods used here.
	 */
	private final UserAPI users = (UserAPI) UserAPI.getInstance();

	@Test
	public void signedRequestsCarryTheSessionAndTheDeviceKeyIsKeptOnExternalStorage() throws Exception {
		AppHost.server();
		// Mounted storage makes the key file land there; the last test runs in the default
		// unmounted state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Drops the cached user data, so the launch must fetch a new session and key.
		users.clearCachedAll(app);
		HomeActivity home = AppHost.launch();
		// The updated list having items shows that the start-up requests have finished.
		assertTrue(AppHost.waitUntil(() -> {
			View list = home.findViewById(R.id.home_item_updated_listview);
			return list != null && ((AdapterView<?>) list).getCount() > 0;
		}));
		// The server key must match the key file, the device info and a seven-message fetch that
		// needs the session.
		String serverKey = users.getUserInfo(app).serverKey;
		File keyFile = new File(Environment.getExternalStorageDirectory(), ".mmExtent/COMIC-4");
		// The key file holds one line: the server key, a comma, then a 32-character value.
		String[] line = new String(Files.readAllBytes(keyFile.toPath()), StandardCharsets.UTF_8).trim().split(",");
		assertEquals(serverKey, line[0]);
		assertEquals(32, line[1].length());
		assertEquals(serverKey, AppUtils.getDeviceInfoEnt(app).serverKey);
		// a call that needs the session
		assertEquals(7, messages(false).size());
	}

	@Test
	public void serverMetaBringsPremiumStateAndExpiryToAStaleCachedUser() throws Exception {
		ComicServer server = AppHost.server();
		HomeActivity home = AppHost.launch();
		// A copy made by serializing and parsing, so later changes to the cached user do not reach
		// it.
		UserInfoEnt stale = UserInfoEnt.parseEnt(JSONUtil.Serialize(users.getUserInfo(app)));
		server.setPurchaseAccepted(true);
		try {
			((PaymentAPI) PaymentAPI.getInstance()).purchase(home, "Mobifone", "223456789012", "223456789012", "");
		} finally {
			// Reset in finally, so purchases are refused again whatever the outcome.
			server.setPurchaseAccepted(false);
		}
		String dateExpire = users.getUserInfo(app).dateExpire;
		// this install still holds the user as it was before the purchase (made on another install)
		users.setCachedUserInfo(app, stale);
		// Putting the pre-purchase copy back makes isPremium false again.
		assertFalse(users.isPremium());
		// This request's response meta must restore premium state and the same expiry date.
		messages(true);
		assertTrue(users.isPremium());
		assertEquals(dateExpire, users.getUserInfo(app).dateExpire);
	}

	@Test
	public void eachRequestCarriesTheServerTimeAndASignatureOfItsValues() {
		// Key 1 of the meta is the server time that genS must copy into header t.
		users.parseMetaReq("{\"1\":1700000000000,\"2\":\"\",\"3\":false,\"4\":false}");
		Bundle params = new Bundle();
		params.putString("pageSize", "20");
		params.putString("comicName", " Rồng ");
		Bundle headers = new Bundle();
		headers.putString("esid", "sess-1");
		users.genS(params, headers);
		assertEquals("1700000000000", headers.getString("t"));
		assertTrue(headers.getString("s").matches("[0-9a-f]{32}"));
		assertEquals("sess-1", headers.getString("esid"));
		// t goes into the headers only.
		assertFalse(params.containsKey("t"));

		params.putString("pageSize", "21");
		Bundle other = new Bundle();
		users.genS(params, other);
		// Changing one value from 20 to 21 changes the signature, so parameter values feed into
		// it.
		assertNotEquals(headers.getString("s"), other.getString("s"));
	}

	@Test
	public void withoutExternalStorageTheDeviceKeyIsReadBackFromTheCacheDir() throws Exception {
		AppHost.server();
		// Storage is not mounted by default in this test.
		assertFalse(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()));
		users.clearCachedAll(app);
		// Without external storage, getSID must still succeed and keep a key that matches the
		// user's.
		assertTrue(users.getSID(app, false));
		assertEquals(users.getUserInfo(app).serverKey, AppUtils.getDeviceInfoEnt(app).serverKey);
	}

	private List<MessageEnt> messages(boolean own) {
		final List<MessageEnt> result = new ArrayList<MessageEnt>();
		// The list is returned without waiting, so the delegate must be called before getMessages
		// returns.
		users.getMessages(app, new UserAPI.ListMessageDelegate() {
			@Override
			public void onErrorListGetter(Exception ex) {
			}

			@Override
			public void onListGetter(List<MessageEnt> list, boolean isMore) {
				// Errors are ignored and a null list adds nothing, so a failed call shows up as an
				// empty list.
				if (list != null) {
					result.addAll(list);
				}
			}
		}, own, 1, 30);
		return result;
	}
}
