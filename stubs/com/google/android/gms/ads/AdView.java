/*
 * Stand-in for the Google Mobile Ads banner view (com.google.android.gms.ads.AdView): an empty
 * view that shows no ad. loadAd and destroy do nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {}

	public void destroy() {}
}
