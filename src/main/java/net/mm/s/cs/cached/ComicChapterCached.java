/*
 * Keeps a device-local record of downloaded comics and chapters, together with cached comic and
 * chapter details, behind the DownloadCache interface. A string store holds comma-separated id
 * lists: one list of downloaded comic ids with the newest first, and one list of downloaded
 * chapter ids per comic, plus a downloaded-chapter counter. A second string store holds the image
 * index reached in each chapter. Comic and chapter entities live in serializing caches, a full one
 * and a compact one for each type, keyed by a prefix plus the entity id. Paged reads turn a slice
 * of an id list into detail keys, fetch them in one getMany call and report the result through a
 * delegate callback.
 */
package net.mm.s.cs.cached;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.garvidor.core.cache.store.Cache;
import net.garvidor.core.cache.store.SerializingCache;
import net.garvidor.core.cache.store.StringStore;
import net.garvidor.core.log.TaggedLogger;
import net.mm.s.cs.cache.DownloadCache;
import net.mm.s.cs.api.ChapterAPI;
import net.mm.s.cs.api.ComicAPI;
import net.mm.s.cs.entity.ChapterEnt;
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.utils.AppUtils;

/**
 * Every accessor below asks for its store on each call, so no store handle is kept in fields; the
 * only static state is the shared instance and its lock.
 */
public class ComicChapterCached implements DownloadCache {
	TaggedLogger logger = TaggedLogger.getLogger(ComicChapterCached.class);
	// ============================================================================
	// ================ DEFINE STATIC VARIABLES ===================================
	static DownloadCache mInstance;
	private static final Lock createLock_ = new ReentrantLock();
	Context mContext;

	public ComicChapterCached(Context context) {
		this.mContext = context;
		// The constructor also publishes itself as the shared instance, so a direct construction
		// replaces whatever getInstance returned before.
		mInstance = this;
	}

	/**
	 * @return Instance of {@code this}
	 */
	public static DownloadCache getInstance(Context context) {
		// The first null check skips the lock once an instance exists, and the second check inside
		// the lock stops two racing threads from both constructing one. Once an instance exists,
		// the context passed on later calls is ignored.
		if (mInstance == null) {
			createLock_.lock();
			if (mInstance == null)
				mInstance = new ComicChapterCached(context);
			createLock_.unlock();
		}
		return mInstance;
	}
	
	private StringStore getStoreAdapter(String storeName) {
		return AppUtils.getStoreAdapter(storeName, mContext, 1000);
	}

	private Cache<ComicEnt> getComicCompactThriftStore() {
		return SerializingCache.getCache("COMIC_STORE_4_NAME_COMIC_COMPACT_DETAIL", mContext, 1000);
	}
	
	private Cache<ComicEnt> getComicFullThriftStore() {
		return SerializingCache.getCache("COMIC_STORE_4_NAME_COMIC_FULL_DETAIL", mContext, 200);
	}

	private Cache<ChapterEnt> getChapterCompactThriftStore() {
		return SerializingCache.getCache("COMIC_STORE_4_NAME_CHAPTER_COMPACT_DETAIL", mContext, 1000);
	}
	
	private Cache<ChapterEnt> getChapterFullThriftStore() {
		return SerializingCache.getCache("COMIC_STORE_4_NAME_CHAPTER_FULL_DETAIL", mContext, 200);
	}
	
	// ============================================================================
	// ============ BUILD FULL SUPPORT FOR MANAGE CACHED ==========================
	
	@Override
	public boolean addComicDownloaded(int comicId) {
		// Moves comicId to the front of the downloaded list, so the list stays ordered by most
		// recent addition without duplicates. For example, with "5,3,7" stored, adding 3 gives
		// [5,3,7], then [5,7] after the remove, then [3,5,7], which is stored as "3,5,7". A null
		// store or an id of zero or less returns false and writes nothing.
		boolean result = false;
		StringStore store = getStoreAdapter("COMIC_STORE_4_NAME_COMIC_ALL");
		if (store != null && comicId > 0) {
			String comicIds = store.get("COMIC_STORE_4_KEY_COMIC_DOWNLOADED");
			if (comicIds == null || comicIds.isEmpty()) {
				store.put("COMIC_STORE_4_KEY_COMIC_DOWNLOADED", String.valueOf(comicId));
			}
			List<Integer> mListIds = AppUtils.toList(comicIds, ",", Integer.class);
			if (mListIds == null || mListIds.isEmpty()) {
				store.put("COMIC_STORE_4_KEY_COMIC_DOWNLOADED", String.valueOf(comicId));
			}
			if (mListIds == null)
				mListIds = new ArrayList<Integer>();
			// Boxing with Integer.valueOf makes remove take the object overload; a bare int would
			// be read as a list index.
			if (mListIds.contains(Integer.valueOf(comicId))) {
				mListIds.remove(Integer.valueOf(comicId));
			}
			mListIds.add(0, comicId);
			comicIds = AppUtils.parseListIntToString(mListIds, ",");
			store.put("COMIC_STORE_4_KEY_COMIC_DOWNLOADED", comicIds);
			result = true;
		}
		return result;
	}

