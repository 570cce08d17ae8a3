/*
 * Manages the signed-in user's session and profile for the comic client. It calls the remote user
 * endpoints synchronously and keeps the returned UserInfoEnt in two layers, an in-memory expiring
 * LRU cache and a persistent StringStore, both under the key COMIC_STORE_4_KEY_USER. Reads go
 * through getUserInfo, which tries memory first and then falls back to getDataFromStore; that
 * method parses the stored JSON and puts the result back into memory. Each network call that
 * returns user data ends in setCachedUserInfo, which writes both layers. Authenticated calls send
 * an esid header taken from the cached user's aesId, so getSID or loginSocial must have cached a
 * user before those calls can send a non-empty value.
 */
package net.mm.s.cs.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.garvidor.core.cache.CacheManager;
import net.garvidor.core.cache.ExpiringLruCache;
import net.garvidor.core.cache.store.StringStore;
import net.garvidor.core.context.CoreState;
import net.garvidor.core.f.HttpMethod;
import net.garvidor.core.log.TaggedLogger;
import net.garvidor.core.network.ApiRequest;
import net.garvidor.core.network.ApiResult;
import net.mm.s.cs.R;
import net.mm.s.cs.cache.UserCache;
import net.mm.s.cs.cached.ComicChapterCached;
import net.mm.s.cs.entity.DeviceInfoEnt;
import net.mm.s.cs.entity.ETypeName;
import net.mm.s.cs.entity.GiftcodeEnt;
import net.mm.s.cs.entity.ListIntEnt;
import net.mm.s.cs.entity.ListMessageEnt;
import net.mm.s.cs.entity.MessageEnt;
import net.mm.s.cs.entity.UserInfoEnt;
import net.mm.s.cs.utils.AppUtils;
import net.mm.s.cs.utils.DirectoryStoreUtil;
import net.mm.s.cs.utils.JSONUtil;

/**
 * Implements UserCache. Callers normally reach it through getInstance, but the constructor is
 * public and also overwrites the shared instance.
 */
public class UserAPI extends BaseAPI implements UserCache {

    /**
     * Shared instance returned by getInstance. The constructor also assigns it, so the most
     * recently constructed UserAPI becomes the shared one.
     */
    static UserCache mInstance = null;
    private static final Lock mLock = new ReentrantLock();

    public static boolean isLogout = false;
    TaggedLogger logger = TaggedLogger.getLogger(UserAPI.class);

    /**
     * The unlocked null test skips the lock once an instance exists. The second test inside the
     * lock stops two threads that both saw null from each constructing one.
     */
    public static UserCache getInstance() {
        if (mInstance == null) {
            mLock.lock();
            if (mInstance == null) {
                mInstance = new UserAPI();
            }
            mLock.unlock();
        }
        return mInstance;
    }

    /**
     * Memory layer for the profile. Every get, put and remove in this class uses the single key
     * COMIC_STORE_4_KEY_USER, so it holds at most one user entry.
     */
    ExpiringLruCache<String, UserInfoEnt> lruCached = null;

    public UserAPI() {
        super();

        mInstance = this;

        this.lruCached = getCacheAdapter();
    }

    /**
     * Unchecked cast of the named cache. The caller's target type picks T, which is UserInfoEnt
     * for the lruCached field.
     */
    public <T> ExpiringLruCache<String, T> getCacheAdapter() {
        return (ExpiringLruCache<String, T>) CacheManager.getCache("COMIC_STORE_4_USER", 20);
    }

    /**
     * Each caller in this class passes the store name COMIC_STORE_4_USER.
     */
    public StringStore getStoreAdapter(android.content.Context context, String storeName) {
        return AppUtils.getStoreAdapter(storeName, context, 20);
    }

    /**
     * Returns the entry stored under the fixed user key. It returns null when the memory cache is
     * absent or holds nothing.
     */
    public <T> T getDataFromCache(String cacheKey) {

        T result = null;

        if (lruCached != null)
            result = (T) lruCached.get("COMIC_STORE_4_KEY_USER");

        return result;
    }

