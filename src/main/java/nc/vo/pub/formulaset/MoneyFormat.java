/*
 * Groups the integer digits of a decimal string with commas, keeping sign and fraction unchanged.
 */
package nc.vo.pub.formulaset;

/**
 * 金额显示格式
 */
public class MoneyFormat {
	/**
	 * 整数部分每三位加逗号，符号和小数保留，例如-1234567.5为-1,234,567.5
	 */
	public static String getDisplayFormat(String number) {
		String sign = number.startsWith("-") ? "-" : "";
		String digits = number.substring(sign.length());
		int point = digits.indexOf('.');
		String integer = point < 0 ? digits : digits.substring(0, point);
		StringBuilder grouped = new StringBuilder(integer);
		// Inserts from the right in steps of three while i > 0: for 1234567 commas go at 4 then 1,
		// giving 1,234,567; 123 gets none.
		for (int i = integer.length() - 3; i > 0; i -= 3)
			grouped.insert(i, ',');
		return sign + grouped + (point < 0 ? "" : digits.substring(point));
	}
}
