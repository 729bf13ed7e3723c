/*
 * Checks the length and whole minutes TrajectoryModel derives from its points and its start and
 * stop times. It also checks that a walk read back from TrackDao gives the same figures and
 * bounding points, and that a row from a track table without the time columns is still read after
 * the DAO opens the file.
 */
package com.daltadex.button.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.database.sqlite.SQLiteDatabase;

import com.daltadex.button.database.TrackDao;
import com.daltadex.library.utils.DateLibrary;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The walk's length and duration the map's info window adds up, and how they survive TrackDao,
 * which stores the points as JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class TrajectoryModelTest {

	/**
	 * Closing the shared DAO after each test lets the next getInstance open the database again,
	 * which the rebuild test needs because it writes button.db before calling getInstance.
	 */
	@After
	public void closeDao() {
		TrackDao.closeInstance();
	}

	/** 0.001 degree of latitude is 111.2 m; of longitude at 39.9 degrees north, 85.3 m. */
	private static TrajectoryModel walk() {
		TrajectoryModel walk = new TrajectoryModel();
		walk.setStartTime(1_000_000L);
		// Stop is 30 min 59 s after start, and getTotalTime gives 30: whole minutes, with the
		// seconds dropped.
		walk.setStopTime(1_000_000L + 30 * 60000L + 59000L);
		walk.addLatLng(39.900, 116.400);
		walk.addLatLng(39.901, 116.400);
		walk.addLatLng(39.901, 116.401);
		return walk;
	}

	@Test
	public void distanceAndTimeOfAWalk() {
		TrajectoryModel walk = walk();

		// Legs of 111.2 m north and 85.3 m east sum to 196.5 m, checked to within 1 m.
		assertEquals(196, walk.getTotalDistance(), 1);
		assertEquals(30, walk.getTotalTime());
		// A model with no points measures 0.
		assertEquals(0, new TrajectoryModel().getTotalDistance());
	}

	@Test
	public void storedWalkKeepsDistanceTimeAndBounds() {
		TrajectoryModel walk = walk();
		TrackDao dao = TrackDao.getInstance();

		dao.saveTrack(walk);
		// The walk is found under today's date even though its start time of 1,000,000 ms lies in
		// 1970.
		List<TrajectoryModel> stored = dao.listTracksByDate(DateLibrary.getYMD());

		assertEquals(1, stored.size());
		TrajectoryModel back = stored.get(0);
		assertEquals(walk.getTotalDistance(), back.getTotalDistance());
		assertEquals(walk.getTotalTime(), back.getTotalTime());
		// bestNorth holds the largest latitude and bestWest the smallest longitude of the three
		// points.
		assertEquals(39.901, back.bestNorth.getLatitude(), 1e-9);
		assertEquals(116.400, back.bestWest.getLongitude(), 1e-9);
		List<TrajectoryModel.LatLngModel> drawn = back.getLatLngs(10);
		assertEquals(2, drawn.size());
		// With argument 10, two of the three points remain, and the second is the very object at
		// index 2 of the full list, not a copy.
		assertSame(back.getLatLngs().get(2), drawn.get(1));
	}

	@Test
	public void walksStoredBeforeStartTimesSurviveTheTableRebuild() {
		// button.db as an older version left it: a track table without start_time and stop_time
		SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("button.db", 0, null);
		old.execSQL("CREATE TABLE track (_id integer primary key autoincrement, _date text, latlngs text)");
		old.execSQL("INSERT INTO track (_date, latlngs) VALUES (?, ?)",
				new Object[] { "2015-03-28", new Gson().toJson(walk().getLatLngs()) });
		// Version 1 marks the file as the older schema, so TrackDao meets it as a database to
		// upgrade when it opens it.
		old.setVersion(1);
		old.close();

		TrackDao dao = TrackDao.getInstance();
		// The old row is read before any new save, with its points parsed from the JSON the old
		// table held.
		TrajectoryModel kept = dao.findTrackByDate("2015-03-28");
		dao.saveTrack(walk());

		assertEquals(walk().getTotalDistance(), kept.getTotalDistance());
		// The rebuilt table keeps start and stop times, so the new walk's 30 minutes come back.
		assertEquals(30, dao.listTracksByDate(DateLibrary.getYMD()).get(0).getTotalTime());
	}
}
