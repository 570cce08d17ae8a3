/*
 * Stand-in for Trinea's AutoScrollViewPager (cn.trinea.android.view.autoscrollviewpager): a
 * ViewPager that, once startAutoScroll() is called, moves to the next page every interval, wrapping
 * to the first. It pauses while touched and while detached from the window.
 */
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AutoScrollViewPager extends ViewPager {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private long mInterval = 5000;
	private boolean mAutoScroll;

	private final Runnable mScrollNext = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			schedule();
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		mInterval = interval;
	}

	/** Only mode 0 is used: nothing special at the first and last page, as a plain ViewPager. */
	public void setSlideBorderMode(int mode) {
	}

	public void startAutoScroll() {
		mAutoScroll = true;
		schedule();
	}

	private void schedule() {
		mHandler.removeCallbacks(mScrollNext);
		if (mAutoScroll) {
			mHandler.postDelayed(mScrollNext, mInterval);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			mHandler.removeCallbacks(mScrollNext);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			schedule();
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		schedule();
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeCallbacks(mScrollNext);
		super.onDetachedFromWindow();
	}
}
