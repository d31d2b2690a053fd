/*
 * Normalizes hour:minute with optional seconds into zero-padded HH:mm:ss after checking ranges.
 */
package nc.vo.pub.lang;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 时间，文本格式为HH:mm:ss
 */
public class UFTime {
	private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?");

	/**
	 * 把H:m[:s]转为HH:mm:ss，不是有效时间时返回null
	 */
	public static String getValidUFTimeString(String text) {
		Matcher m = text == null ? null : TIME.matcher(text.trim());
		if (m == null || !m.matches())
			return null;
		int h = Integer.parseInt(m.group(1));
		int min = Integer.parseInt(m.group(2));
		// Missing seconds default to 0, so 9:5 becomes 09:05:00; 24:00 is refused by the hour
		// check.
		int s = m.group(3) == null ? 0 : Integer.parseInt(m.group(3));
		if (h > 23 || min > 59 || s > 59)
			return null;
		return String.format("%02d:%02d:%02d", h, min, s);
	}
}
