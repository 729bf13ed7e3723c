package com.daltadex.button.support;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Calendar parsing, formatting and day arithmetic in the phone's time zone.
 */
public final class DateUtil {
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private DateUtil() {
	}

	/**
	 * Parses text with a SimpleDateFormat pattern; null when it does not match.
	 */
	public static Calendar parseDate(String text, String pattern) {
		if (text == null) {
			return null;
		}
		try {
			Calendar calendar = Calendar.getInstance();
			// Locale.US makes month and day names parse the same whatever the phone's language. A
			// new format is built on each call because SimpleDateFormat is not thread-safe.
			calendar.setTime(new SimpleDateFormat(pattern, Locale.US).parse(text));
			return calendar;
		} catch (ParseException e) {
			return null;
		}
	}

	public static String formatDate(Calendar calendar, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
	}

	/**
	 * Calendar days from other's day to base's day: with base today, yesterday gives 1 and
	 * tomorrow -1. Times of day are ignored.
	 */
	public static int daysBetween(Calendar base, Calendar other) {
		return (int) (dayNumber(base) - dayNumber(other));
	}

	private static long dayNumber(Calendar calendar) {
		// Adding the zone and DST offsets makes the division split days at local midnight: 01:00
		// in UTC+8 is 17:00 UTC the day before, yet it counts as its local day.
		long local = calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET)
				+ calendar.get(Calendar.DST_OFFSET);
		return local / DAY_MILLIS;
	}
}
