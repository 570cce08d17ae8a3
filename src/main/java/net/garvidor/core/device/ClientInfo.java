/*
 * Carries device and app descriptors as public strings. The constructor turns each null argument
 * into an empty string, so a freshly built object holds no nulls.
 */
package net.garvidor.core.device;

public final class ClientInfo {
	public String deviceId;
	public String deviceName;
	public String macId;
	public String osName;
	public String osVersion;
	public String appPackage;
	public String appVersion;
	public String hardware;
	
	/**
	 * Arguments are taken in field order, so swapped positions are stored silently.
	 */
	public ClientInfo(String deviceId, String deviceName, String macId, String osName, String osVersion, String appPackage, String appVersion, String hardware) {
		this.deviceId = deviceId == null ? "" : deviceId;
		this.deviceName = deviceName == null ? "" : deviceName;
		this.macId = macId == null ? "" : macId;
		this.osName = osName == null ? "" : osName;
		this.osVersion = osVersion == null ? "" : osVersion;
		this.appPackage = appPackage == null ? "" : appPackage;
		this.appVersion = appVersion == null ? "" : appVersion;
		this.hardware = hardware == null ? "" : hardware;
	}
}