	/**
	 * Returns true only when the id was found in the downloaded list. In that case its per-comic
	 * chapter list is cleared as well.
	 */
	@Override
	public boolean removeComicDownloaded(int comicId) {
		boolean result = false;
		StringStore store = getStoreAdapter("COMIC_STORE_4_NAME_COMIC_ALL");
		if (store != null && comicId > 0) {
			String comicIds = store.get("COMIC_STORE_4_KEY_COMIC_DOWNLOADED");
			if (comicIds != null && !comicIds.isEmpty()) {
				List<Integer> mListIds = AppUtils.toList(comicIds, ",", Integer.class);
				if (mListIds != null && !mListIds.isEmpty()) {
					if (mListIds.contains(Integer.valueOf(comicId))) {
						List<Integer> mIdRms = new ArrayList<Integer>();
						mIdRms.add(comicId);
						// removeAll with a one-element list drops every copy of the id, not just
						// the first.
						mListIds.removeAll(mIdRms);
						comicIds = AppUtils.parseListIntToString(mListIds, ",");
						store.put("COMIC_STORE_4_KEY_COMIC_DOWNLOADED", comicIds);
						// NOW REMOVE CHAPTER ALL
						String key = "COMIC_STORE_4_KEY_CHAPTER_DOWNLOADED_BY_COMIC_" + comicId;
						// Removing a comic also drops its list of downloaded chapter ids, and each
						// chapter's stored detail is marked not downloaded, so the chapter list
						// offers the chapters for download again.
						for (Integer chapterId : AppUtils.toList(store.get(key), ",", Integer.class)) {
							// Chapters with no entry in the full chapter cache are skipped,
							// because there is no stored detail to re-flag.
							ChapterEnt chapterEnt = getChapterFullInfo(chapterId);
							if (chapterEnt != null)
								getChapterFullThriftStore().put("COMIC_STORE_4_KEY_CHAPTER_DETAIL_" + chapterId,
										chapterEnt.setIsDownloaded(false), 2592000);
						}
						store.remove(key);
						result = true;
					}
				}
			}
		}
		return result;
	}

	@Override
	public boolean removeAllComicDownloaded() {
		boolean result = false;
		StringStore store = getStoreAdapter("COMIC_STORE_4_NAME_COMIC_ALL");
		if (store != null) {
			String comicIds = store.get("COMIC_STORE_4_KEY_COMIC_DOWNLOADED");
			if (comicIds != null && !comicIds.isEmpty()) {
				List<Integer> mListIds = AppUtils.toList(comicIds, ",", Integer.class);
				if (mListIds != null && !mListIds.isEmpty()) {
					// Each id goes through removeComicDownloaded, so each comic's chapter list and
					// chapter flags are reset the same way as a single removal. Every call reads
					// and rewrites the shared id list again. The result is true whenever the
					// stored list was non-empty, whatever the individual calls return.
					for (Integer comicId : mListIds) {
						removeComicDownloaded(comicId);
					}
					result = true;
				}
			}
		}
		return result;
	}

