/*
 * Fetches an author list from the server and keeps it at two levels: a parsed list in a named
 * in-memory expiring LRU cache and the raw JSON text in a persistent string store. getListData is
 * the entry point. When cached data is wanted, or the device is offline, it reads memory and then
 * the store, and answers the delegate at once on a hit. Otherwise it signs a request through
 * BaseAPI.genS and sends it asynchronously, and the nested listener fills both levels and reports
 * to the same delegate.
 */
package net.mm.s.cs.api;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.garvidor.core.cache.ExpiringLruCache;
import net.garvidor.core.cache.CacheManager;
import net.garvidor.core.cache.store.StringStore;
import net.garvidor.core.log.TaggedLogger;
import net.garvidor.core.network.ApiRequest;
import net.garvidor.core.network.ApiResult;
import net.garvidor.core.network.NetworkClientCache;
import net.garvidor.core.network.RequestListener;
import net.garvidor.core.f.ApiError;
import net.garvidor.core.f.HttpMethod;
import net.mm.s.cs.cache.AuthorCache;
import net.mm.s.cs.entity.AuthorEnt;
import net.mm.s.cs.utils.AppUtils;

import org.apache.http.HttpResponse;
import org.json.JSONArray;

public class AuthorAPI extends BaseAPI implements AuthorCache {
    TaggedLogger logger = TaggedLogger.getLogger(AuthorAPI.class);

    /**
     * Volatile so a thread passing the unlocked null check in getInstance sees a fully constructed
     * object.
     */
    static volatile AuthorCache mInstance = null;
    private static final Lock mLock = new ReentrantLock();
    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the inner check
     * stops two racing threads from each building one.
     */
    public static AuthorCache getInstance() {
        if(mInstance==null) {
            mLock.lock();
            try {
                if(mInstance==null) {
                    mInstance = new AuthorAPI();
                }
            } finally {
                mLock.unlock();
            }
        }
        return mInstance;
    }

    /**
     * May be null if CacheManager returns no cache, so every use checks it first.
     */
    ExpiringLruCache<String, List<AuthorEnt>> lruCached;
    public AuthorAPI() {
        super();
        // Any direct construction also becomes the shared instance, replacing the one built
        // earlier. It is published only once its cache is set.
        lruCached = getCacheAdapter();
        mInstance = this;
    }

    public <T> ExpiringLruCache<String, List<T>> getCacheAdapter() {
        return (ExpiringLruCache<String, List<T>>)CacheManager.getCache("COMIC_STORE_4_AUTHOR", 2);
    }

    public StringStore getStoreAdapter(Context ctx, String storeName) {
        return AppUtils.getStoreAdapter(storeName, ctx, 2);
    }

    /**
     * The whole list sits under one fixed key, so the arguments play no part in the lookup; null
     * means no cache or no entry.
     */
    public <T> List<T> getListDataFromCache(String key, int pageIndex, int pageSize) {
        if(lruCached==null) return null;
        return (List<T>)lruCached.get("COMIC_STORE_4_KEY_AUTHOR");
    }

