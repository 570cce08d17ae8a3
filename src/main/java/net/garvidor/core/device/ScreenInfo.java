/*
 * Captures the display's pixel size, density, dp size, size class, density bucket and physical
 * diagonal once. It keeps them in a single instance built from the first Context it receives.
 */
package net.garvidor.core.device;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenInfo {
	private static ScreenInfo instance = null;
	/**
	 * Later calls ignore ctx and return the instance built from the first context.
	 */
	public static ScreenInfo getInstance(Context ctx) {
		if (ScreenInfo.instance == null) {
			ScreenInfo.instance = new ScreenInfo(ctx);
		}
		
		return ScreenInfo.instance;
	}
	
	public double diagonalInches = 0, screenWidthDp = 0, screenHeightDp = 0;
	public int screenWidthPx = 0, screenHeightPx = 0, densityDpi = 0;
	
	public static enum ScreenSize {
		SMALL,
		NORMAL,
		LARGE,
		XLARGE;
	}
	public ScreenSize screenSize = ScreenSize.NORMAL;
	
	
	public static enum DensityBucket {
		LOW,		//120dpi
		MEDIUM,		//160dpi
		HIGH,		//240dpi
		XHIGH,		//320dpi
		XXHIGH;		//480dpi
	}
	public DensityBucket densityBucket = DensityBucket.MEDIUM;
	
	/**
	 * If any lookup throws, the remaining fields keep their defaults: zeros, NORMAL and MEDIUM.
	 */
	private ScreenInfo(Context ctx) {
		try {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(dm);
			
			this.screenWidthPx = dm.widthPixels;
			this.screenHeightPx = dm.heightPixels;
			this.densityDpi = dm.densityDpi;
			// dp = px × 160 / dpi, using double division. For example, 1080 px at 480 dpi gives
			// 360 dp.
			this.screenWidthDp = this.screenWidthPx * (DisplayMetrics.DENSITY_DEFAULT / Double.valueOf(this.densityDpi));
			this.screenHeightDp = this.screenHeightPx * (DisplayMetrics.DENSITY_DEFAULT / Double.valueOf(this.densityDpi));
			
			int screenSizeLayout = (ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
			// Any layout value other than small, normal or large, including undefined, maps to
			// XLARGE.
			this.screenSize = screenSizeLayout == Configuration.SCREENLAYOUT_SIZE_SMALL? ScreenSize.SMALL :
				screenSizeLayout == Configuration.SCREENLAYOUT_SIZE_NORMAL? ScreenSize.NORMAL :
					screenSizeLayout == Configuration.SCREENLAYOUT_SIZE_LARGE? ScreenSize.LARGE : 
						ScreenSize.XLARGE;
			
			// densities without a bucket of their own count as MEDIUM
			this.densityBucket = this.densityDpi == DisplayMetrics.DENSITY_LOW? DensityBucket.LOW :
				this.densityDpi == DisplayMetrics.DENSITY_MEDIUM? DensityBucket.MEDIUM :
					this.densityDpi == DisplayMetrics.DENSITY_HIGH? DensityBucket.HIGH :
						this.densityDpi == DisplayMetrics.DENSITY_XHIGH? DensityBucket.XHIGH :
							this.densityDpi == DisplayMetrics.DENSITY_XXHIGH? DensityBucket.XXHIGH : DensityBucket.MEDIUM;
			
			// Uses the physical xdpi and ydpi rather than the density bucket. For example,
			// 1080×1920 px at 480 dpi gives 2.25 and 4 inches, so a diagonal of about 4.59.
			double widthInches = dm.widthPixels / dm.xdpi;
			double heightInches = dm.heightPixels / dm.ydpi;
			this.diagonalInches = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
