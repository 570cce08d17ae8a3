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
	 * isCache is passed through, and a boolean result is returned instead of the id.
	 */
	public boolean getSID(Context mContext, boolean isCache);
	
	public boolean setCachedUserInfo(Context mContext, UserInfoEnt userInfoEnt);

	public void clearCachedAll(Context mContext);
	
	public boolean loginSocial(Context mContext, 
			String socialId,
			String userName,
			String avatar,
			ESocialPlatform platform);
	
	public GiftcodeEnt sendGiftcode(Context mContext, String code);
	
	public GiftcodeEnt sendAppId(Context mContext, int appId);
	
	public void getMessages(Context context,
			UserAPI.ListMessageDelegate listMessageDelegate, 
			boolean isPrivate, 
			int pageCurrent, 
			int pageSize);
	
	/**
	 * Unlike the int ids in the other caches, comicIds here is a String. action is passed as given.
	 */
	public void shelf(Context mContext,
			String action, 
			String comicIds);
	
	/**
	 * Takes the same action and String comicIds form as shelf.
	 */
	public void like(Context mContext, String action, String comicIds);
	
	public void sendFeedback(Context mContext, String title, String content);
	
	public boolean warmupMetaData(Context mContext, MetaEnt metaEnt);
	
	public boolean isPremium();
	
	public Bitmap getUserBitmapAvatar(Context mContext);
}
