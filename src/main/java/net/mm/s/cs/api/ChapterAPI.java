/*
 * Serves a comic's chapter list and single chapter details. Lists are held per comic, under a key
 * built from the comic id, in an in-memory expiring LRU cache and as Gson JSON in a persistent
 * store. Reads slice the requested page out of the held list, and fetched pages are merged into
 * it. When local data is bypassed or cannot serve a page, getDetails signs a request through
 * BaseAPI.genS, runs it synchronously and answers the delegate before writing both levels. Single
 * chapters go through the download cache from ComicChapterCached instead.
 */
package net.mm.s.cs.api;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.garvidor.core.cache.CacheManager;
import net.garvidor.core.cache.ExpiringLruCache;
import net.garvidor.core.cache.store.StringStore;
import net.garvidor.core.log.TaggedLogger;
import net.garvidor.core.network.ApiRequest;
import net.garvidor.core.network.ApiResult;
import net.garvidor.core.f.HttpMethod;
import net.mm.s.cs.cache.ChapterCache;
import net.mm.s.cs.cache.DownloadCache;
import net.mm.s.cs.cached.ComicChapterCached;
import net.mm.s.cs.entity.ChapterEnt;
import net.mm.s.cs.entity.ChapterEntList;
import net.mm.s.cs.utils.AppUtils;

public class ChapterAPI extends BaseAPI implements ChapterCache {
    TaggedLogger logger = TaggedLogger.getLogger(ChapterAPI.class);

    static ChapterCache mInstance = null;
    private static final Lock mLock = new ReentrantLock();
    /**
     * Builds the instance only while none exists; the lock and the inner check stop racing callers
     * from building two.
     */
    public static ChapterCache getInstance() {
        if(mInstance==null) {
            mLock.lock();
            try {
                if(mInstance==null) {
                    mInstance = new ChapterAPI();
                }
            } finally {
                mLock.unlock();
            }
        }
        return mInstance;
    }

    /**
     * Maps a per-comic key to that comic's whole known chapter list.
     */
    ExpiringLruCache<String, List<ChapterEnt>> lruCached;
    public ChapterAPI() {
        super();
        mInstance = this;
        lruCached = getCacheAdapter();
    }

    public <T> ExpiringLruCache<String, List<T>> getCacheAdapter() {
        return (ExpiringLruCache<String, List<T>>) CacheManager.getCache("COMIC_STORE_4_CHAPTER_LIST_BY_COMIC", 30);
    }

    public StringStore getStoreAdapter(Context ctx, String storeName) {
        return AppUtils.getStoreAdapter(storeName, ctx, 100);
    }

    /**
     * A page is served when the cache holds at least pageIndex*pageSize items, or any items for
     * page 1. With 30 cached and pageSize 20, page 1 gives items 0 to 19 and page 2 gives null
     * since 30 < 40; with 15 cached, page 1 gives items 0 to 14. pageIndex 0 yields an empty list,
     * not null.
     */
    public <T> List<T> getListDataFromCache(String comicId, int pageIndex, int pageSize) {
        if(lruCached==null) return null;
        String cacheKey = String.format("COMIC_STORE_4_KEY_CHAPTER_LIST_BY_COMIC_%s", comicId);
        List<ChapterEnt> listData = null;
        if(lruCached!=null) {
            List<ChapterEnt> cachedData = lruCached.get(cacheKey);
            if(cachedData!=null && (cachedData.size()>=pageIndex*pageSize || (cachedData.size()>0 && pageIndex == 1))) {
                int fromIndex = (pageIndex - 1) * pageSize;
                if(fromIndex<0) fromIndex = 0;
                int toIndex = pageIndex * pageSize;
                try {
                    // subList returns a view backed by the cached list; a bound error is caught
                    // and gives null.
                    listData = cachedData.subList(fromIndex, toIndex>cachedData.size()? cachedData.size(): toIndex);
                } catch (Exception e) {
                    listData = null;
                }
            }
        }

        return (List<T>)listData;
    }

    /**
     * With isMerged, held items missing from data stay in front and data follows. Example: held
     * [A,B,C] and new [C,D] give [A,B,C,D]; if every held item is in data, data alone is stored.
     * Membership uses ChapterEnt equals, and null or empty data changes nothing.
     */
    private void setCache(String cacheKey, List<ChapterEnt> data, boolean isMerged) {
        if(lruCached!=null && data!=null && data.size()>0) {
            List<ChapterEnt> ret = lruCached.get(cacheKey);
            if(isMerged && ret!=null && ret.size()>0) {
                List<ChapterEnt> merged = new ArrayList<ChapterEnt>();
                for(ChapterEnt item: ret) {
                    if(!data.contains(item)) {
                        merged.add(item);
                    }
                }
                if(merged.size()>0) {
                    merged.addAll(data);
                    data = merged;
                }
            }
            lruCached.put(cacheKey, data, 2700);
        }
    }

