/*
 * Forwards static debug, warn and error calls to the java.util.logging logger "nc" at FINE,
 * WARNING and SEVERE. String.valueOf turns a null message into "null".
 */
package nc.bs.logging;

import java.util.logging.Level;

/**
 * 日志工具，转交给java.util.logging
 */
public class Logger {
	private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("nc");

	public static void debug(Object msg) {
		LOG.fine(String.valueOf(msg));
	}

	public static void warn(Object msg) {
		LOG.warning(String.valueOf(msg));
	}

	public static void error(Object msg, Throwable e) {
		LOG.log(Level.SEVERE, String.valueOf(msg), e);
	}
}