	@Override
	public void getComicDownloaded(ComicAPI.ListComicDegate degate, int page, int pageCount) {
		List<ComicEnt> list = new ArrayList<ComicEnt>();
		StringStore store = getStoreAdapter("COMIC_STORE_4_NAME_COMIC_ALL");
		String comicIds = store.get("COMIC_STORE_4_KEY_COMIC_DOWNLOADED");
		if (comicIds != null && !comicIds.isEmpty()) {
			List<Integer> mListIds = AppUtils.toList(comicIds, ",", Integer.class);
			if (mListIds != null && !mListIds.isEmpty()) {
				// Pages are 1-based, and any page of 1 or less means the first page. With 25 ids
				// and pageCount 10: page 2 gives pageNumber 10 and limit 20, and endIndex 20 is
				// below 25, so isMore is true. Page 3 gives pageNumber 20 and limit 30, clamped to
				// 25, and endIndex 30, so isMore is false. Page 4 gives pageNumber 30, which is at
				// least 25, so the delegate gets an empty result.
				if (page <= 1)
					page = 1;
				int pageNumber = (page - 1) * pageCount;
				int pageTotal = mListIds.size();
				if (pageNumber >= pageTotal) {
					degate.onListGetter(null, false);
					return;
				}
				int limit = pageNumber + pageCount;
				if (limit >= pageTotal) {
					limit = pageTotal;
				}
				int endIndex = page * pageCount;
				try {
					boolean isMore = (endIndex < pageTotal);
					List<Integer> mId4List = mListIds.subList(pageNumber, limit);
					List<String> keys = new ArrayList<String>();
					Cache<ComicEnt> cache = null;
					for (Integer id : mId4List) {
						keys.add("COMIC_STORE_4_KEY_COMIC_DETAIL_" + id);
					}
					cache = getComicFullThriftStore();
					if (cache != null) {
						// Details come from the full comic cache only. Ids without a full entry
						// are dropped from the page, and the order follows the stored list, newest
						// first.
						Map<String, ComicEnt> mData = cache.getMany(keys, factoryComicEnt);
						if (mData != null && mData.size() > 0) {
							for (String key : keys) {
								try {
									ComicEnt entity = mData.get(key);
									if (entity != null) {
										list.add(entity);
									}
								} catch (Exception e) {
								}
							}
						}
						// When no entity was found, control falls through to the empty-result
						// callback after the try block.
						if (list.size() > 0 && degate != null) {
							degate.onListGetter(list, isMore);
							return;
						}
					}
				} catch (Exception e) {
					// After the error callback, execution continues to the empty-result callback
					// below.
					logger.warn(e.getMessage());
					if (degate != null)
						degate.onErrorListGetter(e);
				}
				degate.onListGetter(null, false);
			} else {
				degate.onListGetter(null, false);
			}
		} else {
			degate.onListGetter(null, false);
		}
	}

	/**
	 * Returns null when the comic has no stored chapter id list, when that list parses to nothing,
	 * or when the full chapter cache is unavailable. Otherwise it returns a list that may be
	 * empty. Chapter ids with no stored detail are left out.
	 */
	@Override
	public List<ChapterEnt> getAllChaptersDownloadedByComicId(int comicId) {
		List<ChapterEnt> list = new ArrayList<ChapterEnt>();
		String key = "COMIC_STORE_4_KEY_CHAPTER_DOWNLOADED_BY_COMIC_" + comicId;
		StringStore store = getStoreAdapter("COMIC_STORE_4_NAME_COMIC_ALL");
		String chapterIds = store.get(key);
		if (chapterIds != null && !chapterIds.isEmpty()) {
			List<Integer> mListIds = AppUtils.toList(chapterIds, ",", Integer.class);
			if (mListIds != null && mListIds.size() > 0) {
				try {
					List<String> keys = new ArrayList<String>();
					for (Integer id : mListIds) {
						keys.add("COMIC_STORE_4_KEY_CHAPTER_DETAIL_" + id);
					}
					Cache<ChapterEnt> cache = getChapterFullThriftStore();
					if (cache == null)
						return null;
					Map<String, ChapterEnt> mData = cache.getMany(keys, factoryChapterEnt);
					if (mData != null && mData.size() > 0) {
						for (String k : keys) {
							try {
								ChapterEnt entity = mData.get(k);
								if (entity != null) {
									// Duplicates are filtered with ChapterEnt.equals, so two ids
									// whose entities compare equal yield one element.
									if (!list.contains(entity))
										list.add(entity);
								}
							} catch (Exception e) {
							}
						}
					}
				} catch (Exception e) {
				}
			} else {
				list = null;
			}
		} else {
			list = null;
		}
		return list;
	}

