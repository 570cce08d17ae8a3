/*
 * Serves comic lists, details, related comics and search results from a remote service, and keeps
 * paged comic id lists in two layers: an in-memory expiring LRU cache and a persistent string
 * store, both keyed by the same strings. getComicByType tries those layers first. It reads memory,
 * then the store, and re-warms memory from a store hit. Otherwise it sends an asynchronous GET
 * whose listener writes the returned ids to both layers and resolves them to ComicEnt objects
 * through getDetails. getDetails, getDetailAndRelation and search issue their requests
 * synchronously, blocking the caller. Comic detail objects are cached through ComicChapterCached,
 * while this class stores only ordered id lists.
 */
package net.mm.s.cs.api;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.garvidor.core.cache.CacheManager;
import net.garvidor.core.cache.ExpiringLruCache;
import net.garvidor.core.cache.store.StringStore;
import net.garvidor.core.f.ApiError;
import net.garvidor.core.f.HttpMethod;
import net.garvidor.core.log.TaggedLogger;
import net.garvidor.core.network.ApiRequest;
import net.garvidor.core.network.ApiResult;
import net.garvidor.core.network.NetworkClientCache;
import net.garvidor.core.network.RequestListener;
import net.mm.s.cs.cache.ComicCache;
import net.mm.s.cs.cached.ComicChapterCached;
import net.mm.s.cs.entity.ComicEnt;
import net.mm.s.cs.entity.ETypeName;
import net.mm.s.cs.entity.ListIntEnt;
import net.mm.s.cs.utils.AppUtils;
import net.mm.s.cs.utils.JSONUtil;

import org.apache.http.HttpResponse;
import org.json.JSONArray;

/**
 * @description this api for connect server api.
 * 
 */
public class ComicAPI extends BaseAPI implements ComicCache {

	TaggedLogger logger = TaggedLogger.getLogger(ComicAPI.class);

	/**
	 * Singleton holder; the constructor also assigns it, so any direct construction replaces the
	 * shared instance.
	 */
	static ComicCache mInstance = null;

	private static final Lock mLock = new ReentrantLock();

	/**
	 * Checks for null again after taking the lock, so a caller that waited on the lock does not
	 * create a second instance.
	 */
	public static ComicCache getInstance() {
		if (mInstance == null) {
			mLock.lock();
			if (mInstance == null)
				mInstance = new ComicAPI();
			mLock.unlock();
		}
		return mInstance;
	}

	/**
	 * In-memory id lists used by every cache read and write here, keyed by
	 * COMIC_STORE_4_KEY_COMIC_ID_ plus type and extend; if it is null, cache reads return null and
	 * cache writes are skipped.
	 */
	ExpiringLruCache<String, List<Integer>> lruCached;

	public ComicAPI() {
		super();
		mInstance = this;
		lruCached = getCacheAdapter();
	}

	/**
	 * Fetches the named shared cache from CacheManager, requested with 100, and casts it to the
	 * caller's element type without checking; the constructor uses it for Integer id lists.
	 */
	@SuppressWarnings("unchecked")
	public <T> ExpiringLruCache<String, List<T>> getCacheAdapter() {
		return (ExpiringLruCache<String, List<T>>) CacheManager.getCache(
				"COMIC_STORE_4_COMIC_ID", 100);
	}

	/**
	 * Opens the string store named dbName through AppUtils, requested with 200, and is called
	 * again on every store read and write.
	 */
	public StringStore getStoreAdapter(Context context, String dbName) {
		return AppUtils.getStoreAdapter(dbName, context, 200);
	}

	/**
	 * Returns one page of ids from memory, with pages counted from 1, only when the cached list
	 * holds at least page * pagesize ids: page 2 with pagesize 20 needs 40 ids and returns
	 * subList(20, 40). A shorter list, a missing key or a null cache gives null, so callers fall
	 * back to the store or the network.
	 */
	public <T> List<T> getListDataFromCache(String key, int page, int pagesize) {
		List<T> result = null;
		if (lruCached == null)
			return result;

		String keyStoreInType = String.format("COMIC_STORE_4_KEY_COMIC_ID_%s",
				key);

		List<Integer> temp = lruCached.get(keyStoreInType);

		if (temp != null && temp.size() >= page * pagesize) {
			// Page 0 passes the size check and gives start -pagesize, clamped to 0, and end 0, so
			// an empty list.
			int start = (page - 1) * pagesize;
			if (start < 0)
				start = 0;

			int end = page * pagesize;
			try {
				// subList returns a view backed by the cached list; any exception leaves the
				// result null.
				result = (List<T>) temp.subList(start,
						end > temp.size() ? temp.size() : end);
			} catch (Exception e) {
			}

		}
		return result;
	}

