/*
 * Turns short date entries into full date strings and validates them through UFDate. getCalendar
 * sends "0" to today's date, strings with a dash after the first character to getTokenCalendar,
 * and everything else to getNumberCalendar. Missing year or month parts are filled in from today's
 * date, and two-digit years get the "20" prefix. Both paths finish in getValidDate, which turns
 * any exception into null. A null or empty input also gives null.
 */
package nc.ui.pub.beans;

import nc.vo.pub.lang.UFDate;

/**
 * 日期快捷输入工具类
 */
public class CalendarShortCutInputUtil {
    /**
     * Used both as the split pattern and as the separator when the parts are joined back; "-" has
     * no special meaning in a regex outside brackets.
     */
    final static String token = "-";
    /**
     * Century prefix for two-digit years: "08-01-01" becomes "2008-01-01", and "991111" becomes
     * "2099-11-11".
     */
    final static String preYear = "20";
    final static String currDayToken = "0";

    /**
     * Prints the conversion of fixed sample inputs to the console.
     */
    public static void main(String[] args) {
        String[] c = new String[] { "5-01", "5-1", "05-1", "11-01", "11-1", "08-01-01", "1998-01-1", "2000-6-47", "1", "0", "11", "32", "123", "145", "1123", "1145", "991111", "200811", "81111", "20080901" };
        String cc = "";
        for (int i = 0; i < c.length; i++) {
            System.out.println("the shortcut Calendar is " + c[i]);
            cc = CalendarShortCutInputUtil.getCalendar(c[i]);
            System.out.println("the converted Calendar is " + cc);
        }

    }

    public static boolean isIncludeToken(String str) {
        // Uses indexOf > 0, so a leading dash such as "-5" does not count and that input goes to
        // the digit path.
        if (str != null && str.indexOf(token) > 0)
            return true;
        else
            return false;
    }

    /**
     * 获得快捷输入看转换成标准格式的字符串
     */
    public static String getCalendar(String shortCutCldStr) {
        // Only the exact string "0" means today; "00" goes to the digit path as day 00 of the
        // current month.
        if (currDayToken.equals(shortCutCldStr))
            return new UFDate().toString();
        else if (isIncludeToken(shortCutCldStr))
            return getTokenCalendar(shortCutCldStr);
        else
            return getNumberCalendar(shortCutCldStr);
    }

    /**
     * 带符号的快捷输入
     */
    private static String getTokenCalendar(String shortCutCldStr) {
        if (shortCutCldStr == null)
            return null;

        String calendar = null;
        // split drops trailing empty parts, so "5-" yields one part and gives null.
        String[] strs = shortCutCldStr.split(token);
        if (strs.length == 1)
            return null;
        // Two parts are read as month-day in the current year, so "5-01" becomes "<current
        // year>-5-01" before validation.
        if (strs.length == 2)
            calendar = new UFDate().getYear() + token + shortCutCldStr;
        else if (strs.length == 3) {
            // A year part with a length other than 2 or 4, such as in "123-1-1", leaves calendar
            // null, and so does an input with four or more parts; both return null.
            if (strs[0].length() == 2)
                calendar = preYear + shortCutCldStr;
            else if (strs[0].length() == 4)
                calendar = shortCutCldStr;
        }
        calendar = getValidDate(calendar);
        return calendar;
    }

    private static String getValidDate(String calendar) {
        if (calendar != null) {
            try {
                // Any exception, not only parse failures, becomes null, so callers cannot tell a
                // bad date from an unsupported shape.
                calendar = UFDate.getValidUFDateString(calendar);
            } catch (Exception e) {
                // 隐式的东西最容易出错，这里把所有可能的异常都抓起来了
                calendar = null;
            }
        }
        return calendar;
    }

    /**
     * 不带符号的快捷输入
     */
    private static String getNumberCalendar(String shortCutCldStr) {

        String calendar = null;

        if (shortCutCldStr == null)
            return null;
        // Today is read on each call, so an application running past midnight gets the new date.
        UFDate currDate = new UFDate();
        String year = String.valueOf(currDate.getYear());
        String month = String.valueOf(currDate.getMonth());
        char[] number = shortCutCldStr.toCharArray();
        // The input's length decides its layout. With 1 or 2 characters it is a day in the current
        // month: "11" → "<year>-<month>-11".
        if (number.length == 1 || number.length == 2) {
            calendar = year + token + month + token + shortCutCldStr;
        } else if (number.length == 3) {
            calendar = year + token + shortCutCldStr.substring(0, 1) + token + shortCutCldStr.substring(1, 3);
        } else if (number.length == 4) {
            calendar = year + token + shortCutCldStr.substring(0, 2) + token + shortCutCldStr.substring(2, 4);
        } else if (number.length == 6) {
            calendar = preYear + shortCutCldStr.substring(0, 2) + token + shortCutCldStr.substring(2, 4) + token + shortCutCldStr.substring(4, 6);
        } else if (number.length == 8) {
            calendar = shortCutCldStr.substring(0, 4) + token + shortCutCldStr.substring(4, 6) + token + shortCutCldStr.substring(6, 8);
        }
        calendar = getValidDate(calendar);
        return calendar;
    }
}
