/*
 * Stand-in for the Play services sign-in button (com.google.android.gms.common.SignInButton): a
 * clickable frame with a "Sign in with Google" label.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SignInButton extends FrameLayout {
	public SignInButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TextView label = new TextView(context);
		label.setText("Sign in with Google");
		label.setGravity(Gravity.CENTER);
		addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setClickable(true);
	}
}