	/**
	 * Writes an id list to memory with an expiry argument of 60 * 60, which is 3600. An empty list
	 * without isAddMore removes the key instead of storing an empty page.
	 */
	private void setCache(String key, List<Integer> data, boolean isAddMore) {
		if (lruCached != null && data != null) {

			if (isAddMore || data.size() > 0) {

				List<Integer> temp = lruCached.get(key);

				// When adding more, old ids missing from the new data go first and the new data
				// follows, so duplicates drop out: cached [1, 2, 3] with new [3, 4] gives [1, 2],
				// then [1, 2, 3, 4]. If every old id is already in data, data is stored as it is.
				if (isAddMore && temp != null && temp.size() > 0) {
					List<Integer> tempIds = new ArrayList<Integer>();
					for (Integer num : temp) {
						if (!data.contains(num)) {
							tempIds.add(num);
						}
					}
					if (tempIds.size() > 0) {
						tempIds.addAll(data);
						data = tempIds;
					}
				}

				lruCached.put(key, data, 60 * 60);
			} else
				lruCached.remove(key);

		}

	}

	/**
	 * Reads a page of ids for key, trying memory first and then the store named dbName. A store
	 * hit is deserialized, merged back into memory with isAddMore true, and paged by the same
	 * rule, which needs at least page * pagesize ids. A store that can't be opened, no stored
	 * value or a list that is too short gives null; deserialization errors are logged and also
	 * give null.
	 */
	public <T> List<T> getListDataFromStore(Context context, String dbName,
			String key, int page, int pagesize) {
		List<T> result = null;

		StringStore mStore = getStoreAdapter(context, dbName);

		if (mStore != null) {

			List<T> temp = getListDataFromCache(key, page, pagesize);
			if (temp != null) {
				result = temp;
			} else
				try {
					// Both layers use this prefixed key, so callers pass key without the prefix.
					String keyStoreInType = String.format(
							"COMIC_STORE_4_KEY_COMIC_ID_%s", key);
					String mValue = mStore.get(keyStoreInType);

					if (mValue != null && !mValue.equals("")) {
						List<Integer> data = AppUtils.deserialize(mValue);
						if (data != null && data.size() >= page * pagesize) {
							setCache(keyStoreInType, data, true);

							int start = (page - 1) * pagesize;
							int end = page * pagesize;

							if (start < 0)
								start = 0;

							result = (List<T>) data.subList(start,
									end > data.size() ? data.size() : end);
						}
					}
				} catch (Exception e) {
					logger.warn(e.getMessage());
				}
		}

		return result;
	}

	/**
	 * Mirrors setCache for the persistent store: same merge when isAddMore is set and same removal
	 * for an empty list. The list is saved as Gson JSON with an expiry argument of 30 * 24 * 60 *
	 * 60, which is 2592000. Nothing happens if the store can't be opened.
	 */
	private void setStore(Context context, String dbName, String key,
			List<Integer> data, boolean isAddMore) {
		StringStore mStore = getStoreAdapter(context, dbName);

		if (data != null && mStore != null) {
			if (isAddMore || data.size() > 0) {

				String mValue = mStore.get(key);

				if (isAddMore && mValue != null && !mValue.equals("")) {
					List<Integer> temp = AppUtils.deserialize(mValue);

					if (temp != null && temp.size() > 0) {
						List<Integer> tempIds = new ArrayList<Integer>();
						for (Integer num : temp) {
							if (!data.contains(num)) {
								tempIds.add(num);
							}
						}
						if (tempIds.size() > 0) {
							tempIds.addAll(data);
							data = tempIds;
						}
					}
				}

				Gson gs = new Gson();
				mValue = gs.toJson(data);
				mStore.put(key, mValue, 30 * 24 * 60 * 60);
			} else
				mStore.remove(key);
		}

	}