    /**
     * On a memory miss the stored JSON is deserialized and, if it can serve the page by the same
     * rule as the cache, merged into memory before the page is sliced from it. Errors are logged
     * and leave null.
     */
    public <T> List<T> getListDataFromStore(Context ctx, String storeName, String comicId, int pageIndex, int pageSize) {
        List<T> listData = null;
        listData = getListDataFromCache(comicId, pageIndex, pageSize);
        if(listData==null) {
            try {
                StringStore store = getStoreAdapter(ctx, storeName);
                if (store != null) {
                    String cacheKey = String.format("COMIC_STORE_4_KEY_CHAPTER_LIST_BY_COMIC_%s", comicId);
                    String data = store.get(cacheKey);
                    if (data != null && !data.equals("")) {
                        List<ChapterEnt> ret = AppUtils.deserializeChapters(data);
                        if (ret != null && (ret.size() >= pageIndex * pageSize || (ret.size() > 0 && pageIndex == 1))) {
                            setCache(cacheKey, ret, true);

                            int fromIndex = (pageIndex - 1) * pageSize;
                            if(fromIndex<0) fromIndex = 0;
                            int toIndex = pageIndex * pageSize;
                            listData = (List<T>) ret.subList(fromIndex, toIndex>ret.size()? ret.size(): toIndex);
                        }
                    }
                }
            } catch (Exception e) {
                logger.warn(e.getMessage());
            }
        }

        return listData;
    }

    /**
     * Applies setCache's merge rule to the stored JSON: the old text is deserialized, merged with
     * data and written back through Gson with its own expiry value. Null or empty data writes
     * nothing.
     */
    private void setStore(Context ctx, String storeName, String cacheKey, List<ChapterEnt> data, boolean isMerged) {
        if(data!=null && data.size()>0) {
            StringStore store = getStoreAdapter(ctx, storeName);
            if(store!=null) {
                String ret = store.get(cacheKey);
                if(isMerged && ret!=null && !ret.equals("")) {
                    List<ChapterEnt> parseData = AppUtils.deserializeChapters(ret);
                    if(parseData!=null && parseData.size()>0) {
                        List<ChapterEnt> merged = new ArrayList<ChapterEnt>();
                        for(ChapterEnt item: parseData) {
                            if(!data.contains(item)) {
                                merged.add(item);
                            }
                        }
                        if(merged.size()>0) {
                            merged.addAll(data);
                            data = merged;
                        }
                    }
                }
                Gson gson = new Gson();
                ret = gson.toJson(data);
                store.put(cacheKey, ret, 172800);
            }
        }
    }

    /**
     * Reads local data only, never the network: the first 200 chapters from memory or the store,
     * or null when neither can serve page 1.
     */
    @Override
    public void getDetailsAllCached(Context ctx, ListChapterDegate degate, int comicId) {
        String comicIdString = String.valueOf(comicId);
        degate.onListGetter(getListDataFromStore(ctx, "COMIC_STORE_4_CHAPTER_LIST_BY_COMIC", comicIdString, 1, 200), false);
    }

