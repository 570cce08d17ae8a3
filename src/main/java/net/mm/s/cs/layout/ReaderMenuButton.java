/*
 * Inflates the reader menu button into this RelativeLayout and fades it out or in over 500 ms. The
 * state is a static flag that every instance shares, that each constructor resets to true and that
 * isMenuVisible reports.
 */
package net.mm.s.cs.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import net.mm.s.cs.R;

public class ReaderMenuButton extends RelativeLayout {

    private static boolean visible = true;

    public ReaderMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        visible = true;

        LayoutInflater.from(context).inflate(R.layout.reader_menu_button, this, true);
    }

    public synchronized final void fadeOut() {
        if (visible) {
            visible = false;
            // No fillAfter is set here. When the fade ends the alpha returns to normal, and the
            // visibility set just after it decides whether the button shows.
            Animation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setDuration(500);
            startAnimation(fadeOut);

            setVisibility(View.INVISIBLE);
        }
    }

    public synchronized final void fadeIn() {
        if (!visible) {
            visible = true;

            Animation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setDuration(500);
            startAnimation(fadeIn);

            setVisibility(View.VISIBLE);
        }
    }

    public synchronized final boolean isMenuVisible() {
        return visible;
    }

}
