/*
 * Enumerates twelve list kinds, each holding a fixed int code equal to its declaration position, 0
 * to 11; getValue gives the code and findByValue maps it back.
 */
package net.mm.s.cs.entity;

public enum ETypeName {
	VIP(0),
	TOP_ALL(1),
	TOP_LIKE(2),
	NEW(3),
	UPDATED(4),
	FULLSET(5),
	AUTHOR(6),
	CATE_NEWEST(7),
	CATE_TOP(8),
	USER_DOWNLOADED(9),
	USER_SHELF(10),
	USER_LIKED(11);
	
	private final int value;
	private ETypeName(int value){
		this.value = value;		
	}
	
	public final int getValue(){
		return this.value;
	}
	
	/**
	 * Any code outside 0 to 11 returns null; for example findByValue(7) gives CATE_NEWEST and
	 * findByValue(12) gives null.
	 */
	public static ETypeName findByValue(int value){
		switch (value) {
		case 0:
			return VIP;
		case 1:
			return TOP_ALL;
		case 2:
			return TOP_LIKE;
		case 3:
			return NEW;
		case 4:
			return UPDATED;
		case 5:
			return FULLSET;
		case 6:
			return AUTHOR;
		case 7:
			return CATE_NEWEST;
		case 8:
			return CATE_TOP;
		case 9:
			return USER_DOWNLOADED;
		case 10:
			return USER_SHELF;
		case 11:
			return USER_LIKED;

		default:
			return null;
		}
	}
}
