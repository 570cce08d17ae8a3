/*
 * Stand-in for com.meta.gui.activity.MetaFragmentActivity of the private meta UI library: a
 * FragmentActivity with an action bar of its own (layout meta__activity_base: back button, title,
 * second-action icon, quick-action icon) above the screen's layout. The bar stays hidden until
 * something is put in it. Clicks on the bar reach onClick(View), where the icons show their
 * popups and the back button calls onBackPressed().
 */
package com.meta.gui.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meta.gui.R;
import com.meta.gui.popup.PopupBase;

public class MetaFragmentActivity extends FragmentActivity implements View.OnClickListener {

	private View mMetaBase = null;
	private PopupBase mQuickAction = null;
	private PopupBase mSecondAction = null;

	/**
	 * Puts the layout under the bar. Its views stay reachable through findViewById.
	 */
	public void setMetaContentView(int layoutRes) {
		ViewGroup content = (ViewGroup) getMetaBase().findViewById(R.id.meta__activity_base_content);
		content.removeAllViews();
		getLayoutInflater().inflate(layoutRes, content, true);
	}

	public void setTitle(String title) {
		super.setTitle(title);
		((TextView) showInBar(R.id.meta__activity_base_title)).setText(title);
	}

	public void enableBackButton(boolean enable) {
		showInBar(R.id.meta__activity_base_back_button).setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setQuickAction(PopupBase popup, int iconRes) {
		mQuickAction = popup;
		((ImageView) showInBar(R.id.meta__activity_base_quick_action_icon)).setImageResource(iconRes);
	}

	public void setSecondAction(PopupBase popup, int iconRes) {
		mSecondAction = popup;
		((ImageView) showInBar(R.id.meta__activity_base_second_action_icon)).setImageResource(iconRes);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.meta__activity_base_quick_action_icon && mQuickAction != null) {
			mQuickAction.show(v);
		} else if (id == R.id.meta__activity_base_second_action_icon && mSecondAction != null) {
			mSecondAction.show(v);
		} else if (id == R.id.meta__activity_base_back_button) {
			onBackPressed();
		}
	}

	/**
	 * Shows the bar and its view with this id, and returns that view.
	 */
	protected View showInBar(int id) {
		View base = getMetaBase();
		base.findViewById(R.id.meta__activity_base_bar).setVisibility(View.VISIBLE);
		View view = base.findViewById(id);
		view.setVisibility(View.VISIBLE);
		return view;
	}

	/**
	 * The bar and content frame, inflated and attached to the window on first use.
	 */
	protected View getMetaBase() {
		if (mMetaBase == null) {
			mMetaBase = getLayoutInflater().inflate(R.layout.meta__activity_base, null);
			int[] clickable = { R.id.meta__activity_base_drawer_button,
					R.id.meta__activity_base_back_button,
					R.id.meta__activity_base_second_action_icon,
					R.id.meta__activity_base_quick_action_icon };
			for (int id : clickable) {
				mMetaBase.findViewById(id).setOnClickListener(this);
			}
			attachMetaBase(mMetaBase);
		}
		return mMetaBase;
	}

	protected void attachMetaBase(View base) {
		setContentView(base);
	}
}
