/*
 * Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library): a
 * LinearLayout holding a header, the refreshable view and a footer. A drag past the start edge of
 * the refreshable view calls onPullDownToRefresh, past the end edge onPullUpToRefresh; the header
 * or footer then shows its drawable and a spinner until onRefreshComplete(). Children given in XML
 * go into the refreshable view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** The edges that may be pulled, in the order of the XML attribute ptrMode. The default is BOTH. */
	public enum Mode {
		DISABLED,
		/** Pull from the end only (load more). */
		PULL_FROM_END,
		BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface ILoadingLayout {
		void setLoadingDrawable(Drawable drawable);
	}

	private final T mRefreshableView;
	private final LoadingLayout mHeader;
	private final LoadingLayout mFooter;
	private final int mTouchSlop;
	private final int mThreshold;
	private Mode mMode;
	private OnRefreshListener2<T> mListener;
	private float mInitialX;
	private float mInitialY;
	/** The header or footer being pulled, or null. */
	private LoadingLayout mPulling;
	private boolean mRefreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		mMode = Mode.values()[a.getInt(R.styleable.PullToRefresh_ptrMode, Mode.BOTH.ordinal())];
		a.recycle();
		setOrientation(isHorizontal() ? HORIZONTAL : VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = (int) (64 * getResources().getDisplayMetrics().density);
		mHeader = new LoadingLayout(context);
		mFooter = new LoadingLayout(context);
		mRefreshableView = createRefreshableView(context, attrs);
		super.addView(mHeader, -1, edgeParams(0));
		super.addView(mRefreshableView, -1, edgeParams(1));
		super.addView(mFooter, -1, edgeParams(0));
	}

	/** Zero along the pull axis, filling across it. */
	private LayoutParams edgeParams(float weight) {
		int fill = LayoutParams.MATCH_PARENT;
		return isHorizontal() ? new LayoutParams(0, fill, weight) : new LayoutParams(fill, 0, weight);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/** True when the pull runs along the x axis (left = start, right = end). */
	protected boolean isHorizontal() {
		return false;
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			@Override
			public void setLoadingDrawable(Drawable drawable) {
				if (includeStart) {
					mHeader.mIcon.setImageDrawable(drawable);
				}
				if (includeEnd) {
					mFooter.mIcon.setImageDrawable(drawable);
				}
			}
		};
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setSize(0, false);
		mFooter.setSize(0, false);
	}

	/** Children added from XML go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) mRefreshableView).addView(child, index, params);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mInitialX = event.getX();
			mInitialY = event.getY();
			mPulling = null;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mPulling == null) {
			startPull(event);
		}
		return mPulling != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return mMode != Mode.DISABLED && !mRefreshing;
		case MotionEvent.ACTION_MOVE:
			if (mPulling == null) {
				startPull(event);
			} else {
				float along = isHorizontal() ? event.getX() - mInitialX : event.getY() - mInitialY;
				mPulling.setSize((int) Math.max(0, (mPulling == mHeader ? along : -along) / 2), false);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPulling != null && mPulling.mSize >= mThreshold) {
				refresh(mPulling);
			} else if (mPulling != null) {
				mPulling.setSize(0, false);
			}
			mPulling = null;
			return true;
		default:
			return false;
		}
	}

	/** Starts a pull when the drag runs along the pull axis, past the slop, at a ready edge. */
	private void startPull(MotionEvent event) {
		float along = isHorizontal() ? event.getX() - mInitialX : event.getY() - mInitialY;
		float across = isHorizontal() ? event.getY() - mInitialY : event.getX() - mInitialX;
		if (mRefreshing || mMode == Mode.DISABLED || Math.abs(along) < mTouchSlop || Math.abs(along) < Math.abs(across)) {
			return;
		}
		if (along > 0 && mMode == Mode.BOTH && isReadyForPullStart()) {
			mPulling = mHeader;
		} else if (along < 0 && isReadyForPullEnd()) {
			mPulling = mFooter;
		}
		if (mPulling != null) {
			mInitialX = event.getX();
			mInitialY = event.getY();
		}
	}

	private void refresh(LoadingLayout edge) {
		mRefreshing = true;
		edge.setSize(mThreshold, true);
		if (mListener != null && edge == mHeader) {
			mListener.onPullDownToRefresh(this);
		} else if (mListener != null) {
			mListener.onPullUpToRefresh(this);
		}
	}

	/** The header or footer: the loading drawable and a spinner shown while refreshing. */
	private class LoadingLayout extends LinearLayout {
		final ImageView mIcon;
		final ProgressBar mProgress;
		int mSize;

		LoadingLayout(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			mIcon = new ImageView(context);
			mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			mProgress.setVisibility(GONE);
			addView(mIcon);
			addView(mProgress);
		}

		void setSize(int size, boolean refreshing) {
			mSize = size;
			mProgress.setVisibility(refreshing ? VISIBLE : GONE);
			ViewGroup.LayoutParams params = getLayoutParams();
			if (isHorizontal()) {
				params.width = size;
			} else {
				params.height = size;
			}
			setLayoutParams(params);
		}
	}
}