    /**
     * Reads in two levels: memory first, then the persistent store. A stored JSON string is parsed
     * into UserInfoEnt and copied into memory, so the next read skips parsing. The method returns
     * null when the store is unavailable, when it has no entry, or when parsing throws; in the
     * last case the exception message is logged.
     */
    public <T> T getDataFromStore(final Context context, String storeName, String postFix) {

        T result = null;

        result = getDataFromCache(postFix);

        if (result == null) {

            try {

                StringStore store = getStoreAdapter(context, storeName);
                if (store == null) {
                    return null;
                }

                final String storedData = store.get("COMIC_STORE_4_KEY_USER");

                if (storedData != null) {
                    result = (T) UserInfoEnt.parseEnt(storedData);
                } else {
                    return null;
                }

                // Only a non-null parse result is cached. If parsing yields null, memory stays
                // empty and the next read goes back to the store.
                if (result != null && lruCached != null) {
                    lruCached.put("COMIC_STORE_4_KEY_USER", (UserInfoEnt) result);
                }

            } catch (Exception ex) {
                logger.warn(ex.getMessage());
                result = null;
            }

        }

        return result;
    }

    /**
     * Clears the user store and drops the memory entry. The next getUserInfo then finds nothing
     * until a session, login or other caching call writes the user again.
     */
    @Override
    public void clearCachedAll(final Context context) {

        final StringStore store = getStoreAdapter(context, "COMIC_STORE_4_USER");

        if (store != null)
            store.clear();

        if (lruCached != null)
            lruCached.remove("COMIC_STORE_4_KEY_USER");

    }

    /**
     * Only flushes the persistent store. The memory entry is left as it is.
     */
    public void closeDB(final Context context) {
        final StringStore store = getStoreAdapter(context, "COMIC_STORE_4_USER");
        if (store != null) {
            store.flush();
        }
    }

    @Override
    /**
     * Get Server Session ID
     */
    public boolean getSID(android.content.Context context, boolean isCache) {

        boolean result = false;

        if (isCache && getDataFromStore(context, "COMIC_STORE_4_USER", "") != null) {
            result = true;
        } else {

            final DeviceInfoEnt deviceInfoEnt = AppUtils.getDeviceInfoEnt(context);

            final Bundle params = new Bundle();
            params.putString("deviceInfo", JSONUtil.Serialize(deviceInfoEnt));

            final Bundle headers = new Bundle();
            // Unlike the authenticated calls below, no esid header is added before genS.
            genS(params, headers);

            final ApiRequest req = new ApiRequest(701, "https://comic.service.example/andr-v1/users-sid", params, headers, HttpMethod.POST, null, false);
            req.executeSync();

            final ApiResult apiResult = req.getResult();

            try {
                if (apiResult != null && apiResult.code == 0 && apiResult.data != null) {

                    if (apiResult.meta != null) {
                        // The one-argument warmupMetaData runs only when parseMetaReq returns true
                        // for the serialized meta.
                        if (parseMetaReq(apiResult.meta.toString()))
                            warmupMetaData(context);
                    }

                    final UserInfoEnt infoPrefEnt = UserInfoEnt.parseEnt(apiResult.data.toString());

                    // The server key is written to file only when the response carries a non-empty
                    // key and the device has none yet. For example, if the device key is null and
                    // the response key is "k1", "k1" is written. If the device already holds a
                    // key, nothing is written.
                    if (infoPrefEnt != null && infoPrefEnt.serverKey != null && !infoPrefEnt.serverKey.isEmpty() && (deviceInfoEnt.serverKey == null || deviceInfoEnt.serverKey.isEmpty())) {
                        DirectoryStoreUtil.writeDataToFile(context, infoPrefEnt.serverKey);
                    }

                    // Caching User Info
                    setCachedUserInfo(context, infoPrefEnt);

                    result = true;
                } else
                    logger.warn(JSONUtil.Serialize(apiResult));
            } catch (final Exception e1) {
                // Exceptions thrown while parsing or applying meta are logged here, and the method
                // returns false.
                logger.warn(e1.getMessage());
            }
        }

        return result;
    }

