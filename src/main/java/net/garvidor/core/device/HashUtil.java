/*
 * Lowercase hex MD5 of the UTF-8 text, through DeviceIdentifiers.hashString.
 */
package net.garvidor.core.device;

public final class HashUtil {

	public static String hash(String text) {
		return DeviceIdentifiers.hashString(text);
	}
}
