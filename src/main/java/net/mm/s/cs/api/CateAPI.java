/*
 * Fetches a category list from the server and keeps it as a parsed list in a named in-memory
 * expiring LRU cache and as raw JSON in a persistent string store. getListData reads memory, then
 * the store, when cached data is wanted or the device is offline. Otherwise it sends a signed
 * asynchronous request whose listener fills both levels and answers the delegate.
 */
package net.mm.s.cs.api;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.garvidor.core.cache.CacheManager;
import net.garvidor.core.cache.ExpiringLruCache;
import net.garvidor.core.cache.store.StringStore;
import net.garvidor.core.log.TaggedLogger;
import net.garvidor.core.network.ApiRequest;
import net.garvidor.core.network.ApiResult;
import net.garvidor.core.network.NetworkClientCache;
import net.garvidor.core.network.RequestListener;
import net.garvidor.core.f.ApiError;
import net.garvidor.core.f.HttpMethod;
import net.mm.s.cs.cache.CateCache;
import net.mm.s.cs.entity.CateEnt;
import net.mm.s.cs.utils.AppUtils;

import org.apache.http.HttpResponse;
import org.json.JSONArray;

public class CateAPI extends BaseAPI implements CateCache {
    TaggedLogger logger = TaggedLogger.getLogger(CateAPI.class);

    static CateCache mInstance = null;
    private static final Lock mLock = new ReentrantLock();
    /**
     * Builds an instance only while none exists; the lock and the inner check keep racing callers
     * from building two.
     */
    public static CateCache getInstance() {
        if(mInstance==null) {
            mLock.lock();
            try {
                if(mInstance==null) {
                    mInstance = new CateAPI();
                }
            } finally {
                mLock.unlock();
            }
        }
        return mInstance;
    }

    /**
     * May be null when CacheManager returns no cache; every reader and writer checks it.
     */
    ExpiringLruCache<String, List<CateEnt>> lruCached;
    public CateAPI() {
        super();
        mInstance = this;
        lruCached = getCacheAdapter();
    }

    public <T> ExpiringLruCache<String, List<T>> getCacheAdapter() {
        return (ExpiringLruCache<String, List<T>>)CacheManager.getCache("COMIC_STORE_4_CATE", 2);
    }

    public StringStore getStoreAdapter(Context ctx, String storeName) {
        return AppUtils.getStoreAdapter(storeName, ctx, 2);
    }

    /**
     * The arguments are not used for the lookup; the single list lives under one fixed key.
     */
    public <T> List<T> getListDataFromCache(String key, int pageIndex, int pageSize) {
        if(lruCached==null) return null;
        return (List<T>)lruCached.get("COMIC_STORE_4_KEY_CATE");
    }

    /**
     * A store hit is parsed but not copied into memory; failures are logged and give null, which
     * sends getListData to the network.
     */
    public <T> List<T> getListDataFromStore(Context ctx, String storeName, String key, int pageIndex, int pageSize) {
        List<T> listData = getListDataFromCache("", 0, 0);
        if(listData==null) {
            try {
                StringStore store = getStoreAdapter(ctx, storeName);
                if(store!=null) {
                    String data = store.get("COMIC_STORE_4_KEY_CATE");
                    if(data!=null) {
                        listData = (List<T>) CateEnt.parseListEnt(new JSONArray(data));
                    }
                }
            } catch (Exception e) {
                logger.warn(e.getMessage());
                listData = null;
            }
        }

        return listData;
    }

    /**
     * Empties every key of the category store, then drops the memory entry.
     */
    @Override
    public void clearCachedAll(Context ctx) {
        StringStore store = getStoreAdapter(ctx, "COMIC_STORE_4_CATE");
        if(store!=null) {
            store.clear();
        }
        if(this.lruCached!=null) {
            this.lruCached.remove("COMIC_STORE_4_KEY_CATE");
        }
    }

    @Override
    public void closeDB(Context ctx) {
        StringStore store = getStoreAdapter(ctx, "COMIC_STORE_4_CATE");
        if(store!=null) {
            store.flush();
        }
    }

