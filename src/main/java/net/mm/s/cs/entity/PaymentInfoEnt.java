/*
 * Maps an enable flag, image URL, title, description and a list of provider strings from JSON,
 * built through parseEnt, which returns null for null input.
 */
package net.mm.s.cs.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.mm.s.cs.utils.JSONUtil;

public class PaymentInfoEnt {
	@SerializedName("enable")
	public boolean enable;
	@SerializedName("imgUrl")
	public String imgUrl;
	@SerializedName("title")
	public String title;
	@SerializedName("desc")
	public String desc;

	/**
	 * There is no default for this list, so callers may find it null.
	 */
	@SerializedName("cardProviders")
	public List<String> cardProviders;

	public PaymentInfoEnt() {
		super();
	}

	public static PaymentInfoEnt parseEnt(String value) {
		if (value != null) {
			PaymentInfoEnt item = JSONUtil.DeSerialize(value,
					PaymentInfoEnt.class);
			return item;
		}
		return null;
	}
}
