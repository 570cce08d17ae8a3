/*
 * Stand-in for com.meta.gui.popup.ActionPopup of the private meta UI library: a popup of a given
 * size shown as a side panel, from the top of the window, on the side where its anchor sits.
 */
package com.meta.gui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public class ActionPopup extends PopupBase {

	public ActionPopup(Context context, int width, int height) {
		super(context);
		mWindow.setWidth(width);
		mWindow.setHeight(height);
	}

	@Override
	public void show(View anchor) {
		prepare();
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		boolean right = location[0] + anchor.getWidth() / 2 > anchor.getRootView().getWidth() / 2;
		mWindow.showAtLocation(anchor, (right ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, 0, 0);
	}
}
