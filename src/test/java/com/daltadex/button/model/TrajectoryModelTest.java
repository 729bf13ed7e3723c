package com.daltadex.button.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.daltadex.button.database.TrackDao;
import com.daltadex.library.utils.DateLibrary;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The walk's length and duration the map's info window adds up, and how they survive TrackDao,
 * which stores the points as JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class TrajectoryModelTest {

	@After
	public void closeDao() {
		// TrackDao is kept as a single instance; closing it after each test keeps the next test
		// from reusing it.
		TrackDao.closeInstance();
	}

	/** 0.001 degree of latitude is 111.2 m; of longitude at 39.9 degrees north, 85.3 m. */
	private static TrajectoryModel walk() {
		TrajectoryModel walk = new TrajectoryModel();
		walk.setStartTime(1_000_000L);
		// 30 min 59 s after the start; getTotalTime gives 30, so the leftover seconds are dropped.
		walk.setStopTime(1_000_000L + 30 * 60000L + 59000L);
		walk.addLatLng(39.900, 116.400);
		walk.addLatLng(39.901, 116.400);
		walk.addLatLng(39.901, 116.401);
		return walk;
	}

	@Test
	public void distanceAndTimeOfAWalk() {
		TrajectoryModel walk = walk();

		// 111.2 m north plus 85.3 m east is 196.5 m, within 1 m of 196.
		assertEquals(196, walk.getTotalDistance(), 1);
		assertEquals(30, walk.getTotalTime());
		// A walk without points has distance 0.
		assertEquals(0, new TrajectoryModel().getTotalDistance());
	}

	@Test
	public void storedWalkKeepsDistanceTimeAndBounds() {
		TrajectoryModel walk = walk();
		TrackDao dao = TrackDao.getInstance();

		dao.saveTrack(walk);
		// The walk is listed under today's date, although its start time is only 1,000,000 ms
		// after the epoch.
		List<TrajectoryModel> stored = dao.listTracksByDate(DateLibrary.getYMD());

		assertEquals(1, stored.size());
		TrajectoryModel back = stored.get(0);
		assertEquals(walk.getTotalDistance(), back.getTotalDistance());
		assertEquals(walk.getTotalTime(), back.getTotalTime());
		// The bounds come back from the JSON: north is the largest latitude, west the smallest
		// longitude.
		assertEquals(39.901, back.bestNorth.getLatitude(), 1e-9);
		assertEquals(116.400, back.bestWest.getLongitude(), 1e-9);
		// Asking with 10 keeps two of the three points here. The last one is the stored object
		// itself, not a copy.
		List<TrajectoryModel.LatLngModel> drawn = back.getLatLngs(10);
		assertEquals(2, drawn.size());
		assertSame(back.getLatLngs().get(2), drawn.get(1));
	}
}
