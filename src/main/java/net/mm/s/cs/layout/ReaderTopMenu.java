/*
 * Inflates the top reader bar into this LinearLayout and hides it by sliding it up by its own
 * height, or shows it by sliding it back down, each over 500 ms. A static flag shared by every
 * instance, reset to true in each constructor, skips a hide while hidden or a show while shown.
 */
package net.mm.s.cs.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import net.mm.s.cs.R;

public class ReaderTopMenu extends LinearLayout {

    private static boolean visible = true;

    public ReaderTopMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        visible = true;

        LayoutInflater.from(context).inflate(R.layout.reader_menu_bar_top, this, true);
    }

    public synchronized final void hideMenu() {
        if (visible) {
            visible = false;

            // 0 - getHeight() is a negative y offset, so a 120 px bar ends 120 px above its place,
            // and fillAfter keeps it there.
            TranslateAnimation translate = new TranslateAnimation(0, 0, 0, 0 - getHeight());
            translate.setDuration(500);
            translate.setFillAfter(true);
            startAnimation(translate);

            setVisibility(View.INVISIBLE);
        }
    }

    public synchronized final void showMenu() {

        if (!visible) {
            visible = true;

            // The bar starts one height above its place and slides down to offset 0.
            TranslateAnimation translate = new TranslateAnimation(0, 0, 0 - getHeight(), 0);
            translate.setDuration(500);
            translate.setFillAfter(true);
            startAnimation(translate);

            setVisibility(View.VISIBLE);
        }
    }

}
