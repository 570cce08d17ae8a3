/*
 * Stores a timestamp, an expiry string and two flags under the short JSON keys "1" to "4", and can
 * be copied from another instance or parsed from JSON text.
 */
package net.mm.s.cs.entity;

import com.google.gson.annotations.SerializedName;

import net.mm.s.cs.utils.JSONUtil;

public class MetaEnt {
	/**
	 * Field initializers run first, so a null argument leaves time at the current clock in
	 * milliseconds and the rest empty or false; otherwise all four fields are copied over.
	 */
	public MetaEnt(MetaEnt metaEnt) {
		if(metaEnt!=null){
			time = metaEnt.time;
			dateExpire = metaEnt.dateExpire;
			isPremium = metaEnt.isPremium;
			isUserUpdate = metaEnt.isUserUpdate;
		}
	}

	@SerializedName("1")
	public long time;
	@SerializedName("2")
	public String dateExpire;
	@SerializedName("3")
	public boolean isPremium;
	@SerializedName("4")
	public boolean isUserUpdate;

	{
		time = System.currentTimeMillis();
		dateExpire = "";
		isPremium = false;
		isUserUpdate = false;
	}

	public static MetaEnt parseEnt(String value) {
		if (value != null) {
			MetaEnt item = JSONUtil.DeSerialize(value, MetaEnt.class);
			return item;
		}
		return null;
	}
}
