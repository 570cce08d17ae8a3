/*
 * Stand-in for com.meta.gui.activity.MetaSlidingFragmentActivity of the private meta UI library:
 * a MetaFragmentActivity whose bar and content sit in front of a SlidingMenu (the drawer built by
 * setBehindContentView). The drawer button of the bar toggles the menu. The menu is part of the
 * window, so findViewById also finds its views.
 */
package com.meta.gui.activity;

import android.support.v4.view.GravityCompat;
import android.view.View;

import com.meta.gui.R;
import com.slidingmenu.lib.SlidingMenu;

public class MetaSlidingFragmentActivity extends MetaFragmentActivity {

	private SlidingMenu mSlidingMenu = null;

	public void setBehindContentView(int layoutRes) {
		getSlidingMenu().setMenu(layoutRes);
		getMetaBase();
	}

	public SlidingMenu getSlidingMenu() {
		if (mSlidingMenu == null) {
			mSlidingMenu = new SlidingMenu(this);
		}
		return mSlidingMenu;
	}

	public void enableDrawerButton(boolean enable) {
		showInBar(R.id.meta__activity_base_drawer_button).setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.meta__activity_base_drawer_button) {
			SlidingMenu menu = getSlidingMenu();
			if (menu.isDrawerOpen(GravityCompat.START)) {
				menu.showContent(true);
			} else {
				menu.openDrawer(GravityCompat.START);
			}
		}
		super.onClick(v);
	}

	@Override
	protected void attachMetaBase(View base) {
		getSlidingMenu().setContent(base);
		setContentView(mSlidingMenu);
	}
}