    public interface ListCateDelegate {
        void onListGetter(List<CateEnt> list, boolean isMore);
        void onErrorListGetter(Exception e);
    }

    /**
     * Returns silently for a null delegate; a local hit is delivered synchronously with isMore
     * false, and any miss falls through to the request.
     */
    @Override
    public void getListData(Context ctx, ListCateDelegate delegate, boolean isCache) {
        if (delegate == null) return;
        if (isCache || !AppUtils.isOnline(ctx)) {
            //get from store
            List<CateEnt> list = getListDataFromStore(ctx, "COMIC_STORE_4_CATE", "", 0, 0);
            if (list != null) {
                delegate.onListGetter(list, false);
                return;
            }
        }

        // With no parameters, the signature covers only the timestamp genS inserts; esid travels
        // unsigned in the second bundle.
        Bundle params = new Bundle();
        CateAPIRequestGetter callback = new CateAPIRequestGetter(ctx, delegate);
        Bundle paramsS = new Bundle();
        paramsS.putString("esid", UserAPI.getInstance().getESID(ctx));
        genS(params, paramsS);
        ApiRequest req = new ApiRequest(501, "https://comic-api.example/andr-v1/cates-all", params, paramsS, HttpMethod.GET, callback, true);
        NetworkClientCache.getInstance("Normal").send(req);
    }

    /**
     * The raw text is written to the store before parsing, so text that does not parse is still
     * stored while memory gets nothing and the caller gets null; a later store read of that text
     * fails to parse and yields null.
     */
    private List<CateEnt> insertCachedAndStore(Context ctx, String storeName, String jsonDataString) {
        List<CateEnt> listData = null;
        try {
            StringStore store = getStoreAdapter(ctx, storeName);
            if(store!=null) {
                store.put("COMIC_STORE_4_KEY_CATE", jsonDataString, 86400);
            }

            listData = CateEnt.parseListEnt(new JSONArray(jsonDataString));

            if (lruCached != null) {
                lruCached.put("COMIC_STORE_4_KEY_CATE", listData, 300);
            }
        } catch (Exception e) {
            listData = null;
        }

        return listData;
    }

    private class CateAPIRequestGetter implements RequestListener {
        private Context mContext;
        private ListCateDelegate mDelegate;
        CateAPIRequestGetter(Context context, ListCateDelegate delegate) {
            this.mContext = context;
            this.mDelegate = delegate;
        }

        /**
         * Failures become an Exception whose message is HttpErrors= followed by the ApiError text.
         */
        @Override
        public void onGetDataError(int responseCode, ApiError error) {
            if(this.mDelegate!=null) {
                Exception e = new Exception("HttpErrors=" + error);
                mDelegate.onErrorListGetter(e);
            }
        }

        @Override
        public void onGetAPIRequestDataCompleted(int responseCode,
                                                 ApiResult jsonRet) {

            try {
                // Code 0 with non-null data is success; otherwise the delegate gets a null list,
                // not an error.
                if (jsonRet != null && jsonRet.code == 0 && jsonRet.data != null) {
                    //parse meta
                    if(jsonRet.meta != null) {
                        // The outcome of the meta parse is ignored here.
                        parseMetaReq(jsonRet.meta.toString());
                    }

                    List<CateEnt> listData = insertCachedAndStore(this.mContext, "COMIC_STORE_4_CATE", jsonRet.data.toString());
                    this.mDelegate.onListGetter(listData, false);

                } else {
                    this.mDelegate.onListGetter(null, false);
                }
            } catch (Exception e) {
                if(this.mDelegate!=null) {
                    mDelegate.onErrorListGetter(e);
                }
            }
        }

        /**
         * Other completion kinds are not handled.
         */
        @Override
        public void onGetStringDataCompleted(int responseCode, String stringRet) {

        }

        @Override
        public void onGetBinaryDataCompleted(int responseCode, byte[] binaryRet) {
        }


        @Override
        public void onGetRawDataCompleted(int responseCode, HttpResponse rawRet) {
        }
    }
}