	/**
	 * Replaces the list for type in both layers without merging; the key has the prefix, the type
	 * name and a trailing underscore with no extend part.
	 */
	@Override
	public void warmupComicIds(Context context, ETypeName type, List<Integer> data) {
		String key = String.format("COMIC_STORE_4_KEY_COMIC_ID_%s", type.toString() + "_" + "");
		
		setCache(key, data, false);
		setStore(context, "COMIC_STORE_4_COMIC_ID", key, data, false);
	}

	/**
	 * Removes from memory each key the store holds, then clears the store; memory entries whose
	 * keys are not in the store stay until they expire.
	 */
	@Override
	public void clearCachedAll(Context context) {
		StringStore mStore = getStoreAdapter(context, "COMIC_STORE_4_COMIC_ID");

		if (mStore != null) {
			if (lruCached != null) {
				Map<String, String> data = mStore.getAll();
				if (data != null && data.size() > 0) {
					for (Map.Entry<String, String> entry : data.entrySet()) {
						String key = entry.getKey();

						lruCached.remove(key);
					}
				}
			}

			mStore.clear();
		}
	}

	@Override
	public void closeDB(Context context) {
		StringStore mStore = getStoreAdapter(context, "COMIC_STORE_4_COMIC_ID");

		if (mStore != null) {
			mStore.flush();
		}
	}

	/**
	 * With isLoadCache, a page found in memory or the store is resolved through getDetails and
	 * delivered with isMore true, and no request is sent. An empty or unresolved page falls
	 * through to the network. The request takes its endpoint and request code from type, carries
	 * an esid header only when that value is non-empty, and is sent asynchronously, so the
	 * delegate is called later from the listener.
	 */
	@Override
	public void getComicByType(Context context, ListComicDegate delegate,
			ETypeName type, int pageIndex, int pageSize, String extend,
			boolean isLoadCache) {
		// check if already cached
		if (isLoadCache) {
			List<ComicEnt> mSource = null;

			List<Integer> mCached = getListDataFromStore(context,
					"COMIC_STORE_4_COMIC_ID", type.toString() + "_" + extend,
					pageIndex, pageSize);

			if (mCached != null && mCached.size() > 0) {
				mSource = getDetails(context, mCached, false, isLoadCache);
			}
			if (mSource != null && mSource.size() > 0) {
				delegate.onListGetter(mSource, true);
				return;
			}
		}

		Bundle bdy = new Bundle();
		bdy.putString("pageIndex", String.valueOf(pageIndex));
		bdy.putString("pageSize", String.valueOf(pageSize));

		Bundle header = new Bundle();
		if (!UserAPI.getInstance().getESID(context).isEmpty()) {
			header.putString("esid", UserAPI.getInstance().getESID(context));
		}

		// These defaults cover types the switch doesn't list; AUTHOR, CATE_NEWEST and CATE_TOP
		// also send extend as authorId or cateId.
		String APIURL = "https://service.example/andr-v1/comics-new";
		int id = 205;
		switch (type) {
		case VIP:
			APIURL = "https://service.example/andr-v1/comics-vip";
			id = 202;
			break;
		case TOP_ALL:
			APIURL = "https://service.example/andr-v1/comics-top-all";
			id = 203;
			break;
		case TOP_LIKE:
			APIURL = "https://service.example/andr-v1/comics-top-like";
			id = 204;
			break;
		case NEW:
			APIURL = "https://service.example/andr-v1/comics-new";
			id = 205;
			break;
		case UPDATED:
			APIURL = "https://service.example/andr-v1/comics-updated";
			id = 201;
			break;
		case FULLSET:
			APIURL = "https://service.example/andr-v1/comics-fullset";
			id = 206;
			break;
		case AUTHOR:
			bdy.putString("authorId", extend);
			APIURL = "https://service.example/andr-v1/comics-author";
			id = 207;
			break;
		case CATE_NEWEST:
			bdy.putString("cateId", extend);
			APIURL = "https://service.example/andr-v1/comics-newest-cate";
			id = 208;
			break;
		case CATE_TOP:
			bdy.putString("cateId", extend);
			APIURL = "https://service.example/andr-v1/comics-top-cate";
			id = 209;
			break;
		case USER_SHELF:
			APIURL = "https://service.example/andr-v1/comics-shelf";
			id = 210;
			break;
		case USER_LIKED:
			APIURL = "https://service.example/andr-v1/comics-liked";
			id = 211;
			break;
		default:
			APIURL = "https://service.example/andr-v1/comics-new";
			id = 205;
			break;
		}

		// isFull is false here, so the listener skips meta handling and getDetails asks for
		// compact details; isLoadCache becomes the merge flag for the id writes.
		RequestListener listener = new ComicEntApiRequestGetter(context, type,
				extend, delegate, false, isLoadCache);

		// genS gets both bundles after they are filled and before the request is built.
		genS(bdy, header);

		ApiRequest request = new ApiRequest(id, APIURL, bdy, header, HttpMethod.GET,
				listener, false);
		NetworkClientCache.getInstance("Normal").send(request);
	}