    @Override
    /**
     * Login User by Social Account
     */
    public boolean loginSocial(android.content.Context context, String socialId, String userName, String avatar, net.mm.s.cs.entity.ESocialPlatform eSocialPlatform) {

        boolean result = false;

        final DeviceInfoEnt deviceInfoEnt = AppUtils.getDeviceInfoEnt(context);

        final Bundle params = new Bundle();
        params.putString("deviceInfo", JSONUtil.Serialize(deviceInfoEnt));
        params.putString("socialId", socialId);
        params.putString("userName", userName);
        params.putString("avatarUrl", avatar);
        params.putString("eSocialPlatform", eSocialPlatform.toString());

        final Bundle headers = new Bundle();
        genS(params, headers);

        final ApiRequest req = new ApiRequest(702, "https://comic.service.example/andr-v1/users-login", params, headers, HttpMethod.POST, null, false);
        req.executeSync();

        final ApiResult apiResult = req.getResult();

        try {
            if (apiResult != null && apiResult.code == 0 && apiResult.data != null) {

                if (apiResult.meta != null) {
                    if (parseMetaReq(apiResult.meta.toString()))
                        warmupMetaData(context);
                }

                final UserInfoEnt infoPrefEnt = UserInfoEnt.parseEnt(apiResult.data.toString());

                if (infoPrefEnt != null && infoPrefEnt.serverKey != null && !infoPrefEnt.serverKey.isEmpty() && (deviceInfoEnt.serverKey == null || deviceInfoEnt.serverKey.isEmpty())) {
                    DirectoryStoreUtil.writeDataToFile(context, infoPrefEnt.serverKey);
                }

                // Caching User Info
                setCachedUserInfo(context, infoPrefEnt);

                result = true;
            } else
                logger.warn(JSONUtil.Serialize(apiResult));
        } catch (Exception ex) {
            logger.warn(ex.getMessage());
            result = false;
        }

        return result;
    }

    @Override
    public GiftcodeEnt sendGiftcode(Context context, String giftCode) {

        GiftcodeEnt result = null;

        final Bundle params = new Bundle();
        params.putString("deviceInfo", JSONUtil.Serialize(AppUtils.getDeviceInfoEnt(context)));

        final Bundle headers = new Bundle();
        headers.putString("esid", getESID(context));
        genS(params, headers);

        // The code is placed in the path with %s exactly as given.
        final ApiRequest req = new ApiRequest(703, String.format("https://comic.service.example/andr-v1/users-giftcode/%s", giftCode), params, headers, HttpMethod.POST, null, true);
        req.executeSync();

        final ApiResult apiResult = req.getResult();

        try {
            if (apiResult != null && apiResult.code == 0 && apiResult.data != null) {

                if (apiResult.meta != null) {
                    if (parseMetaReq(apiResult.meta.toString()))
                        warmupMetaData(context);
                }

                final GiftcodeEnt giftcodeEnt = GiftcodeEnt.parseEnt(apiResult.data.toString());
                result = giftcodeEnt;

                if (giftcodeEnt != null && giftcodeEnt.isSuccess && giftcodeEnt.userInfoEnt != null) {

                    // Caching User Info
                    setCachedUserInfo(context, giftcodeEnt.userInfoEnt);
                }
            }
        } catch (final Exception e) {
            logger.warn(e.getMessage());
        }

        return result;
    }

    @Override
    public GiftcodeEnt sendAppId(Context context, int appId) {
        GiftcodeEnt result = null;

        final Bundle params = new Bundle();
        params.putString("deviceInfo", JSONUtil.Serialize(AppUtils.getDeviceInfoEnt(context)));

        final Bundle headers = new Bundle();
        headers.putString("esid", getESID(context));
        genS(params, headers);

        final ApiRequest req = new ApiRequest(704, String.format("https://comic.service.example/andr-v1/users-app/%s", appId), params, headers, HttpMethod.POST, null, true);
        req.executeSync();

        final ApiResult apiResult = req.getResult();

        try {
            if (apiResult != null && apiResult.code == 0 && apiResult.data != null) {

                if (apiResult.meta != null) {
                    if (parseMetaReq(apiResult.meta.toString()))
                        warmupMetaData(context);
                }

                final GiftcodeEnt giftcodeEnt = GiftcodeEnt.parseEnt(apiResult.data.toString());
                result = giftcodeEnt;

                if (giftcodeEnt != null && giftcodeEnt.isSuccess && giftcodeEnt.userInfoEnt != null) {

                    // Caching User Info
                    setCachedUserInfo(context, giftcodeEnt.userInfoEnt);
                }
            }
        } catch (final Exception e) {
            logger.warn(e.getMessage());
        }

        return result;
    }

