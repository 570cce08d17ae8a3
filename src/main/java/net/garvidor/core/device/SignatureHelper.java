package net.garvidor.core.device;

/**
 * The "s" request header. The caller has already appended the key, so this is a plain keyless
 * digest: lowercase hex MD5.
 */
public final class SignatureHelper {

	public static String sign(String message) {
		return DeviceIdentifiers.hashString(message);
	}
}
