/*
 * Drives the real activities under Robolectric against the test ComicServer from AppHost, first
 * the drawer's promoted-app grid and the Top screen's promotion grid, then the ad banners.
 * AppHost.launch starts Home. A screen that Home starts is taken with AppHost.nextStartedActivity
 * and built with Robolectric, so each click that starts an activity must be followed by that call.
 * Grids, toasts and server logs fill asynchronously, so they are polled with AppHost.waitUntil.
 * The banner test changes server state and resets it in finally whatever the outcome.
 */
package net.mm.s.cs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import comicserver.ComicServer;
import host.AppHost;
import net.mm.s.cs.R;
import net.mm.s.cs.api.PaymentAPI;
import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.entity.UserInfoEnt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 31 and 33: the promoted apps (Top screen's Promotion tab, drawer grid) and the ad banners. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndPromotedAppsTest {
	/**
	 * Robolectric's application, whose shadow package manager decides whether a promoted app
	 * counts as installed.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void promotedAppOpensItsStorePageOrClaimsTheInstallReward() throws Exception {
		ComicServer server = AppHost.server();
		HomeActivity home = AppHost.launch();
		GridView drawer = (GridView) home.findViewById(R.id.drawer_gridview_apps);
		// The drawer grid fills after a server load; the test expects two promoted apps.
		assertTrue(AppHost.waitUntil(() -> drawer.getAdapter().getCount() == 2));
		// Tapping an app that is not installed must start a market intent for its package.
		drawer.getAdapter().getView(0, null, drawer).performClick();
		assertEquals("market://details?id=com.example.news", AppHost.nextStartedActivity().getDataString());

		home.getSlidingMenu().findViewById(R.id.drawer_apps).performClick();
		// The drawer's Apps entry starts the Top screen; Robolectric does not run it, so it is
		// built from the captured intent.
		Activity top = Robolectric.buildActivity(ListComicByTopActivity.class, AppHost.nextStartedActivity()).setup().get();
		GridView grid = (GridView) top.findViewById(R.id.promote_app_gridview);
		assertTrue(AppHost.waitUntil(() -> grid.getAdapter().getCount() == 2));
		// Index 1 is the music app; this view is kept and clicked later, once its package counts
		// as installed.
		View music = grid.getAdapter().getView(1, null, grid);
		assertEquals("Nghe Nhạc", ((TextView) music.findViewById(R.id.promote_app_name)).getText().toString());
		// the tab shows again after another one
		ViewPager pager = (ViewPager) top.findViewById(R.id.home_pager);
		// Moving to tab 0 and back to tab 2 must reload the promotion grid rather than leave it
		// empty.
		pager.setCurrentItem(0, false);
		pager.setCurrentItem(2, false);
		assertTrue(AppHost.waitUntil(() -> grid.getAdapter().getCount() == 2));

		// Installing the package in the shadow package manager makes the same click claim the
		// install reward instead of opening the store.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.music";
		shadowOf(app.getPackageManager()).installPackage(installed);
		music.performClick();
		assertTrue(AppHost.waitUntil(() -> "Cảm ơn bạn đã cài ứng dụng.".equals(ShadowToast.getTextOfLatestToast())));
		UserInfoEnt user = UserAPI.getInstance().getUserInfo(app);
		// The reward sets the install count to the string "2" and does not make the user premium.
		assertEquals("2", user.appInstalls);
		assertFalse(user.isPremium);
		// The click is also reported to the server, matched in its logs by name, action and item
		// id 2.
		assertTrue(AppHost.waitUntil(() -> server.logs().stream().anyMatch(l -> "promote".equals(l.get("name"))
				&& "clicked".equals(l.get("act")) && Integer.valueOf(2).equals(l.get("itemId")))));
	}

	@Test
	public void bannersShowWhereTheServerTurnsThemOnExceptInThePremiumReader() throws Exception {
		ComicServer server = AppHost.server();
		// Banners are turned on for the Home and Reader placements only.
		server.setAds("HOME", "READER");
		try {
			HomeActivity home = AppHost.launch();
			assertBanner(home, View.VISIBLE);
			// The Top screen has no placement turned on, so its banner stays gone.
			assertBanner(Robolectric.buildActivity(ListComicByTopActivity.class).setup().get(), View.GONE);
			assertBanner(openReader(), View.VISIBLE);

			// With purchases accepted, the payment call succeeds and makes the cached user
			// premium.
			server.setPurchaseAccepted(true);
			((PaymentAPI) PaymentAPI.getInstance()).purchase(home, "Viettel", "123456789012", "123456789012", "");
			assertTrue(UserAPI.getInstance().isPremium());
			// A premium user's reader hides the banner even though READER is turned on.
			assertBanner(openReader(), View.GONE);
		} finally {
			// An empty setAds and refused purchases undo this test's server changes.
			server.setAds();
			server.setPurchaseAccepted(false);
		}
	}

	/** The AdMob banner (ads are switched on as AdMob) shows or hides; StartApp's stays hidden. */
	private static void assertBanner(Activity screen, int visibility) {
		assertEquals(visibility, screen.findViewById(R.id.admobActive).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.startAppBanner).getVisibility());
	}

	private static Activity openReader() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderWebViewActivity.class);
		// The reader needs both extras to open chapter 1001 of comic 1.
		intent.putExtra("CHAPTER_ID_EXTRA", 1001);
		intent.putExtra("CHAPTER_COMIC_ID_EXTRA", 1);
		return Robolectric.buildActivity(ReaderWebViewActivity.class, intent).setup().get();
	}
}
