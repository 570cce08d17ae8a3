package net.mm.s.cs.cache;

import android.content.Context;

import net.mm.s.cs.api.CateAPI;

/**
 * Source of the comic category list. Like AuthorCache, results go to the delegate and nothing is
 * returned.
 */
public interface CateCache {
	
	/**
	 * When get list category comic
	 */
	void getListData(Context mContext, CateAPI.ListCateDelegate listCateInterface, boolean isCached);
	
	/**
	 * when clear app cache
	 */
	void clearCachedAll(Context mContext);
	
	void closeDB(Context mContext);
	
}
