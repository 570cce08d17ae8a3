/*
 * Reacts to each broadcast it receives by logging the call, looking up the active network through
 * the application context that CoreState holds, and walking its listener list; NetworkListener is
 * an empty nested interface.
 */
package net.garvidor.core.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.garvidor.core.context.CoreState;
import net.garvidor.core.log.TaggedLogger;

public class NetworkReceiver extends BroadcastReceiver 
{
	private static TaggedLogger logger = TaggedLogger.getLogger(NetworkReceiver.class);
	
	static NetworkReceiver instance = null;
	
	private List<NetworkListener> listeners;	
	private static final Lock lock = new ReentrantLock();
	
	@Override
	public void onReceive(Context context, Intent intent) {

		logger.debug("NetworkReceiver::onReceive");
		
		// The connectivity service comes from the context CoreState holds, and while that is null
		// the lookup is skipped.
		Context ctx = CoreState.getContext();
		if (ctx != null) {
			
			ConnectivityManager conMgr = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = conMgr.getActiveNetworkInfo();
			if (info != null) {
				info.isConnectedOrConnecting();
			}
		}
		
		// A null listener list skips the loop.
		if (listeners != null) {
			for (int i = 0; i < listeners.size(); ++i) {
				listeners.get(i);
			}
		}
	}
	
	
	public static interface NetworkListener 
	{
	}
}
