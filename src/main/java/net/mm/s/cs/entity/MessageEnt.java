/*
 * Plain message record whose fields map one-to-one onto same-named JSON keys.
 */
package net.mm.s.cs.entity;

import com.google.gson.annotations.SerializedName;

public class MessageEnt{
	public MessageEnt() {
	}
	@SerializedName("id")
	public int id;
	@SerializedName("title")
	public String title;
	@SerializedName("content")
	public String content;
	@SerializedName("thumbUrl")
	public String thumbUrl;
	@SerializedName("imageUrl")
	public String imageUrl;
	@SerializedName("itemId")
	public int itemId;
	@SerializedName("itemType")
	public int itemType;
	@SerializedName("itemLink")
	public String itemLink;
	@SerializedName("dateCreated")
	public String dateCreated;

	{
		// The initializer runs before the constructor body, so a new message has empty strings and
		// zero numbers instead of nulls.
		id = 0;
		title = "";
		content = "";
		thumbUrl = "";
		imageUrl = "";
		itemId = 0;
		itemType = 0;
		itemLink = "";
		dateCreated = "";
	}
}
