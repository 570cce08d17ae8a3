/*
 * Wraps the common server endpoints (app info, version, home page, promoted apps, news detail,
 * logging and push keys) behind a process-wide AppCache singleton. Most calls build a query Bundle
 * and a data Bundle, sign them with genS, and run an ApiRequest either synchronously via
 * executeSync or asynchronously through the "Normal" NetworkClientCache. The home page is read
 * through two tiers: an in-memory ExpiringLruCache, then a SerializingCache. App info and the
 * promoted-app list go through a string store under the "COMMON_STORE_4_NAME_APP_INFO" name.
 * Successful responses with meta have it handed to parseMetaReq before their data is parsed.
 */
package net.mm.s.cs.api;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.garvidor.core.cache.CacheManager;
import net.garvidor.core.cache.ExpiringLruCache;
import net.garvidor.core.cache.store.StringStore;
import net.garvidor.core.cache.store.Cache;
import net.garvidor.core.cache.store.SerializingCache;
import net.garvidor.core.f.ApiError;
import net.garvidor.core.f.HttpMethod;
import net.garvidor.core.network.ApiRequest;
import net.garvidor.core.network.ApiResult;
import net.garvidor.core.network.NetworkClientCache;
import net.garvidor.core.network.RequestListener;
import net.garvidor.core.util.AppInfoUtils;
import net.mm.s.cs.cache.AppCache;
import net.mm.s.cs.entity.AppEnt;
import net.mm.s.cs.entity.AppInfoEnt;
import net.mm.s.cs.entity.AppVersionEnt;
import net.mm.s.cs.entity.HomePageEnt;
import net.mm.s.cs.entity.NewsEnt;
import net.mm.s.cs.entity.PromoteAppEnt;
import net.mm.s.cs.utils.AppUtils;
import net.mm.s.cs.utils.JSONUtil;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client for the common endpoints. The home page is cached in memory and in a SerializingCache. App
 * info is cached in memory and in a key-value store.
 */
public class CommonAPI extends BaseAPI implements AppCache {
	private static final Lock createLock = new ReentrantLock();

	static volatile AppCache mInstance;

	/**
	 * Both fields are taken from the same CacheManager name in the constructor; home page and app
	 * info entries are kept apart only by their keys.
	 */
	ExpiringLruCache<String, HomePageEnt> lruCached;
	ExpiringLruCache<String, AppInfoEnt> lruCachedAppInfo;

	public CommonAPI() {
		// Every construction overwrites the shared instance, so a direct new CommonAPI() replaces
		// whatever getInstance returned before. It is published only once its caches are set.
		lruCached = getCacheAdapter();
		lruCachedAppInfo = getCacheAdapter();
		mInstance = this;
	}

	/**
	 * Lazy creation under createLock with a second null check, so two racing callers build at most
	 * one instance through this path.
	 */
	public static AppCache getInstance() {
		if (mInstance == null) {
			createLock.lock();
			if (mInstance == null)
				mInstance = new CommonAPI();
			createLock.unlock();
		}
		return mInstance;
	}

	public <T> ExpiringLruCache<String, T> getCacheAdapter() {
		// The raw cast lets the one named cache be typed as whatever value type the caller's field
		// declares.
		return (ExpiringLruCache) CacheManager.getCache("COMMON_STORE_4_NAME_HOME_PAGE", 5);
	}

	public StringStore getStoreAdapter(Context context, String storeName) {
		return AppUtils.getStoreAdapter(storeName, context, 2);
	}

	private Cache<HomePageEnt> getHomePageThriftStore(Context context, String name) {
		return SerializingCache.getCache(name, context, 5);
	}

	@SuppressWarnings("unchecked")
	public <T> T getDataFromCache(String userId) {
		return lruCached == null ? null : (T) lruCached.get("COMMON_STORE_4_KEY_HOME_PAGE");
	}

	// Looks in the memory cache first, then falls back to the persistent store and refills the memory cache.
	@SuppressWarnings("unchecked")
	public <T> T getDataFromStore(Context context, String storeName, String userId) {
		T result = getDataFromCache(userId);
		if (result == null) {
			Cache<HomePageEnt> store = getHomePageThriftStore(context, storeName);
			if (store != null) {
				// The factory is handed to the store's get so it can build the empty HomePageEnt
				// being read.
				result = (T) store.get("COMMON_STORE_4_KEY_HOME_PAGE", factory);
				if (result != null && lruCached != null)
					lruCached.put("COMMON_STORE_4_KEY_HOME_PAGE", (HomePageEnt)result, 1800);
			}
		}
		return result;
	}

