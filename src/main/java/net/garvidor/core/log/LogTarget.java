package net.garvidor.core.log;

/**
 *	Log targets
 */
@SuppressWarnings("unused")
public final class LogTarget 
{
	/**
	 * Each target is one bit, so targets combine by OR into one flags value.
	 */
	public static int verboseFlag = 4;	// Target: Verbose (flags = 100)
	public static int backendFlag = 2;	// Target: Back-end attached (flags = 010)
	public static int logcatFlag = 1;	// Target: Logcat (flags = 001)
}
