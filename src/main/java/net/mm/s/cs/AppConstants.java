/*
 * Holds app-wide settings as public static fields that any code can reassign at run time, plus the
 * PageType enum of twelve constants starting with NONE; typeface stays null until some code sets
 * it.
 */
package net.mm.s.cs;

import android.graphics.Typeface;

/**
 * App-wide configuration
 */
public final class AppConstants {
	static public int defaultMode = 1; 
	static public Typeface typeface = null;
	static public String mainWidthPercent = "98%";
	static public String mainHeightPercent = "98%";
	static public boolean forceUpdate = false;
	public enum PageType {
        NONE,
        HOME,
        COMICDETAIL,
        CATEGORY,
        MYSTORE,
        MESSAGE,
        CHAPTERS,
        CHAPTERSDOWNLOADED,
        LISTBYAUTHOR,
        LISTBYCATE,
        NEWSDETAIL,
        TOPCOMIC
    }
}
