package net.mm.s.cs.entity;

/**
 * Kind of item a message, push, popup or showcase slide points to. The numbers come from the
 * server.
 */
public enum EItemType {
	CATE(1),
	COMIC(2),
	NEWS(3),
	CHAPTER(4),
	LINK(5),
	POPUP(6),
	PAYMENT(7);

	private final int value;
	private EItemType(int value){
		this.value = value;
	}

	public final int getValue(){
		return this.value;
	}

	/**
	 * Returns null for any value outside 1 to 7, so callers must handle a missing type.
	 */
	public static EItemType findByValue(int value){
		switch (value) {
		case 1:
			return CATE;
		case 2:
			return COMIC;
		case 3:
			return NEWS;
		case 4:
			return CHAPTER;
		case 5:
			return LINK;
		case 6:
			return POPUP;
		case 7:
			return PAYMENT;

		default:
			return null;
		}
	}
}
