package net.mm.s.cs.utils;

import android.content.Context;

/**
 * Same test as AppUtils.isOnline, bound to a context.
 */
public class ConnectionDetector {
	private Context mContext;

	public ConnectionDetector(Context context) {
		mContext = context;
	}

	public boolean isConnectingToInternet() {
		return AppUtils.isOnline(mContext);
	}
}
