/*
 * Stand-in for the obfuscated log4j Logger (org.a.a.j) that net.garvidor.core.log.TaggedLogger
 * uses as its backend: getLogger, debug, error with a throwable, and warn, forwarded to
 * java.util.logging.
 */
package org.a.a;

import java.util.logging.Level;
import java.util.logging.Logger;

public class j {
	private final Logger logger;

	private j(String name) {
		logger = Logger.getLogger(name);
	}

	public static j a(String name) {
		return new j(name);
	}

	public void a(Object msg) {
		logger.fine(String.valueOf(msg));
	}

	public void a(Object msg, Throwable t) {
		logger.log(Level.SEVERE, String.valueOf(msg), t);
	}

	public void b(Object msg) {
		logger.warning(String.valueOf(msg));
	}
}
