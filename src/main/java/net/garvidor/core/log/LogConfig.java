/*
 * Holds one process-wide logging setup, a level and a bit set of targets, which TaggedLogger reads
 * through these static checks before each write. The instance is made on the first static call.
 * Both fields start at zero, so with the LogLevel and LogTarget values as declared every check
 * returns false until setLevel and setFlags run.
 */
package net.garvidor.core.log;

public final class LogConfig 
{	
	private static LogConfig instance = null;
	
	public static String tagPrefix = "";
	
	@SuppressWarnings("unused")
	private int flags;
	private int level;
	
	//-------------------------------------------------------------------------
	//	@ Instance access	
	//-------------------------------------------------------------------------
	
	private static LogConfig getInstance() {
		if (instance == null) {
			instance = new LogConfig();
		}
		return instance;
	}

	// Levels are the LogLevel values; flags combine LogTarget bits.
	public static void setLevel(int level) {
		getInstance().level = level;
	}

	public static void setFlags(int flags) {
		getInstance().flags = flags;
	}
	
	//-------------------------------------------------------------------------
	//	@ Level checks
	//-------------------------------------------------------------------------

	// Check: Debug enabled
	public static boolean isDebugEnabled() {
		// Higher levels log more: with level 3, debug is off because 3 < 4, while error is on
		// because 3 >= 1.
		return (getInstance().level >= LogLevel.debugLevel);
	}
	
	// Check: Error enabled
	public static boolean isErrorEnabled() {
		return (getInstance().level >= LogLevel.errorLevel);
	}
	
	// Check: Back-end enabled
	public static boolean isBackendEnabled() {
		// A target is on only when its own bit is set: flags 3 enables both back-end and Logcat,
		// while flags 4 enables neither.
		return ((getInstance().flags & LogTarget.backendFlag) == LogTarget.backendFlag);
	}

	// Check: Logcat enabled
	public static boolean isLogcatEnabled() {
		return ((getInstance().flags & LogTarget.logcatFlag) == LogTarget.logcatFlag);
	}
}
