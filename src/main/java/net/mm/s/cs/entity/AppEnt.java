package net.mm.s.cs.entity;

import com.google.gson.annotations.SerializedName;

import net.mm.s.cs.utils.JSONUtil;

/**
 * Result of commons-appinfo: the app switches, the version check and an optional popup.
 */
public class AppEnt {

	public AppEnt() {
		super();
	}

	@SerializedName("appInfo")
	public AppInfoEnt appInfoAppEnt;
	@SerializedName("appVersion")
	public AppVersionEnt appVersionEnt;
	@SerializedName("appPopup")
	public AppPopupEnt appPopupEnt;

	/**
	 * Returns null only when the input is null. The app info inside counts as loaded.
	 */
	public static AppEnt parseEnt(String value) {
		if (value != null) {
			AppEnt item = JSONUtil.DeSerialize(value, AppEnt.class);
			if (item != null && item.appInfoAppEnt != null)
				item.appInfoAppEnt.isLoad = true;
			return item;
		}
		return null;
	}
}
