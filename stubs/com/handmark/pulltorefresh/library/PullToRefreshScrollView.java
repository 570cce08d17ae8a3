/*
 * Stand-in for Android-PullToRefresh's PullToRefreshScrollView (com.handmark.pulltorefresh.library):
 * a pull-to-refresh container around a ScrollView; its XML child is moved into the ScrollView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView scroll = getRefreshableView();
		View content = scroll.getChildAt(0);
		return content == null || scroll.getScrollY() >= content.getHeight() - scroll.getHeight();
	}
}