    /**
     * With isCache, a non-empty local page returns at once, with isMore true only for a full page:
     * pageSize 20 with 20 items gives true, with 15 gives false. Otherwise the page is fetched.
     */
    @Override
    public void getDetails(Context ctx, ListChapterDegate degate, int comicId, String comicName, int pageIndex, int pageSize, boolean isCache) {
        String comicIdString = String.valueOf(comicId);
        if(isCache) {
            List<ChapterEnt> listChapterEnt = getListDataFromStore(ctx, "COMIC_STORE_4_CHAPTER_LIST_BY_COMIC", comicIdString, pageIndex, pageSize);
            if(listChapterEnt != null && listChapterEnt.size() > 0) {
                degate.onListGetter(listChapterEnt, listChapterEnt.size() == pageSize);
                return;
            }
        }

        Bundle params = new Bundle();
        if(comicName!=null) {
            params.putString("comicName", comicName);
        }
        params.putString("pageIndex", String.valueOf(pageIndex));
        params.putString("pageSize", String.valueOf(pageSize));
        Bundle paramsS = new Bundle();
        paramsS.putString("esid", UserAPI.getInstance().getESID(ctx));
        genS(params, paramsS);
        ApiRequest req = new ApiRequest(301, String.format("https://comic-api.example/andr-v1/chapters-details/%s", Integer.valueOf(comicId)), params, paramsS, HttpMethod.POST, null, true);
        // Runs the request synchronously; with no listener set, the outcome is read from the
        // request afterwards.
        req.executeSync();
        ApiResult jsonRet = req.getResult();
        try {
            if (jsonRet != null && jsonRet.code == 0 && jsonRet.data != null) {
                //parse meta
                if(jsonRet.meta != null && parseMetaReq(jsonRet.meta.toString())) {
                    warmupMetaData(ctx);
                }

                ChapterEntList listEnt = ChapterEntList.parseEnt(jsonRet.data.toString());
                if(listEnt != null && listEnt.listData != null) {
                    List<ChapterEnt> listData = listEnt.listData;
                    // The delegate is answered before caching, so an exception it throws skips
                    // both cache writes and is reported through onErrorListGetter.
                    degate.onListGetter(listData, listEnt.isMore);
                    //put to cache
                    String cacheKey = String.format("COMIC_STORE_4_KEY_CHAPTER_LIST_BY_COMIC_%s", comicIdString);
                    // A forced refresh of page 1 replaces both the cached and the stored list with
                    // just this page. Later pages are merged into them.
                    setCache(cacheKey, listData, isCache || pageIndex > 1);
                    setStore(ctx, "COMIC_STORE_4_CHAPTER_LIST_BY_COMIC", cacheKey, listData, isCache || pageIndex > 1);
                } else {
                    // A reply without a list and a failed request both reach the delegate as a
                    // null list with isMore false.
                    degate.onListGetter(null, false);
                }
            } else {
                degate.onListGetter(null, false);
            }
        } catch (Exception e) {
            if(degate!=null) {
                degate.onErrorListGetter(e);
            }
        }
    }

    public interface ListChapterDegate {
        void onListGetter(List<ChapterEnt> list, boolean isMore);
        void onErrorListGetter(Exception e);
    }

    /**
     * Returns one chapter, or null when it is neither in the download cache (with isCache) nor
     * obtainable from the server.
     */
    @Override
    public ChapterEnt getDetail(Context ctx, String comicName, int comicChapterId, boolean isCache) {
        ChapterEnt chapterEnt = null;
        if(isCache) {
            DownloadCache cached = ComicChapterCached.getInstance(ctx);
            chapterEnt = cached.getChapterFullInfo(comicChapterId);
            if(chapterEnt!=null) {
                return chapterEnt;
            }
        }

        Bundle params = new Bundle();
        // An empty name is left out, whereas getDetails sends any non-null name.
        if(comicName!=null && !comicName.isEmpty()) {
            params.putString("comicName", comicName);
        }
        Bundle paramsS = new Bundle();
        paramsS.putString("esid", UserAPI.getInstance().getESID(ctx));
        genS(params, paramsS);
        ApiRequest req = new ApiRequest(302, String.format("https://comic-api.example/andr-v1/chapters-detail/%s", Integer.valueOf(comicChapterId)), params, paramsS, HttpMethod.GET, null, true);
        req.executeSync();
        ApiResult jsonRet = req.getResult();
        try {
            if (jsonRet != null && jsonRet.code == 0 && jsonRet.data != null) {
                //parse meta
                if(jsonRet.meta != null && parseMetaReq(jsonRet.meta.toString())) {
                    warmupMetaData(ctx);
                }
                chapterEnt = ChapterEnt.parseEnt(jsonRet.data.toString());
                if(chapterEnt!=null) {
                    // Marked as read before it is handed to the download cache, so the stored copy
                    // carries the flag.
                    chapterEnt.setIsReaded(true);
                    List<ChapterEnt> chapterList = new ArrayList<ChapterEnt>();
                    chapterList.add(chapterEnt);
                    DownloadCache cached = ComicChapterCached.getInstance(ctx);
                    cached.warmupChapterFullInfo(chapterList, false);
                }
            }
        } catch (Exception e) {
            // Failures are only logged; a chapter that parsed before the failure is still
            // returned.
            logger.warn(e.getMessage());
        }

        return chapterEnt;
    }
}
