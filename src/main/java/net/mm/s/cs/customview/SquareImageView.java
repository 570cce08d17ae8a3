/*
 * An ImageView that makes its measured size square, using the larger of the normally measured
 * width and height, but never more than the smallest such side seen before.
 */
package net.mm.s.cs.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

	/**
	 * The field starts at 1000000000, so the first measure pass replaces it, and after that it
	 * only shrinks. For example, a 300x200 pass gives 300, and a later 400x400 pass still gives
	 * 300.
	 */
	private int squareSize = 1000000000;

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int h = this.getMeasuredHeight();
		final int w = this.getMeasuredWidth();

        int sqSize = Math.max(w,h);

		if(sqSize<squareSize) {
			squareSize = sqSize;
		}
        this.setMeasuredDimension(squareSize, squareSize);
    }

}
