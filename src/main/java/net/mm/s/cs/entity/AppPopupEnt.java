package net.mm.s.cs.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Popup sent with the app info or by a push. itemType is an EItemType value; desc is HTML.
 */
public class AppPopupEnt {

	public AppPopupEnt() {
		super();
	}

	public AppPopupEnt(String imgUrl, String title, String desc, String itemLink) {
		this.imgUrl = imgUrl;
		this.title = title;
		this.desc = desc;
		this.itemLink = itemLink;
	}

	@SerializedName("isStatus")
	public boolean isStatus;
	@SerializedName("itemType")
	public int itemType;
	@SerializedName("imgUrl")
	public String imgUrl;
	@SerializedName("title")
	public String title;
	@SerializedName("desc")
	public String desc;
	@SerializedName("itemLink")
	public String itemLink;
	@SerializedName("btnLeft")
	public String btnLeft;
	@SerializedName("btnRight")
	public String btnRight;

	{
		isStatus = false;
		itemType = 0;
		imgUrl = "";
		title = "";
		desc = "";
		itemLink = "";
		btnLeft = "";
		btnRight = "";
	}
}
