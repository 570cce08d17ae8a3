package net.mm.s.cs.cache;

import android.content.Context;

import net.mm.s.cs.api.AuthorAPI;

/**
 * Source of the author list. Results go to the delegate rather than being returned, so callers
 * must handle them in the callback.
 */
public interface AuthorCache {
	
	/**
	 * When get list author
	 */
	void getListData(Context mContext, AuthorAPI.ListAuthorDelegate listAuthorInterface, boolean isCached);
	
	/**
	 * when clear app cache
	 */
	void clearCachedAll(Context mContext);
	
	void closeDB(Context mContext);
	
}