	/**
	 * Uses the same paging arithmetic as getComicDownloaded, applied to one comic's chapter ids.
	 * Those ids are appended by warmupChapterFullInfo, so the oldest download comes first. The
	 * lookup uses the full chapter cache only.
	 */
	@Override
	public void getChaptersDownloadedByComicId(ChapterAPI.ListChapterDegate degate, int comicId, int page, int pageCount) {
		List<ChapterEnt> list = new ArrayList<ChapterEnt>();
		String key = "COMIC_STORE_4_KEY_CHAPTER_DOWNLOADED_BY_COMIC_" + comicId;
		StringStore store = getStoreAdapter("COMIC_STORE_4_NAME_COMIC_ALL");
		String chapterIds = store.get(key);
		if (chapterIds != null && !chapterIds.isEmpty()) {
			List<Integer> mListIds = AppUtils.toList(chapterIds, ",", Integer.class);
			if (mListIds != null && mListIds.size() > 0) {
				if (page <= 1)
					page = 1;
				int pageNumber = (page - 1) * pageCount;
				int pageTotal = mListIds.size();
				if (pageNumber >= pageTotal) {
					degate.onListGetter(null, false);
					return;
				}
				int limit = pageNumber + pageCount;
				if (limit >= pageTotal) {
					limit = pageTotal;
				}
				int endIndex = page * pageCount;
				try {
					boolean isMore = (endIndex < pageTotal);
					List<Integer> mId4List = mListIds.subList(pageNumber, limit);
					List<String> keys = new ArrayList<String>();
					for (Integer id : mId4List) {
						keys.add("COMIC_STORE_4_KEY_CHAPTER_DETAIL_" + id);
					}
					Cache<ChapterEnt> cache = getChapterFullThriftStore();
					if (cache == null) {
						degate.onListGetter(null, false);
						return;
					}
					Map<String, ChapterEnt> mData = cache.getMany(keys, factoryChapterEnt);
					if (mData != null && mData.size() > 0) {
						for (String k : keys) {
							try {
								ChapterEnt entity = mData.get(k);
								if (entity != null) {
									if (!list.contains(entity))
										list.add(entity);
								}
							} catch (Exception e) {
							}
						}
					}
					// A page whose ids all lack stored details is reported as empty with isMore
					// false, even when later pages exist.
					if (list.size() > 0) {
						if (degate != null)
							degate.onListGetter(list, isMore);
					} else {
						degate.onListGetter(null, false);
					}
				} catch (Exception e) {
					logger.warn(e.getMessage());
					if (degate != null)
						degate.onErrorListGetter(e);
				}
			} else {
				degate.onListGetter(null, false);
			}
		} else {
			degate.onListGetter(null, false);
		}
	}

	/**
	 * Each entity is written under the same key to both the full and the compact comic cache, so
	 * compact lookups also see the full data. Elements must be non-null because getId is called on
	 * each one. The result is false only for an empty or null list, or when the full cache is
	 * unavailable.
	 */
	@Override
	public boolean warmupComicFullInfos(List<ComicEnt> list) {
		boolean result = false;
		if (list != null && list.size() > 0) {
			Cache<ComicEnt> cache = getComicFullThriftStore();
			if (cache != null) {
				Cache<ComicEnt> cacheOther = getComicCompactThriftStore();
				for (ComicEnt entity : list) {
					String key = "COMIC_STORE_4_KEY_COMIC_DETAIL_" + entity.getId();
					cache.put(key, entity);
					if (cacheOther != null)
						cacheOther.put(key, entity);
				}
				result = true;
			}
		}
		return result;
	}
	
	@Override
	public boolean warmupComicCompactInfos(List<ComicEnt> list) {
		boolean result = false;
		if (list != null && list.size() > 0) {
			Cache<ComicEnt> cache = getComicCompactThriftStore();
			if (cache != null) {
				for (ComicEnt entity : list) {
					String key = "COMIC_STORE_4_KEY_COMIC_DETAIL_" + entity.getId();
					cache.put(key, entity, 1296000);
				}
				result = true;
			}
		}
		return result;
	}
	
	@Override
	public boolean warmupComicLikeds(List<Integer> mListIds, boolean valuesIsLike) {
		if (mListIds == null || mListIds.size() <= 0)
			return false;
		if (getComicFullThriftStore() == null)
			return false;
		// getComicDetails removes every found id from the caller's mListIds. After this call, that
		// list holds only the ids that had no full detail, and those ids are neither flagged nor
		// written.
		Map<Integer, ComicEnt> mDatas = getComicDetails(mListIds, true);
		if (mDatas != null) {
			List<ComicEnt> list = new ArrayList<ComicEnt>();
			for (Map.Entry<Integer, ComicEnt> data : mDatas.entrySet()) {
				ComicEnt iEntity = data.getValue();
				if (iEntity != null) {
					iEntity.setIsLiked(valuesIsLike);
					list.add(iEntity);
				}
			}
			if (list.size() > 0) {
				warmupComicFullInfos(list);
			}
		}
		return false;
	}
	
