/*
 * Stand-in for the Shelves sample's ShelvesView (org.curiouscreature.android.shelves.view): a
 * GridView that paints a wooden shelf board under each row of items.
 */
package org.curiouscreature.android.shelves.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.GridView;

public class ShelvesView extends GridView {

	private final Paint mBoard = new Paint();
	private final float mBoardHeight;

	public ShelvesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBoard.setColor(0xFF8B5A2B);
		mBoardHeight = 8 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int lastBottom = Integer.MIN_VALUE;
		for (int i = 0; i < getChildCount(); i++) {
			int bottom = getChildAt(i).getBottom();
			if (bottom != lastBottom) {
				canvas.drawRect(0, bottom - mBoardHeight / 2, getWidth(), bottom + mBoardHeight / 2, mBoard);
				lastBottom = bottom;
			}
		}
	}
}
