/*
 * Carries device and app details under Gson field names for JSON. Every field except serverKey
 * comes straight from a constructor argument, and all of them may be null.
 */
package net.mm.s.cs.entity;

import com.google.gson.annotations.SerializedName;

import net.mm.s.cs.utils.DirectoryStoreUtil;

public class DeviceInfoEnt {

    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("serverKey")
    public String serverKey;

    @SerializedName("deviceName")
    public String deviceName;

    @SerializedName("macId")
    public String macId;

    @SerializedName("osName")
    public String osName;

    @SerializedName("osVersion")
    public String osVersion;

    @SerializedName("appPackage")
    public String appPackage;

    @SerializedName("appVersion")
    public String appVersion;

    @SerializedName("hardware")
    public String hardware;

    public DeviceInfoEnt(String deviceId, String deviceName, String macId, String osName, String osVersion,
                         String appPackage, String appVersion, String hardware) {
        this.deviceId = deviceId;
        // serverKey is not a constructor parameter; it is fetched from
        // DirectoryStoreUtil.readDataToFile when the object is built, so each new instance reads
        // it again.
        this.serverKey = DirectoryStoreUtil.readDataToFile();
        this.deviceName = deviceName;
        this.macId = macId;
        this.osName = osName;
        this.osVersion = osVersion;
        this.appPackage = appPackage;
        this.appVersion = appVersion;
        this.hardware = hardware;
    }

}
