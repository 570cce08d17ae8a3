/*
 * Holds an id, title and content under same-named JSON keys, defaulting to zero and empty strings;
 * parseEnt deserializes JSON text and returns null for null input.
 */
package net.mm.s.cs.entity;

import com.google.gson.annotations.SerializedName;

import net.mm.s.cs.utils.JSONUtil;

public class NewsEnt{
	public NewsEnt() {
	}
	@SerializedName("id")
	public int id;
	@SerializedName("title")
	public String title;
	@SerializedName("content")
	public String content;
	{
		id = 0;
		title = "";
		content = "";
	}
	
	public static NewsEnt parseEnt(String value) {
		if (value != null) {
			NewsEnt item = JSONUtil.DeSerialize(value,
					NewsEnt.class);
			return item;
		}
		return null;
	}
}
