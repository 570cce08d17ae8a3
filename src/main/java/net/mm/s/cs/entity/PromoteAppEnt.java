/*
 * Describes an app entry with id, name, version, icon and banner URLs, a store id, a description
 * and a day count, and turns a JSON array into a list of them. Each array element is read as a
 * string and deserialized on its own.
 */
package net.mm.s.cs.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import net.mm.s.cs.utils.JSONUtil;

import org.json.JSONArray;

public class PromoteAppEnt {
	public PromoteAppEnt() {
		super();
	}

	@SerializedName("id")
	public int id;
	@SerializedName("name")
	public String name;
	@SerializedName("version")
	public String version;
	@SerializedName("iconUrl")
	public String iconUrl;
	@SerializedName("bannerUrl")
	public String bannerUrl;
	@SerializedName("storeId")
	public String storeId;
	@SerializedName("desc")
	public String desc;
	@SerializedName("addDay")
	public int addDay;
	
	{
		id = 0;
		name = "";
		version = "";
		iconUrl = "";
		bannerUrl = "";
		storeId = "";
		desc = "";
		addDay = 0;
	}

	/**
	 * Always returns a list, empty for a null or empty array; null elements and those that
	 * deserialize to null are skipped, and an exception stops the loop but keeps the items already
	 * added.
	 */
	public static List<PromoteAppEnt> parseListEnt(JSONArray value) {
		List<PromoteAppEnt> mList = new ArrayList<PromoteAppEnt>();
		if (value != null) {
			if (value.length() > 0) {
				try {
					for (int i = 0; i < value.length(); i++) {
						String json = value.getString(i);
						if (json != null) {
							PromoteAppEnt item = JSONUtil.DeSerialize(json,
									PromoteAppEnt.class);
							if (item != null)
								mList.add(item);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return mList;
	}
}
