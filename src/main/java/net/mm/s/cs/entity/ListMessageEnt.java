/*
 * Wraps a list of MessageEnt objects read from the JSON key "ids", plus an isMore flag; parseEnt
 * deserializes JSON text and returns null when given null.
 */
package net.mm.s.cs.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import net.mm.s.cs.utils.JSONUtil;

public class ListMessageEnt {
	public ListMessageEnt() {
		super();
	}

	@SerializedName("isMore")
	public boolean isMore;
	/**
	 * The Java name differs from the JSON key, so under "ids" the JSON must hold message objects,
	 * not integers.
	 */
	@SerializedName("ids")
	public List<MessageEnt> listData = new ArrayList<MessageEnt>();

	public static ListMessageEnt parseEnt(String value) {
		if (value != null) {
			ListMessageEnt item = JSONUtil.DeSerialize(value,
					ListMessageEnt.class);
			return item;
		}
		return null;
	}

}