	/**
	 * When saveAsDownloaded is set, the whole list is recorded under the comic id of its first
	 * element, so callers pass chapters of a single comic. New chapter ids are appended at the end
	 * and ids already present are skipped. For example, with "4,9" stored and chapters 9 and 12
	 * passed in, the result is "4,9,12". The flag only updates the id list; the entity's own
	 * downloaded flag is not set here.
	 */
	@Override
	public boolean warmupChapterFullInfo(List<ChapterEnt> list, boolean saveAsDownloaded) {
		boolean result = false;
		if (list != null && list.size() > 0) {
			if (saveAsDownloaded) {
				String key = "COMIC_STORE_4_KEY_CHAPTER_DOWNLOADED_BY_COMIC_" + list.get(0).getComicId();
				StringStore store = getStoreAdapter("COMIC_STORE_4_NAME_COMIC_ALL");
				String chapterIds = store.get(key);
				if (chapterIds == null || chapterIds.isEmpty()) {
					chapterIds = "";
				}
				List<String> mListIds = AppUtils.toList(chapterIds, ",");
				if (mListIds == null)
					mListIds = new ArrayList<String>();
				for (ChapterEnt entity : list) {
					if (!mListIds.contains(String.valueOf(entity.getId()))) {
						mListIds.add(String.valueOf(entity.getId()));
					}
				}
				if (mListIds != null && mListIds.size() > 0) {
					chapterIds = AppUtils.parseListStrToString(mListIds, ",");
					getStoreAdapter("COMIC_STORE_4_NAME_COMIC_ALL").put(key, chapterIds);
				}
			}
			Cache<ChapterEnt> cache = getChapterFullThriftStore();
			if (cache != null) {
				for (ChapterEnt entity : list) {
					String key = "COMIC_STORE_4_KEY_CHAPTER_DETAIL_" + entity.getId();
					// The read and downloaded flags are merged one way only. A stored true is
					// carried onto the incoming entity, but a stored false never clears an
					// incoming true.
					ChapterEnt chapterEnt = cache.get(key, factoryChapterEnt);
					if (chapterEnt != null) {
						if (chapterEnt.isIsReaded())
							entity.setIsReaded(true);
						if (chapterEnt.isIsDownloaded())
							entity.setIsDownloaded(true);
					}
					cache.put(key, entity, 2592000);
				}
				result = true;
			}
		}
		return result;
	}

