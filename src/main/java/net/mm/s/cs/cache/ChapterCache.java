package net.mm.s.cs.cache;

import android.content.Context;

import net.mm.s.cs.api.ChapterAPI;
import net.mm.s.cs.entity.ChapterEnt;

/**
 * Chapter lookups for one comic. Lists go to the delegate. getDetail returns its chapter directly,
 * so it blocks the caller. comicName is passed along with the paging values, and getDetailsAllCached
 * takes no paging or isCached flag.
 */
public interface ChapterCache {
	
	/**
	 * Get list comic relation and their chapter
	 * @param mContext : android context
	 * @param listChapterDegate : listeners call back
	 * @param comicId : ID of comic requests
	 * @param pageCurrent : current page (fragment)
	 * @param pageSize : size get details
	 * @param isCached : TRUE when save data was cached
	 */
	void getDetails(Context mContext,
			ChapterAPI.ListChapterDegate listChapterDegate,
			int comicId, 
			String comicName,
			int pageCurrent,
			int pageSize,
			boolean isCached);
	
	/**
	 * Get chapter detail
	 */
	public ChapterEnt getDetail(Context mContext, String comicName, int chapterId, boolean isCached);
	
	/**
	 * Get all chapter (in db) relation from comic ID
	 * @param mContext : android context 
	 * @param comicId : ID of comic requests
	 */
	void getDetailsAllCached(Context mContext,
			ChapterAPI.ListChapterDegate listChapterDegate,
			int comicId);
	
}
