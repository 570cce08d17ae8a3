/*
 * Stand-in for an Android device running the app: starts the stand-in server on 127.0.0.1,
 * points api.base.url at it, lets Robolectric create the application from the manifest and start
 * the launcher activity, runs the main looper past the splash into HomeActivity until its home tab
 * has loaded, and prints the texts the screen shows. It starts the app's classes and drives
 * nothing else. Tests start the app through it too.
 * Run with: mvn -q -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import comicserver.ComicServer;
import net.mm.s.cs.R;
import net.mm.s.cs.activity.HomeActivity;
import net.mm.s.cs.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
	private static ComicServer server;

	/** The stand-in server, started once per process, with api.base.url pointed at it. */
	public static synchronized ComicServer server() throws IOException {
		if (server == null) {
			server = ComicServer.start();
			System.setProperty("api.base.url", server.baseUrl());
		}
		return server;
	}

	/** Runs the main looper, letting background threads work, until done holds or 15 s pass. */
	public static boolean waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** The activity the app asked to start last, or null. */
	public static Intent nextStartedActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the launcher activity and follows it into HomeActivity, as a device does. */
	public static HomeActivity launch() throws Exception {
		server();
		Robolectric.buildActivity(SplashScreenActivity.class).setup();
		final Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = nextStartedActivity()) != null);
		return Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
	}

	@Test
	public void run() throws Exception {
		System.out.println("Server: " + server().baseUrl());
		HomeActivity home = launch();
		waitUntil(() -> {
			View list = home.findViewById(R.id.home_item_updated_listview);
			return list != null && ((AdapterView<?>) list).getCount() > 0;
		});
		print(home);
		server.stop();
	}

	private static void print(Activity activity) {
		System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
		ViewPager pager = (ViewPager) activity.findViewById(R.id.home_pager);
		StringBuilder tabs = new StringBuilder("Tabs:");
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			boolean current = i == pager.getCurrentItem();
			tabs.append(current ? " [" : " ").append(pager.getAdapter().getPageTitle(i)).append(current ? "]" : "");
		}
		System.out.println(tabs);
		printTexts(activity.getWindow().getDecorView());
	}

	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
