/*
 * Stand-in for com.meta.gui.quickaction.CustomQuickAction of the private meta UI library: a
 * popup of a given size around a layout of the app's (the search box and its results), shown
 * below an anchor with the first focusable view (the search text) focused and the soft keyboard
 * up.
 */
package com.meta.gui.quickaction;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.meta.gui.popup.PopupBase;

public class CustomQuickAction extends PopupBase {

	public CustomQuickAction(Context context, int width, int height) {
		super(context);
		mWindow.setWidth(width);
		mWindow.setHeight(height);
		mWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public void show(View anchor) {
		super.show(anchor);
		final View focused = getContentView().requestFocus() ? getContentView().findFocus() : null;
		if (focused != null) {
			focused.post(new Runnable() {
				@Override
				public void run() {
					InputMethodManager imm = (InputMethodManager) mContext
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT);
				}
			});
		}
	}
}
