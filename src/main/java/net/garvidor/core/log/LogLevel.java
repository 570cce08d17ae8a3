package net.garvidor.core.log;

/** 
 *	Logging levels
 */
@SuppressWarnings("unused")
public final class LogLevel 
{
	// Log levels, higher value logs more
	public static int debugLevel = 4;
	/**
	 * These are mutable statics, so changing one moves every later level comparison.
	 */
	public static int infoLevel = 3;
	public static int warnLevel = 2;
	public static int errorLevel = 1;
	public static int offLevel = 0;		
}
