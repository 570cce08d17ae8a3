/*
 * Carries a list of integer ids under the JSON key "ids" and an isMore flag, defaulting to an
 * empty list and false; parseEnt builds it from JSON text, or returns null for null.
 */
package net.mm.s.cs.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import net.mm.s.cs.utils.JSONUtil;

public class ListIntEnt {

	public ListIntEnt() {
		super();
	}
	@SerializedName("ids")
	public List<Integer> ids = new ArrayList<Integer>();
	@SerializedName("isMore")
	public boolean isMore = false;

	public static ListIntEnt parseEnt(String value) {
		if (value != null) {
			ListIntEnt item = JSONUtil.DeSerialize(value, ListIntEnt.class);
			return item;
		}
		return null;
	}
}
