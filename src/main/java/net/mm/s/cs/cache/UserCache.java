package net.mm.s.cs.cache;

import android.content.Context;
import android.graphics.Bitmap;

import net.mm.s.cs.api.UserAPI;
import net.mm.s.cs.entity.ESocialPlatform;
import net.mm.s.cs.entity.GiftcodeEnt;
import net.mm.s.cs.entity.MetaEnt;
import net.mm.s.cs.entity.UserInfoEnt;

/**
 * Login state, session and user actions. isLogin and isPremium need no Context.
 */
public interface UserCache {
	
	public boolean isLogin();
	
	public UserInfoEnt getUserInfo(Context mContext);
	
	public String getESID(Context mContext);
	
	/**
	 * forceLogin is passed through, and a boolean result is returned instead of the id.
	 */
	public boolean getSID(Context mContext, boolean forceLogin);
	
	public boolean setCachedUserInfo(Context mContext, UserInfoEnt userInfoEnt);

	public void clearCachedAll(Context mContext);
	
	public boolean loginSocial(Context mContext, 
			String id,
			String email,
			String username,
			ESocialPlatform platform);
	
	public GiftcodeEnt sendGiftcode(Context mContext, String code);
	
	public GiftcodeEnt sendAppId(Context mContext, int appId);
	
	public void getMessages(Context context,
			UserAPI.ListMessageDelegate listMessageDelegate, 
			boolean isCached, 
			int pageCurrent, 
			int pageSize);
	
	/**
	 * Unlike the int ids in the other caches, comicId here is a String. action is passed as given.
	 */
	public void shelf(Context mContext,
			String comicId, 
			String action);
	
	/**
	 * Takes the same String comicId and action form as shelf.
	 */
	public void like(Context mContext, String comicId, String action);
	
	public void sendFeedback(Context mContext, String title, String content);
	
	public boolean warmupMetaData(Context mContext, MetaEnt metaEnt);
	
	public boolean isPremium();
	
	public Bitmap getUserBitmapAvatar(Context mContext);
}
