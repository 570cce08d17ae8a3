package net.mm.s.cs.utils;

import android.os.Environment;

import net.garvidor.core.device.HardwareInfo;

/**
 * Free space on external storage, 0 when it is missing.
 */
public class AvailableSpaceHandler {

	public static long getExternalAvailableSpaceInMB() {
		return HardwareInfo.getAvailableBytes(Environment.getExternalStorageDirectory()) / 1048576L;
	}
}
