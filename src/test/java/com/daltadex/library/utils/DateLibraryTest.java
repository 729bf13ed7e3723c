/*
 * Tests DateLibrary's date strings and arithmetic. It covers zero-padded formatting with
 * zero-based months, strict parsing of dates, and adding days. It also covers a day's start and
 * end times, and turning an age in years and months into a birthday and back.
 */
package com.daltadex.library.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class DateLibraryTest {

	@Test
	public void monthIsZeroBasedAndFieldsArePadded() {
		// Month 0 is January, so (2015, 0, 9) formats as 2015-01-09.
		assertEquals("2015-01-09", DateLibrary.getYMD(2015, 0, 9));
		assertEquals("2015-12-31 23:05:07", DateLibrary.getYMDHMS(2015, 11, 31, 23, 5, 7));
	}

	@Test
	public void formatsSplitAsCallersExpect() {
		assertTrue(DateLibrary.getYMD().matches("\\d{4}-\\d{2}-\\d{2}"));
		assertTrue(DateLibrary.getYMDHMS(System.currentTimeMillis()).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
		assertTrue(DateLibrary.getYMDHM().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
		assertTrue(DateLibrary.getHM().matches("\\d{2}:\\d{2}"));
	}

	@Test
	public void parseReadsTheDateAndReturnsNullOnBadInput() {
		assertEquals("2016-02-29", DateLibrary.getYMD(DateLibrary.parse("2016-02-29")));
		// parse keeps only the date: a trailing time is ignored and gives the same instant as
		// midnight of that day.
		assertEquals(DateLibrary.parse("2015-03-04"), DateLibrary.parse("2015-03-04 10:20:30"));
		assertNull(DateLibrary.parse(null));
		assertNull(DateLibrary.parse(""));
		assertNull(DateLibrary.parse("garbage"));
		// Month 13 and 30 February give null rather than rolling into the following month.
		assertNull(DateLibrary.parse("2015-13-01"));
		assertNull(DateLibrary.parse("2015-02-30"));
	}

	@Test
	public void addDayCrossesMonths() {
		assertEquals("2015-02-28", DateLibrary.getYMD(DateLibrary.addDay(DateLibrary.parse("2015-03-01"), -1)));
		assertEquals("2016-01-01", DateLibrary.getYMD(DateLibrary.addDay(DateLibrary.parse("2015-12-31"), 1)));
	}

	@Test
	public void dayDurationSpansTheWholeDay() {
		DateLibrary.TimeDuration day = DateLibrary.getYMDDuration("2015-06-15");
		assertEquals(DateLibrary.parse("2015-06-15").getTime(), day.start);
		// The duration runs from that day's midnight to one millisecond before the next day's
		// midnight.
		assertEquals(DateLibrary.parse("2015-06-16").getTime() - 1, day.end);
	}

	@Test
	public void birthdayIsTodayLessTheAge() {
		// 2015-06-15 less 2 years 3 months is 2013-03-15, and less 6 months crosses into 2014. One
		// month back from 31 March lands on 28 February, the last day of that shorter month.
		assertEquals("2013-03-15", DateLibrary.makeBirthday("2015-06-15", 2, 3));
		assertEquals("2014-12-15", DateLibrary.makeBirthday("2015-06-15", 0, 6));
		assertEquals("2015-02-28", DateLibrary.makeBirthday("2015-03-31", 0, 1));
	}

	@Test
	public void ageCountsWholeMonthsToToday() {
		assertArrayEquals(new int[] {3, 5}, DateLibrary.getAgeYearMonth(DateLibrary.makeBirthday(DateLibrary.getYMD(), 3, 5)));
		assertArrayEquals(new int[] {0, 0}, DateLibrary.getAgeYearMonth(DateLibrary.getYMD()));
		// The server sends "y-M-d" without padding; a day later than today's is one month short.
		Calendar birth = Calendar.getInstance();
		// Fourteen months back and one day later counts as 13 whole months, which gives {1, 1}.
		birth.add(Calendar.MONTH, -14);
		birth.add(Calendar.DAY_OF_MONTH, 1);
		String unpadded = birth.get(Calendar.YEAR) + "-" + (birth.get(Calendar.MONTH) + 1) + "-" + birth.get(Calendar.DAY_OF_MONTH);
		assertArrayEquals(new int[] {1, 1}, DateLibrary.getAgeYearMonth(unpadded));
	}

	@Test
	public void ageOfAnEmptyBadOrFutureBirthdayIsZero() {
		// An empty string, the text "null" and a date 40 days ahead all give {0, 0} rather than a
		// negative age or an exception.
		assertArrayEquals(new int[] {0, 0}, DateLibrary.getAgeYearMonth(""));
		assertArrayEquals(new int[] {0, 0}, DateLibrary.getAgeYearMonth("null"));
		assertArrayEquals(new int[] {0, 0}, DateLibrary.getAgeYearMonth(DateLibrary.getYMD(DateLibrary.addDay(new java.util.Date(), 40))));
	}
}
