/*
 * Table-driven checks of turning date shortcuts into yyyy-MM-dd text. "0" is today, month-day
 * forms use the current year, and one or two digits give a day of the current month. Three or four
 * digits give month and day, six digits give yyMMdd in the 2000s, and eight give yyyyMMdd.
 * Anything invalid gives null. It also checks that "today" follows the default time zone and that
 * main prints a sample conversion.
 */
package nc.ui.pub.beans;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalDate;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

public class CalendarShortCutInputUtilTest {
	@Test
	void shortcutsBecomeDates() {
		LocalDate today = LocalDate.now();
		String y = String.valueOf(today.getYear());
		String ym = y + String.format("-%02d", today.getMonthValue());
		// "991111" becomes 2099-11-11 and "08-01-01" becomes 2008, so two-digit years land in the
		// 2000s. "20230229" is null because 2023 has no 29 February. Five digits ("81111"), a
		// three-digit year and a day of 47 are null as well.
		String[][] cases = { { "0", today.toString() }, { "5-01", y + "-05-01" }, { "5-1", y + "-05-01" },
				{ "11-1", y + "-11-01" }, { "08-01-01", "2008-01-01" }, { "1998-01-1", "1998-01-01" },
				{ "2000-6-47", null }, { "123-1-1", null }, { "5-", null }, { "1", ym + "-01" }, { "12", ym + "-12" },
				{ "32", null }, { "123", y + "-01-23" }, { "1123", y + "-11-23" }, { "991111", "2099-11-11" },
				{ "20080901", "2008-09-01" }, { "20230229", null }, { "81111", null }, { "", null }, { null, null } };
		for (String[] c : cases)
			assertEquals(c[1], CalendarShortCutInputUtil.getCalendar(c[0]), c[0]);
	}

	@Test
	void todayFollowsTheClock() {
		// the two zones are 26 hours apart, so their dates always differ, as on either side of midnight
		TimeZone zone = TimeZone.getDefault();
		// The finally block restores the original default zone, so later tests in the same JVM see
		// the usual clock.
		try {
			for (String id : new String[] { "Etc/GMT+12", "Etc/GMT-14" }) {
				TimeZone.setDefault(TimeZone.getTimeZone(id));
				// LocalDate.now also reads the default zone, so both sides move together only if
				// the utility uses that zone too.
				assertEquals(LocalDate.now().toString(), CalendarShortCutInputUtil.getCalendar("0"), id);
			}
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	void mainPrintsTheConversions() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Standard output is swapped for a buffer to capture what main prints, and it is restored
		// even if main throws.
		System.setOut(new PrintStream(buffer));
		try {
			CalendarShortCutInputUtil.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(buffer.toString().contains("the shortcut Calendar is 20080901"));
		assertTrue(buffer.toString().contains("the converted Calendar is 2008-09-01"));
	}
}