	@Override
	public void clearCachedAll(Context context) {
		Cache<HomePageEnt> store = getHomePageThriftStore(context, "COMMON_STORE_4_NAME_HOME_PAGE");
		if (store != null)
			store.clear();
		if (lruCached != null)
			lruCached.remove("COMMON_STORE_4_KEY_HOME_PAGE");
	}
	
	@Override
	public void closeDB(Context context) {
		Cache<HomePageEnt> store = getHomePageThriftStore(context, "COMMON_STORE_4_NAME_HOME_PAGE");
		if (store != null)
			store.close();
	}

	/**
	 * Builds the empty HomePageEnt handed to the store's get when reading the home page.
	 */
	private Callable<HomePageEnt> factory = new Callable<HomePageEnt>() {
		@Override
		public HomePageEnt call() throws Exception {
			return new HomePageEnt();
		}
	};

	@Override
	public AppEnt getAppInfo(Context context) {
		AppEnt result = null;
		Bundle args = new Bundle();
		args.putString("appVersion", AppInfoUtils.getVersionName(context));
		args.putString("appPackage", AppInfoUtils.getPackageName(context));
		
		Bundle datas = new Bundle();
		genS(args, datas);
		ApiRequest request = new ApiRequest(101, "https://api.app.example/andr-v1/commons-appinfo", args, datas,
				HttpMethod.GET, null, true);
		request.executeSync();
		ApiResult apiResult = request.getResult();
		try {
			if (apiResult != null && apiResult.code == 0 && apiResult.data != null) {
				if (apiResult.meta != null)
					parseMetaReq(apiResult.meta.toString());
				result = AppEnt.parseEnt(apiResult.data.toString());
				try {
					if (result != null && result.appInfoAppEnt != null) {
						// The app info part is persisted as JSON so getAppInfoEnt can rebuild it
						// later without a network call.
						StringStore cachedAdapter = getStoreAdapter(context, "COMMON_STORE_4_NAME_APP_INFO");
						if (cachedAdapter != null) {
							String json = JSONUtil.Serialize(result.appInfoAppEnt);
							if (json != null && !json.isEmpty())
								cachedAdapter.put("COMMON_STORE_4_KEY_APP_INFO", json);
						}
						if (result != null && lruCachedAppInfo != null)
							lruCachedAppInfo.put("COMMON_STORE_4_KEY_APP_INFO", result.appInfoAppEnt);
					}
				} catch (Exception e) {}
			}
		}catch (Exception e) {}
		return result;
	}

	@Override
	public AppInfoEnt getAppInfoEnt(Context context) {
		AppInfoEnt result = null;
		if (lruCachedAppInfo != null) {
			result = lruCachedAppInfo.get("COMMON_STORE_4_KEY_APP_INFO");
			if (result != null)
				return result;
		}
		
		StringStore cachedAdapter = getStoreAdapter(context, "COMMON_STORE_4_NAME_APP_INFO");
		if (cachedAdapter != null) {
			String json = cachedAdapter.get("COMMON_STORE_4_KEY_APP_INFO");
			if (json != null && !json.isEmpty())
				result = AppInfoEnt.parseEnt(json);
			if (result != null && lruCachedAppInfo != null)
				lruCachedAppInfo.put("COMMON_STORE_4_KEY_APP_INFO", result);
		}
		
		if (result == null)
			return new AppInfoEnt();
		return result;
	}

	@Override
	public AppVersionEnt getAppVersion(Context context) {
		AppVersionEnt result = null;
		
		Bundle args = new Bundle();
		args.putString("appVersion", AppInfoUtils.getVersionName(context));
		args.putString("appPackage", AppInfoUtils.getPackageName(context));
		
		Bundle datas = new Bundle();
		genS(args, datas);
		ApiRequest request = new ApiRequest(102, "https://api.app.example/andr-v1/commons-version", args, datas,
				HttpMethod.GET, null, true);
		request.executeSync();
		ApiResult apiResult = request.getResult();
		try {
			if (apiResult != null && apiResult.code == 0 && apiResult.data != null) {
				if (apiResult.meta != null)
					parseMetaReq(apiResult.meta.toString());
				result = AppVersionEnt.parseEnt(apiResult.data.toString());
			}
		} catch (Exception e) {}
		return result;
	}
	
