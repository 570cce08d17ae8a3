/*
 * Pairs a user record under "userInfo" with a purchase result under the JSON key "purcharse",
 * parsed from JSON text by parseEnt, which returns null for null input.
 */
package net.mm.s.cs.entity;

import com.google.gson.annotations.SerializedName;

import net.mm.s.cs.utils.JSONUtil;

public class PurcharsePaymentEnt {

	public PurcharsePaymentEnt() {
		super();
	}
	@SerializedName("userInfo")
	public UserInfoEnt userInfoEnt;	
	@SerializedName("purcharse")
	public PurchaseInfoEnt purchaseInfoEnt;

	public static PurcharsePaymentEnt parseEnt(String value) {
		if (value != null) {
			PurcharsePaymentEnt item = JSONUtil.DeSerialize(value, PurcharsePaymentEnt.class);
			return item;
		}
		return null;
	}
}