    /**
     * isPrivate is formatted into the path as "true" or "false". The delegate gets (null, false) when
     * the call fails or the data does not parse. A thrown exception goes to onErrorListGetter
     * instead.
     */
    @Override
    public void getMessages(Context context, final ListMessageDelegate delegate,
                            boolean isPrivate, int pageIndex, int pageSize) {

        // The page values are sent as strings. For example, pageIndex 2 with pageSize 20 becomes
        // "2" and "20".
        final Bundle params = new Bundle();
        params.putString("pageIndex", String.valueOf(pageIndex));
        params.putString("pageSize", String.valueOf(pageSize));

        final Bundle headers = new Bundle();
        headers.putString("esid", getESID(context));
        genS(params, headers);

        final ApiRequest req = new ApiRequest(705,
                String.format("https://comic.service.example/andr-v1/users-messages/%s", isPrivate), params, headers, HttpMethod.GET, null, true);
        req.executeSync();

        final ApiResult apiResult = req.getResult();

        try {
            if (apiResult != null && apiResult.code == 0 && apiResult.data != null) {
                // Meta is applied before the delegate is called, so any cache updates it triggers
                // are done by the time the delegate runs.
                if (apiResult.meta != null) {
                    if (parseMetaReq(apiResult.meta.toString()))
                        warmupMetaData(context);
                }
                final ListMessageEnt result = ListMessageEnt.parseEnt(apiResult.data.toString());
                if (result == null) {
                    delegate.onListGetter(null, false);
                } else {
                    delegate.onListGetter(result.listData, result.isMore);
                }
            } else {
                delegate.onListGetter(null, false);
            }
        } catch (final Exception e) {
            if (delegate != null)
                delegate.onErrorListGetter(e);
        }

    }

    @Override
    public void like(Context context, String action, String comicIds) {
        final Bundle params = new Bundle();
        params.putString("comicIds", comicIds);

        final Bundle headers = new Bundle();
        headers.putString("esid", getESID(context));
        genS(params, headers);

        final ApiRequest req = new ApiRequest(706,
                String.format("https://comic.service.example/andr-v1/users-like/%s", action), params, headers, HttpMethod.POST, null, true);
        req.executeSync();

        final ApiResult apiResult = req.getResult();

        try {
            if (apiResult != null && apiResult.code == 0 && apiResult.data != null) {
                if (apiResult.meta != null) {
                    if (parseMetaReq(apiResult.meta.toString()))
                        warmupMetaData(context);
                }
                final ListIntEnt result = ListIntEnt.parseEnt(apiResult.data.toString());

                if (result != null && result.ids != null) {
                    UserInfoEnt userInfo = getUserInfo(context);

                    // clear() empties the existing list object in place, while the other branch
                    // swaps in a new copy of the server ids.
                    if (result.ids.isEmpty()) {
                        userInfo.likedIds.clear();
                    } else {
                        userInfo.likedIds = new ArrayList<>(result.ids);

                        // The comparison is exact and case-sensitive, so any action other than
                        // "add" marks the ids as not liked in ComicChapterCached.
                        final boolean isAdd = action.equals("add");

                        // Setting Liked
                        ComicChapterCached.getInstance(context).warmupComicLikeds(result.ids, isAdd);
                    }

                    // Caching User Info
                    setCachedUserInfo(context, userInfo);

                    // Caching User Liked
                    ComicAPI.getInstance().warmupComicIds(context, ETypeName.USER_LIKED, userInfo.likedIds);
                }
            }
        } catch (Exception e) {
            logger.warn(e.getMessage());
        }
    }

    @Override
    public void shelf(Context context, String action, String comicIds) {
        final Bundle params = new Bundle();
        params.putString("comicIds", comicIds);

        final Bundle headers = new Bundle();
        headers.putString("esid", getESID(context));
        genS(params, headers);

        final ApiRequest req = new ApiRequest(707,
                String.format("https://comic.service.example/andr-v1/users-shelf/%s", action), params, headers, HttpMethod.POST, null, true);
        req.executeSync();

        final ApiResult apiResult = req.getResult();

        try {
            if (apiResult != null && apiResult.code == 0 && apiResult.data != null) {
                if (apiResult.meta != null) {
                    if (parseMetaReq(apiResult.meta.toString()))
                        warmupMetaData(context);
                }
                final ListIntEnt result = ListIntEnt.parseEnt(apiResult.data.toString());

                if (result != null && result.ids != null) {
                    UserInfoEnt userInfo = getUserInfo(context);

                    if (result.ids.isEmpty()) {
                        userInfo.shelfIds.clear();
                    } else {
                        userInfo.shelfIds = new ArrayList<>(result.ids);
                    }

                    // Caching User Info
                    setCachedUserInfo(context, userInfo);

                    // Caching User Shelf
                    ComicAPI.getInstance().warmupComicIds(context, ETypeName.USER_SHELF, userInfo.shelfIds);
                }
            }
        } catch (Exception e) {

            logger.warn(e.getMessage());
        }
    }

