/*
 * Static shortcut that forwards a debug message to the Logger.
 */
package nc.vo.logging;

import nc.bs.logging.Logger;

/**
 * 调试输出
 */
public class Debug {
	public static void debug(Object msg) {
		Logger.debug(msg);
	}
}
