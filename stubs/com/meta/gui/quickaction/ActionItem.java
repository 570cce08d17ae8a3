/*
 * Stand-in for com.meta.gui.quickaction.ActionItem of the private meta UI library: one entry of a
 * QuickAction (the id reported on a tap, a title and an icon).
 */
package com.meta.gui.quickaction;

import android.graphics.drawable.Drawable;

public class ActionItem {

	final int actionId;
	final String title;
	final Drawable icon;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}
}
