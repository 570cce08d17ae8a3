/*
 * Hands out one logger per class name and sends each message to Android's Logcat and to a log4j
 * logger of the same name, as far as LogConfig's level and target bits allow. Instances are cached
 * in a shared map. The level check comes first, then each enabled target is written on its own, so
 * a message can reach both targets, one or neither.
 */
package net.garvidor.core.log;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public final class TaggedLogger 
{
	private static final Lock lock = new ReentrantLock();
	private static Map<String, TaggedLogger> loggers =  new ConcurrentHashMap<String, TaggedLogger>();
	
	private String tag;
	private Logger backend;
		
	//-------------------------------------------------------------------------
	//	@ Factory methods
	//-------------------------------------------------------------------------
	
	public static TaggedLogger getLogger(Class<?> clazz) { return getOrCreate(clazz.getName()); }
	
	private static TaggedLogger getOrCreate(String loggable) {
		
		//..Fast check for cached objects
		if (!loggers.containsKey(loggable)) {
			lock.lock();
			
			//..Check again while holding the lock
			try {
				if (!loggers.containsKey(loggable)) {
					loggers.put(loggable, new TaggedLogger(loggable));
				}
			} finally {
				lock.unlock();
			}
		}
		return loggers.get(loggable);
	}
	
	//-------------------------------------------------------------------------
	//	@ Constructor(s)
	//-------------------------------------------------------------------------
	
	private TaggedLogger(String tag) {
		this.tag = tag;
		// The log4j logger is named by the full class name, the same string used as the cache key.
		this.backend = Logger.getLogger(this.tag);		
	}
	
	//-------------------------------------------------------------------------
	//	@ Typical method(s)
	//-------------------------------------------------------------------------
	
	public final void debug(String string) {
		if (LogConfig.isDebugEnabled()) {
			if (LogConfig.isLogcatEnabled()) {
				// The Logcat tag joins LogConfig.tagPrefix and the class name with a colon: prefix
				// "App" and class a.b.Foo give "App:a.b.Foo", and an empty prefix gives
				// ":a.b.Foo".
				Log.d(LogConfig.tagPrefix + ":" + tag, string);
			}			
			if (LogConfig.isBackendEnabled()) {
				backend.debug(string);
			}
		}
	}
	
	public final void errorWithException(String string, Exception e) {
		if (LogConfig.isErrorEnabled()) {
			if (LogConfig.isBackendEnabled()) {
				backend.error(string, e);
			}
			if (LogConfig.isLogcatEnabled()) {
				Log.e(LogConfig.tagPrefix + ":" + tag, string, e);
			}		
		}
	}
	
	
	// Logged at error level
	public final void warn(String string) {
		if (LogConfig.isErrorEnabled()) {
			if (LogConfig.isBackendEnabled()) {
				backend.warn(string);
			}
			if (LogConfig.isLogcatEnabled()) {
				Log.e(LogConfig.tagPrefix + ":" + tag, string);
			}			
		}
	}
}
