package net.mm.s.cs.entity;

/**
 * What DeleteDialog deletes. The spellings are those its callers use.
 */
public enum EDeleteType {
	SHELFT,
	LIKED,
	DOWNLOADED,
	CHAPTER_DOWNLOADED,
	CHAPTER_WAITING,
	ALL_SHELFT,
	ALL_LIKED,
	ALL_WAITING
}