	@Override
	public void getHome(Context context, HomePageDegate degate, boolean cacheOnly) {
		if (cacheOnly) {
			HomePageEnt home = getDataFromStore(context, "COMMON_STORE_4_NAME_HOME_PAGE", "");
			if (home != null) {
				degate.onGetter(home);
				return;
			}
		}
		
		Bundle args = new Bundle();
		Bundle datas = new Bundle();
		datas.putString("esid", UserAPI.getInstance().getESID(context));
		genS(args, datas);
		HomePageAPIRequestGetter getter = new HomePageAPIRequestGetter(context, degate);
		// A listener and false, unlike the synchronous calls, so the result arrives later through
		// the getter rather than from getResult.
		ApiRequest request = new ApiRequest(103, "https://api.app.example/andr-v1/commons-home", args, datas,
				HttpMethod.GET, getter, false);
		NetworkClientCache.getInstance("Normal").send(request);
	}

	private List<PromoteAppEnt> getPromoteAppCached(Context context) {
		// Returns null when the store is missing, holds nothing, or holds text that is not a valid
		// promoted-app JSON array.
		List<PromoteAppEnt> result = null;
		try {
			StringStore cachedAdapter = getStoreAdapter(context, "COMMON_STORE_4_NAME_APP_INFO");
			if (cachedAdapter != null) {
				String json = cachedAdapter.get("COMMON_STORE_4_KEY_APP_PROMOTE");
				if (json != null && !json.isEmpty()) {
					result = PromoteAppEnt.parseListEnt(new JSONArray(json));
				}
			}
		} catch (Exception e) {}
		return result;
	}

	@Override
	public List<PromoteAppEnt> getPromoteApp(Context context) {
		List<PromoteAppEnt> result = null;

		if (!AppUtils.isOnline(context)) {
			result = getPromoteAppCached(context);
		} else {
			Bundle args = new Bundle();
			Bundle datas = new Bundle();
			datas.putString("esid", UserAPI.getInstance().getESID(context));
			genS(args, datas);
			ApiRequest request = new ApiRequest(104, "https://api.app.example/andr-v1/commons-promote", args, datas,
					HttpMethod.GET, null, true);
			request.executeSync();
			ApiResult apiResult = request.getResult();
			try {
				if (apiResult != null && apiResult.code == 0 && apiResult.data != null) {
					if (apiResult.meta != null)
						parseMetaReq(apiResult.meta.toString());
					List<PromoteAppEnt> parsed = PromoteAppEnt.parseListEnt(new JSONArray(apiResult.data.toString()));
					if (parsed != null) {
						StringStore cachedAdapter = getStoreAdapter(context, "COMMON_STORE_4_NAME_APP_INFO");
						if (cachedAdapter != null)
							cachedAdapter.put("COMMON_STORE_4_KEY_APP_PROMOTE", apiResult.data.toString(),
							86400);
					}
					result = parsed;
				}
			} catch (Exception e) {}
		}
		return result;
	}
	
	@Override
	public void getPromoteApp(Context context, PromoteAppDegate degate, boolean cacheOnly) {
		if (cacheOnly) {
			List<PromoteAppEnt> results = getPromoteAppCached(context);
			if (results != null) {
				degate.onListGetter(results, false);
				return;
			}
		}
		
		List<PromoteAppEnt> results = getPromoteApp(context);
		if (results == null)
			degate.onListGetter(null, false);
		else
			degate.onListGetter(results, false);
	}
	
	/**
	 * Handles the asynchronous home page response. On success it stores the page in the
	 * SerializingCache (604800) and in memory (1800). Memory is updated only when the store was
	 * obtained.
	 */
	private class HomePageAPIRequestGetter implements RequestListener {
		HomePageDegate delegate = null;
		Context mContext = null;

		public HomePageAPIRequestGetter(Context context, HomePageDegate degate) {
			mContext = context;
			delegate = degate;
		}
		
