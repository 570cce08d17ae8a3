/*
 * Stand-in for Android-PullToRefresh's PullToRefreshViewPager
 * (com.handmark.pulltorefresh.extras.viewpager): a pull-to-refresh container around a ViewPager,
 * pulled sideways. Over-scrolling the first page is the pull down (start), the last page the pull
 * up (end).
 */
package com.handmark.pulltorefresh.extras.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {

	/** A fixed id for the inner pager: fragment pager adapters need one that survives a restore. */
	private static final int PAGER_ID = 0x00DF0001;

	public PullToRefreshViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
		ViewPager pager = new ViewPager(context);
		pager.setId(PAGER_ID);
		return pager;
	}

	@Override
	protected boolean isHorizontal() {
		return true;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getCurrentItem() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		PagerAdapter adapter = getRefreshableView().getAdapter();
		return adapter == null || getRefreshableView().getCurrentItem() == adapter.getCount() - 1;
	}
}