    @Override
    public void sendFeedback(Context context, String subject, String content) {

        final Bundle params = new Bundle();
        params.putString("title", subject);
        params.putString("content", content);
        params.putString("deviceInfo", JSONUtil.Serialize(AppUtils.getDeviceInfoEnt(context)));

        final Bundle headers = new Bundle();
        headers.putString("esid", getESID(context));
        genS(params, headers);

        final ApiRequest req = new ApiRequest(708, "https://comic.service.example/andr-v1/users-feedback", params, headers, HttpMethod.GET, null, true);
        req.executeSync();

        // Thank you
        Toast.makeText(context, R.string.dialog_feedback_thanks, Toast.LENGTH_SHORT).show();

    }

    @Override
    public Bitmap getUserBitmapAvatar(android.content.Context context) {

        StringStore store = getStoreAdapter(context, "COMIC_STORE_4_USER");
        Bitmap result = null;

        if (store != null) {
            final String USER_AVATAR_KEY = "COMIC_STORE_4_KEY_USER_AVATAR";
            final String storedData = store.get(USER_AVATAR_KEY);
            if (storedData != null) {
                result = AppUtils.stringToBitMap(storedData);
                if (result != null)
                    return result;
            }
        }

        // Each getUserInfo call repeats the lookup, so a memory hit is required for all three
        // calls to see the same user.
        if (getUserInfo(context) != null && getUserInfo(context).avatar != null) {
            try {
                final URL url = new URL(getUserInfo(context).avatar);
                final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // HttpURLConnection takes its timeouts in milliseconds, so 30000 gives 30 seconds
                // for both the connect and the read.
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setInstanceFollowRedirects(true);
                final InputStream inputStream = connection.getInputStream();
                try {
                    result = BitmapFactory.decodeStream(inputStream);
                } finally {
                    // The finally block closes the stream and disconnects even when decodeStream
                    // throws. The throwable is then handled by the outer catch.
                    inputStream.close();
                    connection.disconnect();
                }
            } catch (Throwable th) {
                // Any failure in the download returns the bundled avatar drawable, loaded through
                // CoreState's context rather than the parameter. That fallback is never written to
                // the store.
                return BitmapFactory.decodeResource(CoreState.getContext().getResources(), R.drawable.avatar);
            }
            if (result != null && store != null) {
                String avatarStr = AppUtils.bitmapToString(result);
                store.put("COMIC_STORE_4_KEY_USER_AVATAR", avatarStr);
            }
        }

        return result;
    }

    @Override
    public UserInfoEnt getUserInfo(android.content.Context context) {

        UserInfoEnt result = null;

        if (lruCached != null)
            result = lruCached.get("COMIC_STORE_4_KEY_USER");

        if (result == null)
            result = getDataFromStore(context, "COMIC_STORE_4_USER", "");

        return result;
    }

    @Override
    public boolean setCachedUserInfo(Context context, UserInfoEnt obj) {

        boolean result = false;

        StringStore store = getStoreAdapter(context, "COMIC_STORE_4_USER");
        if (store != null) {
            store.put("COMIC_STORE_4_KEY_USER", JSONUtil.Serialize(obj), 2592000);
        }

        if (lruCached != null) {
            lruCached.put("COMIC_STORE_4_KEY_USER", obj);
            result = true;
        }

        return result;
    }

    @Override
    public boolean warmupMetaData(final android.content.Context context, final net.mm.s.cs.entity.MetaEnt metaEnt) {

        if (metaEnt == null)
            return false;

        if (!metaEnt.isUserUpdate)
            return false;

        boolean result = false;

        if (!metaEnt.dateExpire.isEmpty()) {

            final UserInfoEnt userInfo = getUserInfo(context);

            if (userInfo != null) {
                userInfo.dateExpire = metaEnt.dateExpire;
                userInfo.isPremium = metaEnt.isPremium;

                // Caching User Info
                setCachedUserInfo(context, userInfo);

                result = true;
            }
        }
        return result;
    }

    @Override
    public String getESID(android.content.Context context) {
        return getUserInfo(context) != null ? getUserInfo(context).aesId : "";
    }

    @Override
    public boolean isPremium() {
        return getUserInfo(null) != null ? getUserInfo(null).isPremium : false;
    }

    @Override
    public boolean isLogin() {

        UserInfoEnt ent = getUserInfo(null);
        // A user counts as logged in only with a non-null, non-empty aesId. For example, a cached
        // user with aesId "" returns false.
        return (ent != null && ent.aesId != null && !ent.aesId.isEmpty());
    }

    /**
     * Callbacks for getMessages. They run on the calling thread after the blocking request
     * finishes.
     */
    public interface ListMessageDelegate {
        void onErrorListGetter(Exception ex);

        /**
         * Gets (null, false) when the call fails or the data does not parse.
         */
        void onListGetter(List<MessageEnt> list, boolean isMore);
    }

}
