package net.mm.s.cs.entity;

/**
 * Kinds of dialog queued by DialogManager. The numbers are stored on disk in DialogEnt, so they
 * must not change; findByValue must be kept in step with them.
 */
public enum EDialogType {
	SHOW_NORMAL(0),
	SHOW_PAYMENT(1),
	SHOW_INFO(2),
	SHOW_SETTING(3),
	SHOW_LINK(4),
	SHOW_UPDATE(5);

	private final int value;
	private EDialogType(int value){
		this.value = value;
	}

	public final int getValue(){
		return this.value;
	}

	/**
	 * Returns null for any value outside 0 to 5.
	 */
	public static EDialogType findByValue(int value){
		switch (value) {
		case 0:
			return SHOW_NORMAL;
		case 1:
			return SHOW_PAYMENT;
		case 2:
			return SHOW_INFO;
		case 3:
			return SHOW_SETTING;
		case 4:
			return SHOW_LINK;
		case 5:
			return SHOW_UPDATE;
		default:
			return null;
		}
	}
}
