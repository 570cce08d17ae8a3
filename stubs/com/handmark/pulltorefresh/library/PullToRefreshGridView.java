/*
 * Stand-in for Android-PullToRefresh's PullToRefreshGridView (com.handmark.pulltorefresh.library):
 * a pull-to-refresh container around a GridView that takes the XML attributes (columns, spacing).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView grid = new GridView(context, attrs);
		// The XML id stays with the container.
		grid.setId(View.NO_ID);
		return grid;
	}

	@Override
	protected boolean isReadyForPullStart() {
		GridView grid = getRefreshableView();
		View first = grid.getChildAt(0);
		return first == null || grid.getFirstVisiblePosition() == 0 && first.getTop() >= grid.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		GridView grid = getRefreshableView();
		View last = grid.getChildAt(grid.getChildCount() - 1);
		return last == null || grid.getLastVisiblePosition() == grid.getCount() - 1
				&& last.getBottom() <= grid.getHeight() - grid.getPaddingBottom();
	}
}
