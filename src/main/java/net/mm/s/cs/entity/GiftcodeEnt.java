/*
 * Holds a reply read from JSON: a user record under "userInfo", a message under "mgs" and a
 * success flag, built by parseEnt, which returns null for a null string.
 */
package net.mm.s.cs.entity;

import com.google.gson.annotations.SerializedName;

import net.mm.s.cs.utils.JSONUtil;

public class GiftcodeEnt {

	public GiftcodeEnt() {
		super();
	}
	@SerializedName("userInfo")
	public UserInfoEnt userInfoEnt;	
	@SerializedName("mgs")
	public String mgs = "";
	@SerializedName("isSuccess")
	public boolean isSuccess = false;

	public static GiftcodeEnt parseEnt(String value) {
		if (value != null) {
			GiftcodeEnt item = JSONUtil.DeSerialize(value, GiftcodeEnt.class);
			return item;
		}
		return null;
	}
}