		@Override
		public void onGetAPIRequestDataCompleted(int id, ApiResult result) {
			try {
				if (result != null && result.code == 0 && result.data != null) {
					if (result.meta != null)
						parseMetaReq(result.meta.toString());
					HomePageEnt entity = new HomePageEnt((JSONObject)result.data);
					Cache<HomePageEnt> store = getHomePageThriftStore(mContext, "COMMON_STORE_4_NAME_HOME_PAGE");
					if (store != null) {
						store.put("COMMON_STORE_4_KEY_HOME_PAGE", entity, 604800);
						if (lruCached != null)
							lruCached.put("COMMON_STORE_4_KEY_HOME_PAGE", entity, 1800);
					}
					delegate.onGetter(entity);
				}else {
					HomePageEnt entity = getDataFromStore(mContext, "COMMON_STORE_4_NAME_HOME_PAGE", "");
					delegate.onGetter(entity);
				}
			} catch (Exception e) {
				delegate.onErrorGetter(e);
			}
		}
		@Override
		public void onGetRawDataCompleted(int arg0, HttpResponse arg1) { }
		@Override
		public void onGetStringDataCompleted(int arg0, String arg1) { }
		/**
		 * A request that failed, for example on the network, reaches the delegate as an error. The
		 * string, raw and binary callbacks do nothing.
		 */
		@Override
		public void onGetDataError(int arg0, ApiError arg1) {
			delegate.onErrorGetter(new Exception("HttpErrors=" + arg1));
		}

		@Override
		public void onGetBinaryDataCompleted(int arg0, byte[] arg1) { }
	}
	
	public static interface HomePageDegate {
		public void onGetter(HomePageEnt result);
		public void onErrorGetter(Exception e);
	}
	
	public static interface PromoteAppDegate {
		public void onListGetter(List<PromoteAppEnt> result, boolean loadMore);
		public void onErrorGetter(Exception e);
	}
	
	public static interface NewsEntDegate {
		public void onGetter(NewsEnt result);
		public void onErrorGetter(Exception e);
	}
	
	@Override
	public void getNewsDetail(Context context, NewsEntDegate degate, int newsId) {
		Bundle args = new Bundle();
		args.putString("newsId", String.valueOf(newsId));

		Bundle datas = new Bundle();
		datas.putString("esid", UserAPI.getInstance().getESID(context));
		genS(args, datas);

		NewsEnt result = null;
		ApiRequest request = new ApiRequest(105, "https://api.app.example/andr-v1/commons-news-detail", args, datas,
				HttpMethod.GET, null, true);
		request.executeSync();
		ApiResult apiResult = request.getResult();
		try {
			if (apiResult != null  && apiResult.code == 0 && apiResult.data != null) {
				if (apiResult.meta != null)
					parseMetaReq(apiResult.meta.toString());
				result = NewsEnt.parseEnt(apiResult.data.toString());
				degate.onGetter(result);
			} else {
				degate.onGetter(null);
			}
		} catch (Exception e) {
			degate.onErrorGetter(e);
		}
	}
	
	@Override
	public void sendLog(Context context, String host, String act, String itemId) {
		Bundle args = new Bundle();
		args.putString("deviceInfo", JSONUtil.Serialize(AppUtils.getDeviceInfoEnt(context)));
		args.putString("act", act);
		args.putString("itemId", itemId);
		
		Bundle datas = new Bundle();
		datas.putString("esid", UserAPI.getInstance().getESID(context));
		genS(args, datas);
		
		// host is placed as the last path segment, so for host "abc" the URL ends in
		// commons-log/abc.
		String baseURL = String.format("https://api.app.example/andr-v1/commons-log/%s", host);
		ApiRequest request = new ApiRequest(107, baseURL, args, datas,
			HttpMethod.POST, null, true);
		// Fire-and-forget: no listener is set and nothing is returned, so a failed log is not
		// reported.
		NetworkClientCache.getInstance("Normal").send(request);
	}
	
	@Override
	public void sendKeyPush(Context context, String pushKey) {
		Bundle args = new Bundle();
		args.putString("deviceInfo", JSONUtil.Serialize(AppUtils.getDeviceInfoEnt(context)));
		args.putString("keyPush", pushKey);
		Bundle datas = new Bundle();
		// Unlike the other calls, esid is sent only when non-null and non-empty, so a push key can
		// be registered before a session exists.
		String esid = UserAPI.getInstance().getESID(context);
		if (esid != null && !esid.isEmpty())
			datas.putString("esid", esid);
		genS(args, datas);
		
		ApiRequest request = new ApiRequest(106, "https://api.app.example/andr-v1/commons-keypush", args, datas,
			HttpMethod.POST, null, true);
		NetworkClientCache.getInstance("Normal").send(request);
	}
}
