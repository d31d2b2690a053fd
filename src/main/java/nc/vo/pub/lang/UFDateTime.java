/*
 * Validates date-time text by splitting on whitespace into exactly two parts and normalizing each
 * with UFDate and UFTime.
 */
package nc.vo.pub.lang;

/**
 * 日期时间，文本格式为yyyy-MM-dd HH:mm:ss
 */
public class UFDateTime {
	/**
	 * 把"日期 时间"转为yyyy-MM-dd HH:mm:ss，无效时返回null
	 */
	public static String getValidUFDateTimeString(String text) {
		// A missing or extra part, such as a date alone, yields null.
		String[] parts = text == null ? new String[0] : text.trim().split("\\s+");
		if (parts.length != 2)
			return null;
		String date = UFDate.getValidUFDateString(parts[0]);
		String time = UFTime.getValidUFTimeString(parts[1]);
		return date == null || time == null ? null : date + " " + time;
	}
}
