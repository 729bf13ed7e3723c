/*
 * Stores a dog's records through the same load, gap-fill and save steps the collar sync uses. It
 * then checks what SportDataServer derives from them: a day's summed totals, the daily and weekly
 * history lists, and the week count between two dates. Each test asserts exact sums over the days
 * it syncs itself, so it relies on the @Before reset leaving nothing stored for DOG.
 */
package com.daltadex.button.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.daltadex.button.FreshPhone;
import com.daltadex.library.utils.DateLibrary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * A day's two-minute records stored the way the collar sync stores them (gaps filled over the
 * sync's span, merged into the day, saved by SportDataServer), and the daily and weekly
 * histories built from the stored days.
 */
@RunWith(RobolectricTestRunner.class)
public class SportTotalsTest {

	/**
	 * Every test stores and reads back its days under this one dog id.
	 */
	private static final long DOG = 9001;

	@Before
	public void freshApp() {
		FreshPhone.start();
	}

	private static SportDataItemModel record(String ymd, String hm, int walk, int run, int fastRun, int move, int walkDog) {
		SportDataItemModel item = new SportDataItemModel();
		// sync later reads this string back through getSportDataCalendarTime, with the seconds
		// fixed at 00.
		item.setSportTime(ymd + " " + hm + ":00");
		item.setWalk(walk);
		item.setRun(run);
		item.setFastRun(fastRun);
		item.setMove(move);
		item.setWalkDog(walkDog);
		return item;
	}

	/** What SyncHandler does with the records of one day at the end of a sync. */
	private static void sync(long dog, String ymd, SportDataItemModel... records) {
		SportDataServer server = SportDataServer.getInstance();
		// Reusing the day a previous sync stored is what lets two syncs of one date add up to one
		// total.
		SportDataModel day = server.getSportDataNoCache(ymd, dog);
		if (day == null) {
			day = new SportDataModel();
			day.setDogId(dog);
			day.setSportDataTime(ymd);
		}
		// The span runs from the first record to the last, so callers pass at least one record, in
		// time order.
		long first = records[0].getSportDataCalendarTime().getTimeInMillis();
		long last = records[records.length - 1].getSportDataCalendarTime().getTimeInMillis();
		day.setSportData(SportDataServer.fillNullData(records, ymd, first, last));
		server.saveSportData(day);
	}

	private static String ymd(Calendar day) {
		return DateLibrary.getYMD(day.getTime());
	}

	@Test
	public void twoSyncsOfADaySumIntoItsTotal() {
		String today = DateLibrary.getYMD();
		List<SportDataItemModel> walkies = new ArrayList<SportDataItemModel>();
		walkies.add(record(today, "08:00", 20, 4, 1, 3, 0));
		walkies.add(record(today, "08:02", 10, 2, 0, 1, 0));
		// Five slots in a row above 400 make one ten-minute walk with the owner.
		for (String hm : new String[] { "10:00", "10:02", "10:04", "10:06", "10:08" }) {
			walkies.add(record(today, hm, 30, 0, 0, 0, 500));
		}
		sync(DOG, today, walkies.toArray(new SportDataItemModel[0]));
		sync(DOG, today, record(today, "12:00", 5, 1, 0, 0, 0));

		TotalDataModel total = SportDataServer.getInstance().getSportDataNoCache(today, DOG).getSportDataTotal();
		// 185 = 20 + 10 at 08:00 and 08:02, 5 × 30 from the walk slots, and 5 from the second
		// sync. Sport strength 8 is run 7 plus fast run 1. The one walk lasts 5 slots × 120 s =
		// 600.
		assertEquals(185, total.getWalkTotal());
		assertEquals(7, total.getRunTotal());
		assertEquals(1, total.getFastRunTotal());
		assertEquals(4, total.getMoveTotal());
		assertEquals(8, total.getSportStrong());
		assertEquals(1, total.getWalkDogCount());
		assertEquals(600, total.getWalkDogTime());
		assertEquals(0, total.getSleepTotal());
		assertEquals(185, SportDataServer.getInstance().getSportDataTotal(DOG).getWalkTotal());
	}

	@Test
	public void storedDaysMakeDailyAndWeeklyHistories() {
		Calendar now = Calendar.getInstance();
		Calendar weekStart = Calendar.getInstance();
		weekStart.add(Calendar.WEEK_OF_YEAR, -2);
		// weekStart ends up 14 to 20 days back, on its week's first day, and dayAfter falls in
		// that same week.
		weekStart.set(Calendar.DAY_OF_WEEK, weekStart.getFirstDayOfWeek());
		Calendar dayAfter = (Calendar) weekStart.clone();
		dayAfter.add(Calendar.DAY_OF_MONTH, 1);
		sync(DOG, ymd(now), record(ymd(now), "09:00", 40, 0, 0, 0, 0));
		sync(DOG, ymd(weekStart), record(ymd(weekStart), "09:00", 10, 0, 0, 0, 0));
		sync(DOG, ymd(dayAfter), record(ymd(dayAfter), "18:30", 25, 3, 0, 0, 0));

		List<TotalDataModel> daily = SportDataServer.getInstance().getDailyTotals(DOG);
		// Rounding rather than truncating absorbs the hour gained or lost over a daylight-saving
		// change.
		int back = (int) Math.round((double) (now.getTimeInMillis() - weekStart.getTimeInMillis()) / 86400000L);
		// Index 0 is today, and the list reaches back one entry per day to the earliest stored
		// day.
		assertEquals(back + 1, daily.size());
		assertEquals(40, daily.get(0).getWalkTotal());
		assertEquals(10, daily.get(back).getWalkTotal());
		assertEquals(25, daily.get(back - 1).getWalkTotal());
		// Yesterday has no stored day, so its entry is null, not a zero total.
		assertNull(daily.get(1));

		List<TotalDataModel> weekly = SportDataServer.getInstance().getWeeklyTotals(DOG);
		// The three weeks are this week, the empty week before it as null, and weekStart's week,
		// where 10 + 25 = 35.
		assertEquals(3, weekly.size());
		assertEquals(40, weekly.get(0).getWalkTotal());
		assertNull(weekly.get(1));
		assertEquals(35, weekly.get(2).getWalkTotal());
		assertEquals(3, weekly.get(2).getRunTotal());
	}

	@Test
	public void aWeekAcrossNewYearIsOneWeek() {
		// 2025-12-28 is a Sunday: that week ends on Saturday 2026-01-03
		Calendar friday = new GregorianCalendar(2026, Calendar.JANUARY, 2);
		Calendar tuesday = new GregorianCalendar(2025, Calendar.DECEMBER, 30);
		Calendar weekBefore = new GregorianCalendar(2025, Calendar.DECEMBER, 27);

		// Saturday 27 December counts as one week back though it is only six days before Friday:
		// weeks are counted by calendar week, not by seven-day spans.
		assertEquals(0, SportDataServer.getInstance().getWeekDiff((Calendar) friday.clone(), tuesday));
		assertEquals(1, SportDataServer.getInstance().getWeekDiff((Calendar) friday.clone(), weekBefore));
	}
}
