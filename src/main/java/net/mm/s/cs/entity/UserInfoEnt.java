/*
 * Models a user record read from JSON: two key strings, id, name, avatar, login source, shelf and
 * liked id lists with matching max counts, install data, expiry and two flags. Defaults leave
 * strings empty, counts zero and lists empty, and parseEnt returns null for null input.
 */
package net.mm.s.cs.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import net.mm.s.cs.utils.JSONUtil;

public class UserInfoEnt {

	public UserInfoEnt() {
		super();
	}

	@SerializedName("serverKey")
	public String serverKey;
	@SerializedName("aesId")
	public String aesId;
	@SerializedName("id")
	public int id;
	/**
	 * The Java name userName reads from the JSON key "name".
	 */
	@SerializedName("name")
	public String userName;
	@SerializedName("avatar")
	public String avatar;
	@SerializedName("socialLogin")
	public String socialLogin;
	@SerializedName("shelfIds")
	public List<Integer> shelfIds = new ArrayList<Integer>();
	@SerializedName("maxShelf")
	public int maxShelf;
	@SerializedName("likedIds")
	public List<Integer> likedIds = new ArrayList<Integer>();
	@SerializedName("maxLiked")
	public int maxLiked;
	@SerializedName("appInstalls")
	public String appInstalls;
	@SerializedName("dateExpire")
	public String dateExpire;
	@SerializedName("isPremium")
	public boolean isPremium;
	@SerializedName("isMgs")
	public boolean isMgs;

	{
		serverKey = "";
		aesId = "";
		id = 0;
		userName = "";
		avatar = "";
		socialLogin = "";
		maxShelf = 0;
		maxLiked = 0;
		appInstalls = "";
		dateExpire = "";
		isPremium = false;
		// isMgs is the only flag that defaults to true.
		isMgs = true;
	}

	public static UserInfoEnt parseEnt(String value) {
		if (value != null) {
			UserInfoEnt item = JSONUtil.DeSerialize(value, UserInfoEnt.class);
			return item;
		}
		return null;
	}
}
