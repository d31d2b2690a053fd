/*
 * Date wrapper around LocalDate, built for today, plus a static normalizer that turns
 * year-month-day text into padded ISO form.
 */
package nc.vo.pub.lang;

import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期，文本格式为yyyy-MM-dd
 */
public class UFDate {
	private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");

	private final LocalDate date;

	/**
	 * 今天
	 */
	public UFDate() {
		date = LocalDate.now();
	}

	public int getYear() {
		return date.getYear();
	}

	/**
	 * @return 1-12
	 */
	public int getMonth() {
		return date.getMonthValue();
	}

	public String toString() {
		return date.toString();
	}

	/**
	 * 把年-月-日文本(月、日可为一位)转为yyyy-MM-dd，不是有效日期时返回null
	 */
	public static String getValidUFDateString(String text) {
		// Accepts, after trimming, only four-digit years with one- or two-digit month and day; a
		// month 3 and day 5 come out padded as 03 and 05.
		Matcher m = text == null ? null : DATE.matcher(text.trim());
		if (m == null || !m.matches())
			return null;
		try {
			return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)))
					.toString();
		} catch (RuntimeException e) {
			return null;
		}
	}
}
