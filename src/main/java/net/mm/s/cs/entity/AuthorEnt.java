/*
 * Turns a JSON array of author objects into AuthorEnt items, each element read as text and mapped
 * by JSONUtil; a new instance has id 0 and empty strings.
 */
package net.mm.s.cs.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import net.mm.s.cs.utils.JSONUtil;

import org.json.JSONArray;

/**
 * Hot author. Same JSON shape as CateEnt's id, name and coverImage; kept as JSON text only.
 */
public class AuthorEnt {

	public AuthorEnt() {
		super();
	}

	@SerializedName("id")
	public int id;
	@SerializedName("name")
	public String name;
	@SerializedName("coverImage")
	public String coverImage;

	{
		id = 0;
		name = "";
		coverImage = "";
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCoverImage() {
		return coverImage;
	}

	/**
	 * Never returns null: a null or empty array gives an empty list, and a null parse result is
	 * skipped. An exception stops the loop but keeps the items added so far.
	 */
	public static List<AuthorEnt> parseListEnt(JSONArray value) {
		List<AuthorEnt> mList = new ArrayList<AuthorEnt>();
		if (value != null && value.length() > 0) {
			try {
				for (int i = 0; i < value.length(); i++) {
					String json = value.getString(i);
					if (json != null) {
						AuthorEnt item = JSONUtil.DeSerialize(json, AuthorEnt.class);
						if (item != null)
							mList.add(item);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mList;
	}
}
