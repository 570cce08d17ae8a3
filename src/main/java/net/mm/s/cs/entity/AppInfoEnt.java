package net.mm.s.cs.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import net.mm.s.cs.utils.JSONUtil;

/**
 * App-wide switches. A new instance is the "not loaded" default: isLoad false, no payment, no
 * free downloads and no ads.
 */
public class AppInfoEnt {

	public AppInfoEnt() {
		super();
	}

	@SerializedName("isLoad")
	public boolean isLoad;
	@SerializedName("enablePayment")
	public boolean enablePayment;
	@SerializedName("downloadAll")
	public boolean downloadAll;
	@SerializedName("maxFreeDownload")
	public int maxFreeDownload;
	@SerializedName("isShowBannerAds")
	public boolean isShowBannerAds;
	@SerializedName("isShowBannerAdsAdmob")
	public boolean isShowBannerAdsAdmob;
	@SerializedName("isShowBannerAdsStartApp")
	public boolean isShowBannerAdsStartApp;
	/**
	 * Names of the EAdsPosition screens that show ads.
	 */
	@SerializedName("adsPositions")
	public List<String> adsPositions = new ArrayList<String>();

	{
		isLoad = false;
		enablePayment = false;
		downloadAll = false;
		maxFreeDownload = 0;
		isShowBannerAds = false;
		isShowBannerAdsAdmob = false;
		isShowBannerAdsStartApp = false;
	}

	/**
	 * Master switch for banner ads.
	 */
	public boolean isShowBannerAds() {
		return isShowBannerAds;
	}

	/**
	 * AdMob is the chosen banner. False while the master switch is off.
	 */
	public boolean isShowBannerAdsAdmob() {
		return isShowBannerAds && isShowBannerAdsAdmob;
	}

	/**
	 * StartApp is the chosen banner. False while the master switch is off.
	 */
	public boolean isShowBannerAdsStartApp() {
		return isShowBannerAds && isShowBannerAdsStartApp;
	}

	public boolean isShowAds(EAdsPosition position) {
		return position != null && adsPositions != null
				&& adsPositions.contains(position.name());
	}

	/**
	 * Returns null only when the input is null. A parsed instance came from the server or the
	 * store, so it counts as loaded.
	 */
	public static AppInfoEnt parseEnt(String value) {
		if (value != null) {
			AppInfoEnt item = JSONUtil.DeSerialize(value, AppInfoEnt.class);
			if (item != null)
				item.isLoad = true;
			return item;
		}
		return null;
	}
}
