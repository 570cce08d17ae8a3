/*
 * Stand-in for the StartApp banner view (com.startapp.android.publish.banner.Banner): an empty
 * view that shows no ad; showBanner and hideBanner toggle its visibility.
 */
package com.startapp.android.publish.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showBanner() {
		setVisibility(VISIBLE);
	}

	public void hideBanner() {
		setVisibility(GONE);
	}
}
