package net.mm.s.cs.entity;

/**
 * Login kinds. The values are the login menu's action ids; the names are sent to and stored from
 * the server as socialLogin, so toString and valueOf keep their defaults.
 */
public enum ESocialPlatform {
	FACEBOOK(1),
	GOOGLE_PLUS(2),
	DEVICE_ID(3);

	private final int value;
	private ESocialPlatform(int value){
		this.value = value;
	}

	public final int getValue(){
		return this.value;
	}

	/**
	 * Returns null for any value outside 1 to 3.
	 */
	public static ESocialPlatform findByValue(int value){
		switch (value) {
		case 1:
			return FACEBOOK;
		case 2:
			return GOOGLE_PLUS;
		case 3:
			return DEVICE_ID;

		default:
			return null;
		}
	}
}
