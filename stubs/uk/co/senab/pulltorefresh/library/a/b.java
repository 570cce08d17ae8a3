/*
 * Stand-in for ActionBar-PullToRefresh's per-activity attacher (obfuscated
 * uk.co.senab.pulltorefresh.library.a.b): a(activity) hands out one attacher per activity.
 */
package uk.co.senab.pulltorefresh.library.a;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import uk.co.senab.pulltorefresh.library.c;

public class b extends c {

	/** Weak both ways: the activity keeps its attacher alive by holding it. */
	private static final Map<Activity, WeakReference<b>> ATTACHERS = new WeakHashMap<Activity, WeakReference<b>>();

	private b(Activity activity) {
		super(activity);
	}

	/** Returns the attacher of the activity, creating it on first use. */
	public static b a(Activity activity) {
		WeakReference<b> reference = ATTACHERS.get(activity);
		b attacher = reference == null ? null : reference.get();
		if (attacher == null) {
			attacher = new b(activity);
			ATTACHERS.put(activity, new WeakReference<b>(attacher));
		}
		return attacher;
	}
}