	/**
	 * Handles the asynchronous list response for one getComicByType call and keeps the type,
	 * extend and flags that decide the storage key and how ids are written.
	 */
	class ComicEntApiRequestGetter implements RequestListener {

		private Context mContext = null;

		private String mextend = null;

		private ListComicDegate delegate;

		private ETypeName mETypeName;

		private boolean mIsFull = false, mIsLoadCached = false;

		TaggedLogger logger = TaggedLogger
				.getLogger(ComicEntApiRequestGetter.class);

		public ComicEntApiRequestGetter(Context context, ETypeName type,
				String extend, ListComicDegate degate, boolean isFull,
				boolean isLoadCache) {
			super();

			this.mContext = context;
			this.mETypeName = type;
			this.mextend = extend;
			this.delegate = degate;
			this.mIsFull = isFull;
			this.mIsLoadCached = isLoadCache;
		}

		/**
		 * A null result, a non-zero code or empty data reports onListGetter(null, false).
		 * Otherwise the ids are written to memory and to the store under the prefix plus type and
		 * extend, merged when mIsLoadCached is set and replaced when it is not. They are then
		 * resolved through getDetails, which blocks inside this callback, and sent with the
		 * server's isMore. Any exception goes to onErrorListGetter.
		 */
		@Override
		public void onGetAPIRequestDataCompleted(int requestCode,
				ApiResult dataEnt) {
			try {
				if (dataEnt == null || dataEnt.code != 0
						|| dataEnt.data == null
						|| dataEnt.data.equals("")) {
					delegate.onListGetter(null, false);
				} else {
					// Meta warmup runs only for full requests and only when parseMetaReq returns
					// true.
					if (dataEnt.meta != null && mIsFull) {
						if (ComicAPI.this.parseMetaReq(dataEnt.meta
								.toString()))
							ComicAPI.this.warmupMetaData(mContext);
					}
					ListIntEnt lstInt = JSONUtil.DeSerialize(
							dataEnt.data
									.toString(), ListIntEnt.class);

					// When ids is missing or delegate is null, the delegate gets no callback.
					if (lstInt != null && lstInt.ids != null) {
						List<Integer> mEntity = lstInt.ids;
						if (delegate != null) {
							// cache
							String key = String
									.format("COMIC_STORE_4_KEY_COMIC_ID_%s",
											mETypeName.toString() + "_"
													+ mextend);
							setCache(key, mEntity, mIsLoadCached);
							setStore(mContext, "COMIC_STORE_4_COMIC_ID",
									key, mEntity, mIsLoadCached);
							delegate.onListGetter(getDetails(mContext,
									mEntity, mIsFull, mIsLoadCached),
									lstInt.isMore);
						}
					}

				}
			} catch (Exception e) {
				delegate.onErrorListGetter(e);
			}

		}

		@Override
		public void onGetStringDataCompleted(int requestCode,
				String dataResult) {
		}

		@Override
		public void onGetBinaryDataCompleted(int requestCode,
				byte[] dataResult) {
		}

		@Override
		public void onGetRawDataCompleted(int requestCode, HttpResponse response) {
		}

		/**
		 * HTTP-level failures reach the delegate as an Exception that carries the error's text
		 * form.
		 */
		@Override
		public void onGetDataError(int requestCode, ApiError error) {
			if (delegate != null)
				delegate.onErrorListGetter(new Exception("HttpErrors=" + error));
		}
	}

