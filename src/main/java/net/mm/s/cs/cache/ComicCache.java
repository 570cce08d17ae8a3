package net.mm.s.cs.cache;

import android.content.Context;

import java.util.List;

import net.mm.s.cs.api.ComicAPI;
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.entity.ETypeName;

/**
 * Comic lookups. Listing by type reports through the delegate, while search and
 * getDetailAndRelation return their lists directly.
 */
public interface ComicCache {
	
	/**
	 * Get comic by type
	 */
	void getComicByType(Context mContext, 
			ComicAPI.ListComicDegate listComicInterface, 
			ETypeName typeName,
			int pageCurrent, 
			int pageSize, 
			String keyWord,
			boolean isCached);
	
	/**
	 * Search list comics
	 * @param query : text keyword
	 * @return list ComicEnt
	 */
	List<ComicEnt> search(Context mContext, String query);
	
	/**
	 * ItemDetailComicsActivity takes its title from the first element, so callers rely on the
	 * requested comic coming first.
	 */
	List<ComicEnt> getDetailAndRelation(Context mContext, int entityId, boolean isCached);
	
	/**
	 * Warm up comic ids of a type
	 * @param typeName : ETypeName Enum
	 * @param listItems : list of comic ids
	 */
	void warmupComicIds(Context mContext, ETypeName typeName, List<Integer> listItems);
	
	/**
	 * when clear app cache
	 */
	void clearCachedAll(Context mContext);
	
	void closeDB(Context mContext);
	
}