    /**
     * Memory is tried first, then the stored JSON is parsed. A store hit is not copied back into
     * memory, and any failure is logged and becomes null, so the caller falls through to the
     * network.
     */
    public <T> List<T> getListDataFromStore(Context ctx, String storeName, String key, int pageIndex, int pageSize) {
        List<T> listData = getListDataFromCache("", 0, 0);
        if(listData==null) {
            try {
                StringStore store = getStoreAdapter(ctx, storeName);
                if(store!=null) {
                    String data = store.get("COMIC_STORE_4_KEY_AUTHOR");
                    if(data!=null) {
                        listData = (List<T>) AuthorEnt.parseListEnt(new JSONArray(data));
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
     * Clears every key of the author store, not just the list, then drops the memory entry, so the
     * next lookup must go to the network.
     */
    @Override
    public void clearCachedAll(Context ctx) {
        StringStore store = getStoreAdapter(ctx, "COMIC_STORE_4_AUTHOR");
        if(store!=null) {
            store.clear();
        }
        if(this.lruCached!=null) {
            this.lruCached.remove("COMIC_STORE_4_KEY_AUTHOR");
        }
    }

    /**
     * Only flushes pending store writes; the memory cache is left as is.
     */
    @Override
    public void closeDB(Context ctx) {
        StringStore store = getStoreAdapter(ctx, "COMIC_STORE_4_AUTHOR");
        if(store!=null) {
            store.flush();
        }
    }

    public interface ListAuthorDelegate {
        void onListGetter(List<AuthorEnt> list, boolean isMore);
        void onErrorListGetter(Exception e);
    }

    /**
     * A null delegate makes this a no-op. Local data is read only when isCache is set or the
     * device is offline, and a miss, even offline, still sends the request.
     */
    @Override
    public void getListData(Context ctx, ListAuthorDelegate delegate, boolean isCache) {
        if(delegate==null) return;
        if(isCache || !AppUtils.isOnline(ctx)) {
            //get from store
            List<AuthorEnt> list = getListDataFromStore(ctx, "COMIC_STORE_4_AUTHOR", "", 0, 0);
            if(list!=null) {
                delegate.onListGetter(list, false);
                return;
            }
        }

        // With no query parameters, genS signs only the timestamp it inserts; esid travels in the
        // second bundle outside the signed message.
        Bundle params = new Bundle();
        ListAuthorModelApiRequestDelegate callback = new ListAuthorModelApiRequestDelegate(ctx, delegate);
        Bundle paramsS = new Bundle();
        paramsS.putString("esid", UserAPI.getInstance().getESID(ctx));
        genS(params, paramsS);
        ApiRequest req = new ApiRequest(401, "https://comic-api.example/andr-v1/authors-hot", params, paramsS, HttpMethod.GET, callback, true);
        NetworkClientCache.getInstance("Normal").send(req);
    }

    /**
     * The raw JSON is written to the store only after it parsed. Text that fails to parse is not
     * stored and the caller gets null. Memory only ever receives a parsed list.
     */
    private List<AuthorEnt> insertCachedAndStore(Context ctx, String storeName, String jsonDataString) {
        List<AuthorEnt> listData = null;
        try {
            listData = AuthorEnt.parseListEnt(new JSONArray(jsonDataString));

            StringStore store = getStoreAdapter(ctx, storeName);
            if(store!=null) {
                store.put("COMIC_STORE_4_KEY_AUTHOR", jsonDataString, 86400);
            }

            if(lruCached!= null) {
                lruCached.put("COMIC_STORE_4_KEY_AUTHOR", listData, 300);
            }
        } catch (Exception e) {
            listData = null;
        }

        return listData;
    }

    class ListAuthorModelApiRequestDelegate implements RequestListener {
        TaggedLogger logger = TaggedLogger.getLogger(ListAuthorModelApiRequestDelegate.class);
        private Context mContext;
        private ListAuthorDelegate mDelegate;

        public ListAuthorModelApiRequestDelegate(Context ctx, ListAuthorDelegate degate) {
            this.mContext = ctx;
            this.mDelegate = degate;
        }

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
                // Only code 0 with non-null data counts as success; anything else, including a
                // null result, reaches the delegate as a null list, not as an error.
                if (jsonRet != null && jsonRet.code == 0 && jsonRet.data != null) {
                    //parse meta
                    if(jsonRet.meta != null) {
                        // The meta parse outcome is not checked, so warmupMetaData is never
                        // triggered from this path.
                        parseMetaReq(jsonRet.meta.toString());
                    }

                    // Data that fails to parse yields null here, delivered through onListGetter
                    // rather than onErrorListGetter.
                    List<AuthorEnt> listData = insertCachedAndStore(this.mContext, "COMIC_STORE_4_AUTHOR", jsonRet.data.toString());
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
         * String, binary and raw completions carry no action.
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
