/*
 * Stand-in for com.meta.gui.popup.PopupBase of the private meta UI library: the base of its popups,
 * a focusable PopupWindow that shows a content view anchored to a view and closes on a touch
 * outside it.
 */
package com.meta.gui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public abstract class PopupBase {

	public interface OnDismissListener {
		void onDismiss();
	}

	protected final Context mContext;
	protected final PopupWindow mWindow;
	private View mContentView = null;
	private OnDismissListener mOnDismissListener = null;

	public PopupBase(Context context) {
		mContext = context;
		mWindow = new PopupWindow(context);
		mWindow.setWidth(LayoutParams.WRAP_CONTENT);
		mWindow.setHeight(LayoutParams.WRAP_CONTENT);
		mWindow.setFocusable(true);
		mWindow.setOutsideTouchable(true);
		mWindow.setBackgroundDrawable(new ColorDrawable(0xF0303030));
		mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (mOnDismissListener != null) {
					mOnDismissListener.onDismiss();
				}
			}
		});
	}

	public void setContentView(int layoutRes) {
		mContentView = LayoutInflater.from(mContext).inflate(layoutRes, null);
	}

	public View getContentView() {
		return mContentView;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		mOnDismissListener = listener;
	}

	/**
	 * Puts the content view into the window; show calls it too.
	 */
	public void prepare() {
		if (mWindow.getContentView() != mContentView) {
			mWindow.setContentView(mContentView);
		}
	}

	/**
	 * Shows the popup below the anchor (moved to stay on screen).
	 */
	public void show(View anchor) {
		prepare();
		mWindow.showAsDropDown(anchor);
	}

	public void dismiss() {
		mWindow.dismiss();
	}
}
