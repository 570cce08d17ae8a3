/*
 * Stand-in for com.meta.gui.quickaction.QuickAction of the private meta UI library: a popup list
 * of ActionItems (icon and title) shown below an anchor. A tap reports the item's action id to
 * the listener, then closes the popup. Works with an application Context.
 */
package com.meta.gui.quickaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meta.gui.R;
import com.meta.gui.popup.PopupBase;

import java.util.ArrayList;
import java.util.List;

public class QuickAction extends PopupBase {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	private final List<ActionItem> mItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener mListener = null;

	public QuickAction(Context context) {
		super(context);
		setContentView(R.layout.meta__quick_action);
	}

	public void addActionItem(ActionItem item) {
		mItems.add(item);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mListener = listener;
	}

	/**
	 * Builds one row per item, then puts the list into the window.
	 */
	@Override
	public void prepare() {
		ViewGroup list = (ViewGroup) getContentView();
		list.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		for (int i = 0; i < mItems.size(); i++) {
			final int pos = i;
			final ActionItem item = mItems.get(i);
			TextView row = (TextView) inflater.inflate(R.layout.meta__quick_action_item, list, false);
			row.setText(item.title);
			row.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onItemClick(QuickAction.this, pos, item.actionId);
					}
					dismiss();
				}
			});
			list.addView(row);
		}
		super.prepare();
	}
}
