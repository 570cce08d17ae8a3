/*
 * Stand-in for com.slidingmenu.lib.SlidingMenu: a left menu that slides in over the activity's
 * content, built on the support DrawerLayout. It opens by a swipe from the left edge
 * (TOUCHMODE_MARGIN) or by a swipe to the right anywhere on the content (TOUCHMODE_FULLSCREEN), and
 * by openDrawer; showContent(boolean) closes it. Its views are reachable through
 * findViewById. setContent/setMenu are for the MetaSlidingFragmentActivity stand-in.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends DrawerLayout {

	/** The menu opens by a swipe from the left edge only. */
	public static final int TOUCHMODE_MARGIN = 0;
	/** The menu also opens by a swipe to the right anywhere on the content. */
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private final FrameLayout mMenu;
	private final int mTouchSlop;
	private int mTouchMode = TOUCHMODE_MARGIN;
	private int mShadowWidth = 0;
	private Drawable mShadow = null;
	private float mDownX;
	private float mDownY;

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMenu = new FrameLayout(context);
		mMenu.setClickable(true);
		addView(mMenu, new LayoutParams(dp(280), LayoutParams.MATCH_PARENT, GravityCompat.START));
	}

	/**
	 * The view in front of the menu.
	 */
	public void setContent(View content) {
		addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * The layout of the menu behind the content.
	 */
	public void setMenu(int layoutRes) {
		mMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, mMenu, true);
	}

	/**
	 * Shadow width: the default, 12dp.
	 */
	public void setDefaultShadowWidth() {
		mShadowWidth = dp(12);
	}

	/**
	 * Shadow drawn along the open edge of the menu (in place of the drawer's elevation).
	 */
	public void setShadowDrawable(int drawableRes) {
		mShadow = ContextCompat.getDrawable(getContext(), drawableRes);
		setDrawerElevation(0);
		invalidate();
	}

	/**
	 * Behind offset: the default, the DrawerLayout's margin of content left in sight when open.
	 */
	public void setDefaultBehindOffset() {
		mMenu.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		mMenu.requestLayout();
	}

	/**
	 * Fade degree: how dark the content gets when the menu is open (0 to 1).
	 */
	public void setFadeDegree(float degree) {
		setScrimColor(Math.round(degree * 255) << 24);
	}

	/**
	 * Touch mode of the content: TOUCHMODE_MARGIN or TOUCHMODE_FULLSCREEN.
	 */
	public void setTouchModeAbove(int mode) {
		mTouchMode = mode;
	}

	/**
	 * Shows the content: closes the menu.
	 */
	public void showContent(boolean animate) {
		closeDrawer(mMenu, animate);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return swipeOpens(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return swipeOpens(ev) || super.onTouchEvent(ev);
	}

	/**
	 * In TOUCHMODE_FULLSCREEN, opens the closed menu on a swipe to the right anywhere.
	 */
	private boolean swipeOpens(MotionEvent ev) {
		if (mTouchMode != TOUCHMODE_FULLSCREEN || isDrawerVisible(mMenu)) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dx = ev.getX() - mDownX;
			if (dx > mTouchSlop && dx > 2 * Math.abs(ev.getY() - mDownY)) {
				openDrawer(mMenu);
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result = super.drawChild(canvas, child, drawingTime);
		if (child == mMenu && mShadow != null && mMenu.getRight() > 0) {
			int width = mShadowWidth > 0 ? mShadowWidth : mShadow.getIntrinsicWidth();
			mShadow.setBounds(mMenu.getRight(), 0, mMenu.getRight() + width, getHeight());
			mShadow.draw(canvas);
		}
		return result;
	}

	private int dp(int value) {
		return Math.round(value * getResources().getDisplayMetrics().density);
	}
}
