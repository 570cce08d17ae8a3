/*
 * Stand-in for android-wheel's WheelView (kankan.wheel.widget): a vertical picker that draws the
 * adapter's item texts, follows drags and flings, snaps to an item, and reports item changes
 * and the start and end of each scroll.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mItemHeight;
	private final GestureDetector mGestures;
	private Scroller mScroller;
	private AbstractWheelTextAdapter mAdapter;
	private int mCurrentItem;
	/** Scroll position in pixels; item i is centred at i * mItemHeight. */
	private float mPosition;
	private boolean mScrolling;
	private boolean mTouching;

	private final Runnable mStep = new Runnable() {
		@Override
		public void run() {
			step();
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		mScroller = new Scroller(context);
		mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				moveTo(mPosition + distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startScrolling();
				mScroller.fling(0, (int) mPosition, 0, (int) -velocityY, 0, 0, 0, maxPosition());
				return true;
			}
		});
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		mAdapter = adapter;
		mCurrentItem = 0;
		mPosition = 0;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/**
	 * In this stub an index below 0 or past the last item is clamped, so the wheel moves to the
	 * nearest end and the changing listeners may fire. With no adapter, the wheel goes to position
	 * 0. The android-wheel WheelView is different: when the wheel is not cyclic, its
	 * setCurrentItem returns without changing the current item in both of these cases.
	 */
	public void setCurrentItem(int index) {
		mScroller.forceFinished(true);
		moveTo(index * mItemHeight);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	/** The stand-in's wheel does not wrap round; the setting is accepted and ignored. */
	public void setCyclic(boolean cyclic) {
	}

	/** Sets the interpolator of the snap to the nearest item. */
	public void setInterpolator(Interpolator interpolator) {
		mScroller.forceFinished(true);
		mScroller = new Scroller(getContext(), interpolator);
	}

	private int maxPosition() {
		return mAdapter == null ? 0 : Math.max(0, mAdapter.getItemsCount() - 1) * mItemHeight;
	}

	private void startScrolling() {
		if (!mScrolling) {
			mScrolling = true;
			for (OnWheelScrollListener listener : mScrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void moveTo(float position) {
		mPosition = Math.max(0, Math.min(maxPosition(), position));
		int item = Math.round(mPosition / mItemHeight);
		if (item != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = item;
			for (OnWheelChangedListener listener : mChangingListeners) {
				listener.onChanged(this, old, item);
			}
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mAdapter == null) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			mScroller.forceFinished(true);
			mTouching = true;
			getParent().requestDisallowInterceptTouchEvent(true);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mTouching = false;
		}
		mGestures.onTouchEvent(event);
		if (!mTouching) {
			// After the finger lifts, the fling runs and the wheel snaps to the current item.
			step();
		}
		return true;
	}

	/** One animation frame of the fling or snap; the last one reports the end of the scroll. */
	private void step() {
		removeCallbacks(mStep);
		if (mScroller.computeScrollOffset()) {
			moveTo(mScroller.getCurrY());
			postOnAnimation(mStep);
		} else if (mScrolling && !mTouching) {
			int target = mCurrentItem * mItemHeight;
			if ((int) mPosition != target) {
				mScroller.startScroll(0, (int) mPosition, 0, target - (int) mPosition);
				postOnAnimation(mStep);
			} else {
				mPosition = target;
				mScrolling = false;
				for (OnWheelScrollListener listener : mScrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) mPaint.measureText("00000") + 2 * mItemHeight + getPaddingLeft() + getPaddingRight();
		int height = VISIBLE_ITEMS * mItemHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mAdapter == null) {
			return;
		}
		float centre = getHeight() / 2f;
		mPaint.setColor(0x3033B5E5);
		canvas.drawRect(0, centre - mItemHeight / 2f, getWidth(), centre + mItemHeight / 2f, mPaint);
		float textOffset = -(mPaint.descent() + mPaint.ascent()) / 2;
		int count = mAdapter.getItemsCount();
		for (int i = Math.max(0, (int) ((mPosition - centre) / mItemHeight) - 1); i < count; i++) {
			float y = centre + i * mItemHeight - mPosition;
			if (y - mItemHeight > getHeight()) {
				break;
			}
			CharSequence text = mAdapter.getItemText(i);
			if (text != null) {
				mPaint.setColor(i == mCurrentItem ? 0xFF000000 : 0xFF888888);
				canvas.drawText(text, 0, text.length(), getWidth() / 2f, y + textOffset, mPaint);
			}
		}
	}
}
