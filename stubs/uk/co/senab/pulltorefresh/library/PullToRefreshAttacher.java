/*
 * Stand-in for ActionBar-PullToRefresh's PullToRefreshAttacher
 * (uk.co.senab.pulltorefresh.library.PullToRefreshAttacher); get(activity) hands out one attacher per
 * activity. It watches the touches on each registered view without consuming them. A drag down past
 * a threshold while the view is at its top shows a progress strip at the top of the screen and calls
 * OnRefreshListener.onRefreshStarted(view) once; setRefreshComplete() hides the strip and re-arms.
 */
package uk.co.senab.pulltorefresh.library;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class PullToRefreshAttacher implements View.OnTouchListener {

	public interface OnRefreshListener {
		void onRefreshStarted(View view);
	}

	/** Weak both ways: the activity keeps its attacher alive by holding it. */
	private static final Map<Activity, WeakReference<PullToRefreshAttacher>> ATTACHERS =
			new WeakHashMap<Activity, WeakReference<PullToRefreshAttacher>>();

	private final Activity mActivity;
	private final Map<View, OnRefreshListener> mListeners = new WeakHashMap<View, OnRefreshListener>();
	private final float mThreshold;
	/** Where the current drag was first seen with the view at its top, or -1. */
	private float mStartY = -1;
	private boolean mRefreshing;
	private ProgressBar mStrip;

	private PullToRefreshAttacher(Activity activity) {
		mActivity = activity;
		mThreshold = 80 * activity.getResources().getDisplayMetrics().density;
	}

	/** Returns the attacher of the activity, creating it on first use. */
	public static PullToRefreshAttacher get(Activity activity) {
		WeakReference<PullToRefreshAttacher> reference = ATTACHERS.get(activity);
		PullToRefreshAttacher attacher = reference == null ? null : reference.get();
		if (attacher == null) {
			attacher = new PullToRefreshAttacher(activity);
			ATTACHERS.put(activity, new WeakReference<PullToRefreshAttacher>(attacher));
		}
		return attacher;
	}

	/** Registers a refreshable view and its listener. */
	public void addRefreshableView(View view, OnRefreshListener listener) {
		mListeners.put(view, listener);
		view.setOnTouchListener(this);
	}

	/** Ends the refresh: hides the strip and re-arms. Does nothing when not refreshing. */
	public void setRefreshComplete() {
		if (mRefreshing) {
			mRefreshing = false;
			mStrip.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getActionMasked() != MotionEvent.ACTION_MOVE || mRefreshing || !isAtTop(view)) {
			mStartY = -1;
		} else if (mStartY < 0) {
			mStartY = event.getY();
		} else if (event.getY() - mStartY > mThreshold) {
			mStartY = -1;
			mRefreshing = true;
			showStrip();
			OnRefreshListener listener = mListeners.get(view);
			if (listener != null) {
				listener.onRefreshStarted(view);
			}
		}
		return false;
	}

	private static boolean isAtTop(View view) {
		if (view instanceof AbsListView) {
			AbsListView list = (AbsListView) view;
			View first = list.getChildAt(0);
			return first == null || list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
		}
		return view.getScrollY() == 0;
	}

	private void showStrip() {
		if (mStrip == null) {
			mStrip = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
			mStrip.setIndeterminate(true);
			ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
			content.addView(mStrip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		}
		mStrip.setVisibility(View.VISIBLE);
		mStrip.bringToFront();
	}
}
