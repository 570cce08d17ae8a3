/*
 * Stand-in for the Facebook SDK 3.x profile picture view (com.facebook.widget.ProfilePictureView):
 * an empty view that shows no picture.
 */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProfilePictureView extends FrameLayout {
	public ProfilePictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProfileId(String profileId) {}
}