	/**
	 * onListGetter receives null with isMore false for a failed response, a cached page with
	 * isMore true, or network results with the server's isMore.
	 */
	public static interface ListComicDegate {
		public void onListGetter(List<ComicEnt> m, boolean isMore);

		public void onErrorListGetter(Exception e);
	}

	/**
	 * Returns the comic normalComicId first, followed by its related comics. With isLoadCache, a
	 * stored full detail with a positive id and relations is used, and the cached list is returned
	 * only when the lookup leaves tempRelations empty; relations missing from the map are skipped.
	 * Otherwise a synchronous request fetches the related ids and getDetails loads full details.
	 */
	@Override
	public List<ComicEnt> getDetailAndRelation(Context context,
			int normalComicId, boolean isLoadCache) {
		List<ComicEnt> mResult = null;
		if (isLoadCache) {
			ComicEnt mCache = ComicChapterCached.getInstance(context)
					.getStoreComicEntDetail(normalComicId, true);
			if (mCache != null && mCache.getId() > 0
					&& mCache.getRelationSize() > 0) {
				List<Integer> tempRelations = new ArrayList<Integer>();
				tempRelations.addAll(mCache.getRelation());
				Map<Integer, ComicEnt> mHashCached = ComicChapterCached
						.getInstance(context).getComicDetails(tempRelations,
								true);

				if (mHashCached != null && tempRelations.size() == 0) {
					mResult = new ArrayList<ComicEnt>();

					mResult.add(mCache);

					for (Integer relation : mCache.getRelation()) {
						ComicEnt ent = mHashCached.get(relation);
						if (ent != null && ent.getId() > 0)
							mResult.add(ent);
					}

					return mResult;
				}

			}
		}

		if (normalComicId > 0) {

			Bundle bdy = new Bundle();

			Bundle header = new Bundle();
			if (!UserAPI.getInstance().getESID(context).isEmpty()) {
				header.putString("esid", UserAPI.getInstance().getESID(context));
			}
			genS(bdy, header);

			String APIURL = String.format("https://service.example/andr-v1/comics-relation/%s",
					normalComicId);

			ApiRequest request = new ApiRequest(212, APIURL, bdy, header,
					HttpMethod.GET,null,true);
			request.executeSync();
			ApiResult strResults = request.getResult();
			try {
				// On a failed response the result is the stored detail alone, or an empty list if
				// nothing is stored. With normalComicId 0 or less and no cache hit, null is
				// returned.
				if (strResults == null || strResults.code != 0 || strResults.data==null) {
					mResult = new ArrayList<ComicEnt>();
					ComicEnt mStored = ComicChapterCached.getInstance(context)
							.getStoreComicEntDetail(normalComicId, true);
					if (mStored != null)
						mResult.add(mStored);
				} else {
					if (strResults.meta != null) {
						if (ComicAPI.this.parseMetaReq(strResults.meta
								.toString()))
							ComicAPI.this.warmupMetaData(context);
					}

					ListIntEnt lstInt = JSONUtil.DeSerialize(
							strResults.data.toString(), ListIntEnt.class);

					if (lstInt != null && lstInt.ids != null) {
						List<Integer> datas = lstInt.ids;
						if (datas == null)
							datas = new ArrayList<Integer>();
						// Inserting normalComicId at index 0 puts the main comic first, because
						// getDetails keeps input order.
						datas.add(0, normalComicId);
						mResult = getDetails(context, datas, true, isLoadCache);
					}
				}
			} catch (Exception e) {
				logger.warn(e.getMessage());
			}
		}
		return mResult;
	}

	/**
	 * Synchronized on the instance, as getDetails is, so a search and a detail load wait for each
	 * other. Returns the parsed comics, or null on a failed response or a parse error.
	 */
	@Override
	public synchronized List<ComicEnt> search(Context context, String keywords) {
		Bundle bdy = new Bundle();
		bdy.putString("key", keywords);

		Bundle header = new Bundle();
		if (!UserAPI.getInstance().getESID(context).isEmpty()) {
			header.putString("esid", UserAPI.getInstance().getESID(context));
		}

		String APIURL = "https://service.example/andr-v1/comics-search";

		genS(bdy, header);

		ApiRequest request = new ApiRequest(214, APIURL, bdy, header,
				HttpMethod.GET);
		request.executeSync();
		ApiResult strResults = request.getResult();
		try {
			if (strResults != null && strResults.code == 0
					&& strResults.data != null) {
				if (strResults.meta != null) {
					ComicAPI.this.parseMetaReq(strResults.meta.toString());
				}

				return ComicEnt.parseListEnt(new JSONArray(
						strResults.data.toString()));
			}
		} catch (Exception e) {
			logger.errorWithException("Exception", e);
		}
		return null;
	}

