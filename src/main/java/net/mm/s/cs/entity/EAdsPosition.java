package net.mm.s.cs.entity;

/**
 * Screens that may show banner ads; AppInfoEnt.adsPositions lists them by name.
 */
public enum EAdsPosition {
	HOME,
	COMICS,
	DETAIL,
	CATES,
	CHAPTERS,
	READER
}
