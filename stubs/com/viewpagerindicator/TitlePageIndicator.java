/*
 * Stand-in for ViewPagerIndicator's TitlePageIndicator (com.viewpagerindicator): draws the pager
 * adapter's page titles with the current one highlighted, turns the page when a side title is
 * tapped, and forwards the pager's page changes to the listener given to setOnPageChangeListener.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TitlePageIndicator extends View implements ViewPager.OnPageChangeListener {

	public enum IndicatorStyle {
		None, Triangle, Underline
	}

	private static final int SELECTED_COLOR = 0xFF33B5E5;
	private static final int TEXT_COLOR = 0xFF888888;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mDensity;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private IndicatorStyle mStyle = IndicatorStyle.None;
	private int mCurrentPage;
	private float mPageOffset;

	/**
	 * The XML attributes are ignored in this stub, with colors and sizes fixed in code, unlike
	 * ViewPagerIndicator, which reads them from the layout and theme.
	 */
	public TitlePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = getResources().getDisplayMetrics().density;
		mPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewPager(ViewPager view) {
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have an adapter.");
		}
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
		}
		mViewPager = view;
		mViewPager.addOnPageChangeListener(this);
		mCurrentPage = view.getCurrentItem();
		mPageOffset = 0;
		invalidate();
	}

	public void setTypeface(Typeface typeface) {
		mPaint.setTypeface(typeface);
		invalidate();
	}

	public void setFooterIndicatorStyle(IndicatorStyle style) {
		mStyle = style;
		invalidate();
	}

	/** Sets the listener that receives the pager's page changes. */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	/** Sets the current page. */
	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		// The pager reports the new position through onPageScrolled.
		mViewPager.setCurrentItem(item);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (mPaint.getFontSpacing() + 20 * mDensity);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		float width = getWidth();
		float bottom = getHeight();
		float padding = 10 * mDensity;
		float position = mCurrentPage + mPageOffset;
		int selected = Math.round(position);
		float baseline = (bottom - 4 * mDensity) / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
		int last = Math.min(adapter.getCount() - 1, selected + 1);
		// Only the selected title and its neighbours are drawn in this stub; ViewPagerIndicator
		// lays out every title and skips those off screen.
		for (int i = Math.max(0, selected - 1); i <= last; i++) {
			CharSequence title = adapter.getPageTitle(i);
			String text = title == null ? "" : title.toString();
			float half = mPaint.measureText(text) / 2;
			// Side titles sit half a width away and are held inside the edges.
			float x = Math.max(padding + half, Math.min(width - padding - half, width / 2 + (i - position) * width / 2));
			mPaint.setColor(i == selected ? SELECTED_COLOR : TEXT_COLOR);
			mPaint.setFakeBoldText(i == selected);
			canvas.drawText(text, x, baseline, mPaint);
			// Only the underline is drawn; the app uses no other style.
			if (i == selected && mStyle == IndicatorStyle.Underline) {
				canvas.drawRect(x - half - padding / 2, bottom - 3 * mDensity, x + half + padding / 2, bottom, mPaint);
			}
		}
		mPaint.setColor(SELECTED_COLOR);
		canvas.drawRect(0, bottom - mDensity, width, bottom, mPaint);
	}

	/**
	 * Taps only turn the page in this stub; dragging across the indicator does not move the pager,
	 * as it does in ViewPagerIndicator.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			int current = mViewPager.getCurrentItem();
			if (event.getX() < getWidth() / 3f && current > 0) {
				mViewPager.setCurrentItem(current - 1);
			} else if (event.getX() > getWidth() * 2 / 3f && current < mViewPager.getAdapter().getCount() - 1) {
				mViewPager.setCurrentItem(current + 1);
			}
		}
		return true;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mCurrentPage = position;
		mPageOffset = positionOffset;
		invalidate();
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
