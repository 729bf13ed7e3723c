package com.daltadex.button.protocol;

import com.daltadex.button.device2.SettingsData;

import java.util.Calendar;

/**
 * One activity record read from the collar with command 13: the time of the sample and its
 * counts. The reply frame is [13, len, 13 record bytes]: year - 2000, month (1-12), day, hour,
 * minute, second, walk, run, fast run (one unsigned byte each), move (one byte; with bit 7 set
 * the low 7 bits count tens), vigor (one unsigned byte) and walk-dog (16 bits, little endian).
 */
public class SportRecord {
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int second;
	public int walk;
	public int run;
	public int fastRun;
	public int move;
	public int vigor;
	public int walkDog;

	public SportRecord() {
	}

	/**
	 * The record in the fields of a parsed command 13 reply.
	 */
	public SportRecord(SettingsData data) {
		// The year stays as sent, counted from 2000. getTime adds the 2000.
		year = data.byte2 & 0xff;
		month = data.byte3 & 0xff;
		day = data.byte4 & 0xff;
		hour = data.byte5 & 0xff;
		minute = data.byte6 & 0xff;
		second = data.byte7 & 0xff;
		walk = data.byte8 & 0xff;
		run = data.byte9 & 0xff;
		fastRun = data.byte10 & 0xff;
		// Move is taken from SettingsData's temperature field rather than byte11, and it is not
		// masked here.
		move = data.temperature;
		vigor = data.byte12 & 0xff;
		walkDog = data.word13;
	}

	/**
	 * The record's time in epoch milliseconds, in the phone's time zone.
	 */
	public long getTime() {
		Calendar calendar = Calendar.getInstance();
		// clear() drops the current milliseconds and fields, so one record always maps to the same
		// time.
		calendar.clear();
		// Calendar months start at 0, so month 1 becomes January.
		calendar.set(year + 2000, month - 1, day, hour, minute, second);
		return calendar.getTimeInMillis();
	}
}
