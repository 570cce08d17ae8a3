/*
 * Holds a title, content, two image URLs and an item id, type and link, each under its same-named
 * JSON key; parseEnt fills it from JSON text or returns null for null.
 */
package net.mm.s.cs.entity;

import com.google.gson.annotations.SerializedName;

import net.mm.s.cs.utils.JSONUtil;

public class NotifyDataEnt {
	@SerializedName("title")
	public String title;
	@SerializedName("content")
	public String content;
	@SerializedName("thumbUrl")
	public String thumbUrl;
	@SerializedName("coverImg")
	public String coverImg;
	@SerializedName("itemId")
	public int itemId;
	@SerializedName("itemType")
	public int itemType;
	@SerializedName("itemLink")
	public String itemLink;

	{
		// These defaults leave every string empty rather than null and both numbers at zero.
		title = "";
		content = "";
		thumbUrl = "";
		coverImg = "";
		itemId = 0;
		itemType = 0;
		itemLink = "";
	}

	public NotifyDataEnt() {
		super();
	}

	public static NotifyDataEnt parseEnt(String value) {
		if (value != null) {
			NotifyDataEnt item = JSONUtil.DeSerialize(value,
					NotifyDataEnt.class);
			return item;
		}
		return null;
	}
}
