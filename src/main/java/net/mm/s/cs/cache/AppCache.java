package net.mm.s.cs.cache;

import android.content.Context;

import java.util.List;

import net.mm.s.cs.api.CommonAPI;
import net.mm.s.cs.entity.AppEnt;
import net.mm.s.cs.entity.AppInfoEnt;
import net.mm.s.cs.entity.AppVersionEnt;
import net.mm.s.cs.entity.PromoteAppEnt;

/**
 * App-wide data such as home page, news, promoted apps, version and logging. Some calls report
 * through a delegate and others return directly.
 */
public interface AppCache {
	
	public void getNewsDetail(Context mContext, CommonAPI.NewsEntDegate newsEntDegate, int newsId);
	
	/**
	 * @param mContext : android context
	 * @param listener : fragment listener call back when call api finish
	 */
	public void getHome(Context mContext, CommonAPI.HomePageDegate listener, boolean isCached);
	
	/**
	 * Overloaded below. This form reports through the listener, and the Context-only form returns
	 * the list directly.
	 */
	public void getPromoteApp(Context mContext, CommonAPI.PromoteAppDegate listener, boolean isCached);
	
	/**
	 * The three strings are passed as event category, action and label.
	 */
	public void sendLog(Context mContext, String eventCategory, String eventAction, String eventLabel);
	
	public void sendKeyPush(Context mContext, String keyPush);
	
	/**
     * get promote apps
     */
	public List<PromoteAppEnt> getPromoteApp(Context mContext);
	
	/**
	 * get app version
	 */
	public AppVersionEnt getAppVersion(Context mContext);
	
	public AppEnt getAppInfo(Context mContext);
	
	/**
	 * Distinct from getAppInfo, which returns AppEnt.
	 */
	public AppInfoEnt getAppInfoEnt(Context mContext);
	
	/**
	 * when clear app cache
	 */
	public void clearCachedAll(Context mContext);
	
	public void closeDB(Context mContext);

}
