/*
 * Inflates the bottom reader bar into this LinearLayout and slides it down by its own height to
 * hide it, or back up to show it, each over 500 ms. A static flag, shared by every instance and
 * reset to true by each constructor, turns a repeated hide or show into a no-op.
 */
package net.mm.s.cs.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import net.mm.s.cs.R;

public class ReaderBottomMenu extends LinearLayout {

    private static boolean visible = true;

    public ReaderBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        visible = true;

        LayoutInflater.from(context).inflate(R.layout.reader_menu_bar_bottom, this, true);
    }

    public synchronized final void hideMenu() {
        if (visible) {
            visible = false;
            // The bar slides from its place down by getHeight() pixels. fillAfter holds it at that
            // end offset once the animation finishes.
            TranslateAnimation translate = new TranslateAnimation(0, 0, 0, getHeight());
            translate.setDuration(500);
            translate.setFillAfter(true);
            startAnimation(translate);

            // INVISIBLE, unlike GONE, keeps the bar's layout space, so sibling views do not shift.
            setVisibility(View.INVISIBLE);
        }
    }

    public synchronized final void showMenu() {
        if (!visible) {
            visible = true;

            // The start offset is getHeight() below, and the end offset of 0 undoes the hide
            // slide.
            TranslateAnimation translate = new TranslateAnimation(0, 0, getHeight(), 0);
            translate.setDuration(500);
            translate.setFillAfter(true);
            startAnimation(translate);

            setVisibility(View.VISIBLE);
        }
    }
}
