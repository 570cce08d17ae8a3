/*
 * Stand-in for ViewPagerIndicator's CirclePageIndicator (com.viewpagerindicator): one dot per page
 * of the bound pager, the current one filled, following the page changes.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private ViewPager mViewPager;
	private int mCurrentPage;
	private float mPageOffset;

	/**
	 * The XML attributes are ignored in this stub, so the dots are fixed white 3dp circles, unlike
	 * ViewPagerIndicator, which reads colors and radius from the layout.
	 */
	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mRadius = 3 * density;
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(density);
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

	/**
	 * Width is always the size the parent offers here; ViewPagerIndicator derives it from the page
	 * count unless it is exact.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (4 * mRadius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		if (count == 0) {
			return;
		}
		float step = 3 * mRadius;
		float left = (getWidth() - step * (count - 1)) / 2;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		mPaint.setStyle(Paint.Style.STROKE);
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, y, mRadius, mPaint);
		}
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(left + (mCurrentPage + mPageOffset) * step, y, mRadius, mPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mCurrentPage = position;
		mPageOffset = positionOffset;
		invalidate();
	}

	/** The pager also reports a selected page through onPageScrolled. */
	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
