/*
 * Holds a purchase result, with id, title, content and success flag under same-named JSON keys,
 * defaulting to zero, empty strings and false; parseEnt builds it from JSON text or returns null
 * for null.
 */
package net.mm.s.cs.entity;

import com.google.gson.annotations.SerializedName;

import net.mm.s.cs.utils.JSONUtil;

public class PurchaseInfoEnt {
	public PurchaseInfoEnt() {
		super();
	}

	@SerializedName("id")
	public int id;
	@SerializedName("title")
	public String title;
	@SerializedName("content")
	public String content;
	@SerializedName("isSuccess")
	public boolean isSuccess;

	{
		id = 0;
		title = "";
		content = "";
		isSuccess = false;
	}
	public static PurchaseInfoEnt parseEnt(String value) {
		if (value != null) {
			PurchaseInfoEnt item = JSONUtil.DeSerialize(value, PurchaseInfoEnt.class);
			return item;
		}
		return null;
	}
}
