/*
 * Holds the server's version check, filled from JSON by field name; a new instance means no
 * update, not forced, and empty strings.
 */
package net.mm.s.cs.entity;

import com.google.gson.annotations.SerializedName;

import net.mm.s.cs.utils.JSONUtil;

/**
 * Version check. content is HTML and url is opened with ACTION_VIEW.
 */
public class AppVersionEnt {

	public AppVersionEnt() {
		super();
	}

	@SerializedName("isUpdate")
	public boolean isUpdate;
	@SerializedName("isForce")
	public boolean isForce;
	@SerializedName("title")
	public String title;
	@SerializedName("content")
	public String content;
	@SerializedName("url")
	public String url;
	@SerializedName("imgUrl")
	public String imgUrl;

	{
		isUpdate = false;
		isForce = false;
		title = "";
		content = "";
		url = "";
		imgUrl = "";
	}

	/**
	 * Returns null for null input; unlike AppInfoEnt.parseEnt it sets no loaded flag, so the
	 * result is just what JSONUtil gives.
	 */
	public static AppVersionEnt parseEnt(String value) {
		if (value != null) {
			AppVersionEnt item = JSONUtil.DeSerialize(value, AppVersionEnt.class);
			return item;
		}
		return null;
	}
}