	/**
	 * Resolves ids to ComicEnt in the order of cids. Only compact loads with isLoadCache try
	 * ComicChapterCached first, and when that lookup leaves cids empty the cached entries are
	 * returned with no request. Otherwise the remaining cids go to the server joined with
	 * underscores, and fresh results warm the full or compact cache. A failed response returns
	 * null even when some ids came from the cache.
	 */
	private synchronized List<ComicEnt> getDetails(Context context,
			List<Integer> cids, boolean isFull, boolean isLoadCache) {

		List<ComicEnt> mResult = null;

		if (cids == null || cids.isEmpty())
			return mResult;

		// tempCheckAll keeps the full requested list and its order, since cids is read after the
		// cache lookup for ids still missing.
		List<Integer> tempCheckAll = new ArrayList<Integer>();
		tempCheckAll.addAll(cids);

		Map<Integer, ComicEnt> mCacheResult = null;

		if (isLoadCache && !isFull) {

			mCacheResult = ComicChapterCached.getInstance(context)
					.getComicDetails(cids, isFull);

			if (mCacheResult != null && mCacheResult.size() > 0) {
				if (cids.size() > 0) {
					// some ids are still missing from the cache
				} else {

					mResult = new ArrayList<ComicEnt>();
					for (Integer id : tempCheckAll) {
						ComicEnt entT = mCacheResult.get(id);
						if (entT != null)
							mResult.add(entT);
					}

					return mResult;

				}
			}

		}

		String incids = AppUtils.parseListIntToString(cids, "_");

		if (incids == null || incids.isEmpty())
			return mResult;

		Bundle bdy = new Bundle();
		bdy.putString("comicIds", incids);
		bdy.putString("isFull", String.valueOf(isFull));

		Bundle header = new Bundle();
		if (!UserAPI.getInstance().getESID(context).isEmpty()) {
			header.putString("esid", UserAPI.getInstance().getESID(context));
		}

		String APIURL = "https://service.example/andr-v1/comics-details";

		genS(bdy, header);

		ApiRequest request = new ApiRequest(213, APIURL, bdy, header,
				HttpMethod.GET);
		request.executeSync();
		ApiResult strResults = request.getResult();

		try {
			if (strResults == null || strResults.code != 0
					|| strResults.data == null
					|| strResults.data.equals("")) {
				return null;
			}

			if (strResults.meta != null)
				ComicAPI.this.parseMetaReq(strResults.meta.toString());

			mResult = ComicEnt.parseListEnt(new JSONArray(
					strResults.data.toString()));

			if (mResult != null && mResult.size() > 0) {
				if (isFull)
					ComicChapterCached.getInstance(context)
							.warmupComicFullInfos(mResult);
				else
					ComicChapterCached.getInstance(context)
							.warmupComicCompactInfos(mResult);
			}
		} catch (Exception e) {
			logger.errorWithException("Exception", e);
		}

		// Network entries go in last, so they replace cached ones with the same id; after a parse
		// error only the cached hits remain.
		if (mCacheResult == null)
			mCacheResult = new HashMap<Integer, ComicEnt>();

		if (mResult != null && mResult.size() > 0) {
			for (ComicEnt ent : mResult) {
				if (ent != null) {
					mCacheResult.put(ent.getId(), ent);
				}
			}
		}

		// Output follows tempCheckAll and skips ids found nowhere: for [7, 3, 9] with entries only
		// for 3 and 9, the result is [3, 9].
		mResult = new ArrayList<ComicEnt>();
		if (mCacheResult.size() > 0) {
			for (Integer id : tempCheckAll) {
				ComicEnt entT = mCacheResult.get(id);
				if (entT != null)
					mResult.add(entT);
			}
		}

		return mResult;
	}
}