	/**
	 * Reads every existing compact entry in one batch, then writes each incoming entity back.
	 * Entities with no compact entry are stored as given.
	 */
	public boolean warmupChapterCompactInfos(List<ChapterEnt> list) {
		boolean result = false;
		if (list != null && list.size() > 0) {
			Cache<ChapterEnt> cache = getChapterCompactThriftStore();
			if (cache != null) {
				List<String> keys = new ArrayList<String>();
				for (ChapterEnt entity : list) {
					keys.add("COMIC_STORE_4_KEY_CHAPTER_DETAIL_" + entity.getId());
				}
				Map<String, ChapterEnt> mData = cache.getMany(keys, factoryChapterEnt);
				if (mData != null) {
					for (ChapterEnt entity : list) {
						String key = "COMIC_STORE_4_KEY_CHAPTER_DETAIL_" + entity.getId();
						if (mData.containsKey(key)) {
							ChapterEnt chapterEnt = mData.get(key);
							if (chapterEnt != null) {
								// Unlike the full-info path, stored flags replace incoming ones in
								// both directions, including false.
								entity.setIsReaded(chapterEnt.isIsReaded());
								entity.setIsDownloaded(chapterEnt.isIsDownloaded());
							}
						}
						cache.put(key, entity, 1296000);
					}
					result = true;
				} else {
					// When getMany returns null, no entity is written, yet the method still
					// reports true.
					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * Removes the chapter id from its comic's downloaded list and deletes the chapter detail from
	 * both chapter caches. The cache deletion also runs when the id was not listed. If either
	 * cache is unavailable, the method returns false, but the id-list change has already been
	 * saved.
	 */
	@Override
	public boolean removeChapter(ChapterEnt entity) {
		if (entity != null && entity.getId() > 0) {
			String key = "COMIC_STORE_4_KEY_CHAPTER_DOWNLOADED_BY_COMIC_" + entity.getComicId();
			StringStore store = getStoreAdapter("COMIC_STORE_4_NAME_COMIC_ALL");
			String chapterIds = store.get(key);
			if (chapterIds != null && !chapterIds.isEmpty()) {
				List<String> mListIds = AppUtils.toList(chapterIds, ",");
				if (mListIds != null && mListIds.size() > 0) {
					// remove on a String list removes only the first matching occurrence.
					if (mListIds.contains(String.valueOf(entity.getId())))
						mListIds.remove(String.valueOf(entity.getId()));
					// The remaining ids are re-joined with commas by hand. For example, removing 9
					// from "4,9,12" stores "4,12".
					String builders = "";
					for (String str : mListIds) {
						if (!builders.isEmpty())
							builders += ",";
						builders += str;
					}
					if (builders.isEmpty()) {
						getStoreAdapter("COMIC_STORE_4_NAME_COMIC_ALL").remove(key);
						// When the last chapter of a comic goes, the comic also drops out of the
						// downloaded-comic list.
						removeComicDownloaded(entity.getComicId());
					} else {
						getStoreAdapter("COMIC_STORE_4_NAME_COMIC_ALL").put(key, builders);
					}
				}
			}
			Cache<ChapterEnt> cache_compact = getChapterCompactThriftStore();
			if (cache_compact == null)
				return false;
			Cache<ChapterEnt> cache_full = getChapterFullThriftStore();
			if (cache_full == null)
				return false;
			String builderKey = "COMIC_STORE_4_KEY_CHAPTER_DETAIL_" + entity.getId();
			cache_compact.remove(builderKey);
			cache_full.remove(builderKey);
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public int counterChapterDownloaded(int changed) {
		StringStore store = getStoreAdapter("COMIC_STORE_4_NAME_COMIC_ALL");
		if (store == null)
			return -1;
		String comicIds = store.get("COMIC_STORE_4_KEY_CHAPTER_DOWNLOADED_COUNTER");
		if (comicIds == null || comicIds.isEmpty()) {
			comicIds = "0";
		}
		int counter = 0;
		try {
			counter = Integer.parseInt(comicIds);
		} catch (Exception e) {}
		if (changed > 0) {
			counter = counter + changed;
			store.put("COMIC_STORE_4_KEY_CHAPTER_DOWNLOADED_COUNTER", String.valueOf(counter));
		}
		return counter;
	}
	
	/**
	 * Replaces the caller's list contents in place. Each chapter that has a full-cache entry is
	 * swapped for the stored entity, the others stay as passed, and the order is kept. When
	 * nothing is found, the list is left untouched.
	 */
	@Override
	public void checkListChapterEntReadAndDownloaded(List<ChapterEnt> list) {
		if (list == null || list.size() <= 0)
			return;
		List<String> keys = new ArrayList<String>();
		for (ChapterEnt entity : list) {
			keys.add("COMIC_STORE_4_KEY_CHAPTER_DETAIL_" + entity.getId());
		}
		Cache<ChapterEnt> cache = getChapterFullThriftStore();
		if (cache == null)
			return;
		Map<String, ChapterEnt> mData = cache.getMany(keys, factoryChapterEnt);
		if (mData == null || mData.size() <= 0)
			return;
		List<ChapterEnt> new_list = new ArrayList<ChapterEnt>();
		for (ChapterEnt entity : list) {
			ChapterEnt mEntity = mData.get("COMIC_STORE_4_KEY_CHAPTER_DETAIL_" + entity.getId());
			if (mEntity != null)
				new_list.add(mEntity);
			else
				new_list.add(entity);
		}
		list.clear();
		list.addAll(new_list);
	}
	
	@Override
	public int getCurrentIndexReading(int chapter_id) {
		int value = 0;
		try {
			StringStore store = getStoreAdapter("COMIC_STORE_4_NAME_INDEX_READING_IMG");
			if (store == null)
				return value;
			String result = store.get(String.format("COMIC_STORE_4_KEY_INDEX_READING_IMG_%s", chapter_id));
			if (result != null)
				value = Integer.parseInt(result);
		} catch (Exception e) {
			value = 0;
		}
		return value > 0 ? value : 0;
	}
	
	@Override
	public void setCurrentIndexReading(int chapter_id, int index) {
		if (chapter_id > 0 || index > 0) {
			// Reading positions use their own store, separate from the downloaded-id lists, with
			// one key per chapter id.
			StringStore store = getStoreAdapter("COMIC_STORE_4_NAME_INDEX_READING_IMG");
			if (store != null)
				store.put(
					String.format("COMIC_STORE_4_KEY_INDEX_READING_IMG_%s", chapter_id),
					String.valueOf(index),
					604800
				);
		}
	}
	
	// ============================================================================
	
	@Override
	public ComicEnt getStoreComicEntDetail(int comic_id, boolean tryCompact) {
		// Looks in the full comic cache first. The compact cache is consulted only when tryCompact
		// is set and the full lookup found nothing.
		ComicEnt entity = null;
		Cache<ComicEnt> cache = getComicFullThriftStore();
		String key = "COMIC_STORE_4_KEY_COMIC_DETAIL_" + comic_id;
		if (cache != null)
			entity = cache.get(key, factoryComicEnt);
		if (entity == null && tryCompact) {
			cache = getComicCompactThriftStore();
			if (cache != null)
				entity = cache.get(key, factoryComicEnt);
		}
		return entity;
	}
	
	@Override
	public Map<Integer, ComicEnt> getComicDetails(List<Integer> mListIds, boolean fullInfo) {
		Map<Integer, ComicEnt> mDatas = null;
		if (mListIds != null && mListIds.size() > 0) {
			Cache<ComicEnt> cache = null;
			if (fullInfo)
				cache = getComicFullThriftStore();
			else
				cache = getComicCompactThriftStore();
			if (cache != null) {
				List<String> keys = new ArrayList<String>();
				for (Integer id : mListIds) {
					keys.add("COMIC_STORE_4_KEY_COMIC_DETAIL_" + id);
				}
				mDatas = new HashMap<Integer, ComicEnt>();
				Map<String, ComicEnt> mData = cache.getMany(keys, factoryComicEnt);
				if (mData != null && mData.size() > 0) {
					List<Integer> mDs = new ArrayList<Integer>();
					for (Integer id : mListIds) {
						String key = "COMIC_STORE_4_KEY_COMIC_DETAIL_" + id;
						if (mData.containsKey(key)) {
							ComicEnt entity = mData.get(key);
							if (entity != null) {
								mDs.add(id);
								mDatas.put(id, entity);
							}
						}
					}
					if (mDs.size() > 0)
						mListIds.removeAll(mDs);
				}
			}
		}
		return mDatas;
	}
	
	@Override
	public ChapterEnt getChapterFullInfo(int id) {
		Cache<ChapterEnt> cache = getChapterFullThriftStore();
		if (cache != null) {
			return cache.get("COMIC_STORE_4_KEY_CHAPTER_DETAIL_" + id, factoryChapterEnt);
		}
		return null;
	}
	
	public List<ChapterEnt> getStoreChapterEntDetails(List<Integer> ids) {
		return null;
	}

	@Override
	public void clearAllCached() {
	}
	
	/**
	 * Flushes the two string stores; the serializing caches are not flushed here. A failure is
	 * logged and not rethrown.
	 */
	@Override
	public void closeDB() {
		try {
			getStoreAdapter("COMIC_STORE_4_NAME_COMIC_ALL").flush();
			getStoreAdapter("COMIC_STORE_4_NAME_INDEX_READING_IMG").flush();
		} catch (Exception e) {
			logger.errorWithException("closeDB", e);
		}
	}
	
	// ============================================================================
	// =================== STATIC FACTORIES =======================================
	
	private static Callable<ComicEnt> factoryComicEnt = new Callable<ComicEnt>() {
		@Override
		public ComicEnt call() throws Exception {
			return new ComicEnt();
		}
	};
	
	/**
	 * Each factory returns a fresh empty entity, and every cache read in this class passes one of
	 * these two factories to get or getMany.
	 */
	private static Callable<ChapterEnt> factoryChapterEnt = new Callable<ChapterEnt>() {
		@Override
		public ChapterEnt call() throws Exception {
			return new ChapterEnt();
		}
	};

}
