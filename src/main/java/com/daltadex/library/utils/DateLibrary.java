package com.daltadex.library.utils;

import android.content.Context;

import com.daltadex.button.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats, day arithmetic and localized durations. Dates are "yyyy-MM-dd" and times
 * "HH:mm:ss" in the default time zone; callers split the results on "-", " " and ":".
 */
public class DateLibrary {

	/**
	 * Start and end of one day, in milliseconds.
	 */
	public static class TimeDuration {
		/** The day's first millisecond (00:00:00.000). */
		public long start;
		/** The day's last millisecond (23:59:59.999). */
		public long end;
	}

	private static String format(String pattern, Date date) {
		// A new formatter for each call, because SimpleDateFormat must not be shared between
		// threads. Locale.US keeps ASCII digits, so callers can split on "-" and ":".
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	/**
	 * Today as "yyyy-MM-dd".
	 */
	public static String getYMD() {
		return getYMD(new Date());
	}

	public static String getYMD(Date date) {
		return format("yyyy-MM-dd", date);
	}

	/**
	 * month0 counts from 0 (January), as in Calendar: (2015, 0, 9) gives "2015-01-09".
	 */
	public static String getYMD(int year, int month0, int day) {
		// There is no range check: (2015, 12, 1) gives "2015-13-01".
		return String.format(Locale.US, "%04d-%02d-%02d", year, month0 + 1, day);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getYMDHMS(long millis) {
		return format("yyyy-MM-dd HH:mm:ss", new Date(millis));
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss"; month0 counts from 0.
	 */
	public static String getYMDHMS(int year, int month0, int day, int hour, int minute, int second) {
		return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", year, month0 + 1, day, hour, minute, second);
	}

	/**
	 * Now as "yyyy-MM-dd HH:mm".
	 */
	public static String getYMDHM() {
		return format("yyyy-MM-dd HH:mm", new Date());
	}

	/**
	 * Now as "HH:mm".
	 */
	public static String getHM() {
		return getHM(System.currentTimeMillis());
	}

	public static String getHM(long millis) {
		return format("HH:mm", new Date(millis));
	}

	/**
	 * Today as "MM-dd".
	 */
	public static String getMD() {
		return format("MM-dd", new Date());
	}

	public static String getDateByFormat(String pattern, Date date) {
		return format(pattern, date);
	}

	/**
	 * The date days calendar days later (earlier when negative), at the same time of day.
	 */
	public static Date addDay(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Adding days rolls over month and year: January 31 plus 1 is February 1.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	/**
	 * Midnight of a "yyyy-MM-dd" date (text after the date, such as a time, is ignored), or null
	 * when the text is null or not a valid date.
	 */
	public static Date parse(String ymd) {
		if (ymd == null) {
			return null;
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		// Non-lenient parsing rejects "2015-02-30" instead of rolling it to March 2.
		dateFormat.setLenient(false);
		try {
			return dateFormat.parse(ymd);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Calendar.DAY_OF_WEEK: 1 is Sunday, 2 (Calendar.MONDAY) Monday.
	 */
	public static int getWeek(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * The birthday of a dog that is ageYears and ageMonths old on todayYmd, as "yyyy-MM-dd". A day
	 * that the birth month lacks becomes its last day ("2015-03-31" less 1 month is "2015-02-28").
	 */
	public static String makeBirthday(String todayYmd, int ageYears, int ageMonths) {
		Calendar calendar = Calendar.getInstance();
		// todayYmd must be a valid date; parse returns null otherwise.
		calendar.setTime(parse(todayYmd));
		// Whole months back: "2016-05-10" with 1 year and 2 months goes back 14 months, to
		// "2015-03-10".
		calendar.add(Calendar.MONTH, -(ageYears * 12 + ageMonths));
		return getYMD(calendar.getTime());
	}

	/**
	 * {years, months} of age from a "y-M-d" birthday to today, counting whole months. An empty or
	 * unreadable birthday, or one after today, gives {0, 0}.
	 */
	public static int[] getAgeYearMonth(String birthday) {
		Date date = parse(birthday);
		if (date == null) {
			return new int[] {0, 0};
		}
		Calendar birth = Calendar.getInstance();
		birth.setTime(date);
		Calendar today = Calendar.getInstance();
		// Example: a birthday of 2014-06-20 and today 2016-05-10 give 23 months. Because the 10th
		// comes before the 20th, that drops to 22, which returns {1, 10}.
		int months = (today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12
				+ today.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
		// A birthday on the 31st is reached on the last day of a shorter month.
		int birthDay = Math.min(birth.get(Calendar.DAY_OF_MONTH), today.getActualMaximum(Calendar.DAY_OF_MONTH));
		if (today.get(Calendar.DAY_OF_MONTH) < birthDay) {
			months--;
		}
		// A birthday after today makes the count negative.
		if (months < 0) {
			return new int[] {0, 0};
		}
		return new int[] {months / 12, months % 12};
	}

	/**
	 * The first and last millisecond of a "yyyy-MM-dd" day.
	 */
	public static TimeDuration getYMDDuration(String ymd) {
		Calendar calendar = Calendar.getInstance();
		// ymd must be a valid date; parse returns null otherwise.
		calendar.setTime(parse(ymd));
		TimeDuration duration = new TimeDuration();
		duration.start = calendar.getTimeInMillis();
		// Adding a calendar day instead of 86400000 ms keeps end right on days of 23 or 25 hours.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		duration.end = calendar.getTimeInMillis() - 1;
		return duration;
	}

	/**
	 * A duration as hours and minutes, e.g. "1 h 2 min"; under an hour only minutes ("2 min").
	 * Seconds are dropped.
	 */
	public static String simpleFormatMillisecond(Context context, long millis) {
		// Integer division drops the remainder: 125000 ms gives 2 minutes.
		return formatMinute(context, (int) (millis / 60000));
	}

	/**
	 * Minutes as "1 h 2 min", or "2 min" under an hour.
	 */
	public static String formatMinute(Context context, int minutes) {
		if (minutes >= 60) {
			// 62 minutes gives 1 hour and 2 minutes.
			return context.getString(R.string.library_hour_minute, minutes / 60, minutes % 60);
		}
		return context.getString(R.string.library_minute, minutes);
	}

	/**
	 * Seconds as "9 min 35 s", or "35 s" under a minute.
	 */
	public static String formatSecond(Context context, int seconds) {
		if (seconds >= 60) {
			// 575 seconds gives 9 minutes and 35 seconds.
			return context.getString(R.string.library_minute_second, seconds / 60, seconds % 60);
		}
		return context.getString(R.string.library_second, seconds);
	}
}
