package com.daltadex.button.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Switch;

import com.daltadex.button.BoundCollar;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.database.TrackDao;
import com.daltadex.button.model.TrajectoryModel;
import com.daltadex.library.utils.DateLibrary;
import com.daltadex.stubs.device.StandInCollar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The footprint switch records the dog's walk, which is saved to TrackDao when recording stops;
 * choosing today in the trajectory dialog draws it on the map again. The tracking classes are
 * instrumented so that their System.currentTimeMillis follows the looper clock: a track is saved
 * only once it is over 60 s old. Walks started in the day's first 12 hours are drawn cyan, later
 * ones green.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.daltadex.button.tracking")
public class TrajectoryTest {

	private static final long HOUR = 60 * 60 * 1000L;

	@Test
	public void trajectoryIsSavedAndReplayed() {
		StandInCollar collar = BoundCollar.signInAndBind();
		UniformFindActivity screen = BoundCollar.openTracking();

		screen.findViewById(R.id.amap_track).performClick();
		BoundCollar.pass(1);
		((Switch) screen.findViewById(R.id.switch_show_footprint)).setChecked(true);
		screen.findViewById(R.id.item_current).performClick();
		confirm(screen);
		for (int step = 0; step < 8; step++) {
			collar.latitude += 2000;
			BoundCollar.pass(10);
		}

		screen.findViewById(R.id.amap_track).performClick();
		BoundCollar.pass(1);
		((Switch) screen.findViewById(R.id.switch_show_footprint)).setChecked(false);
		confirm(screen);
		BoundCollar.pass(1);
		List<TrajectoryModel> today = TrackDao.getInstance().listTracksByDate(DateLibrary.getYMD());
		assertEquals(1, today.size());
		assertTrue(today.get(0).getLatLngs().size() >= 3);

		screen.findViewById(R.id.amap_track).performClick();
		BoundCollar.pass(1);
		screen.findViewById(R.id.item_today).performClick();
		confirm(screen);
		SignedIn.idleUntil(() -> screen.amapFragment.historyLines != null && !screen.amapFragment.historyLines.isEmpty(), 5000);
		assertEquals(1, screen.amapFragment.historyLines.size());
		assertTrue(screen.amapFragment.historyLines.get(0).isVisible());
		assertNotNull(screen.amapFragment.startMarker);
	}

	@Test
	public void walksStartedAfterMiddayAreDrawnGreen() {
		BoundCollar.signInAndBind();
		long midnight = DateLibrary.parse(DateLibrary.getYMD()).getTime();
		// listed by stop time, latest first: the long walk from 08:00, then the one from 13:00
		TrackDao.getInstance().saveTrack(walk(midnight + 8 * HOUR, midnight + 20 * HOUR));
		TrackDao.getInstance().saveTrack(walk(midnight + 13 * HOUR, midnight + 13 * HOUR + HOUR / 2));
		UniformFindActivity screen = BoundCollar.openTracking();

		screen.findViewById(R.id.amap_track).performClick();
		BoundCollar.pass(1);
		screen.findViewById(R.id.item_today).performClick();
		confirm(screen);
		SignedIn.idleUntil(() -> screen.amapFragment.historyLines != null && screen.amapFragment.historyLines.size() == 2, 5000);
		assertEquals(Color.CYAN, screen.amapFragment.historyLines.get(0).getColor());
		assertEquals(Color.GREEN, screen.amapFragment.historyLines.get(1).getColor());
	}

	private static TrajectoryModel walk(long start, long stop) {
		TrajectoryModel walk = new TrajectoryModel();
		walk.setStartTime(start);
		walk.setStopTime(stop);
		walk.addLatLng(39.900, 116.400);
		walk.addLatLng(39.901, 116.400);
		return walk;
	}

	/** Presses OK on the open dialog's bottom bar. */
	private static void confirm(UniformFindActivity screen) {
		((ViewGroup) screen.findViewById(R.id.btn_bootom_bar)).getChildAt(0).performClick();
		BoundCollar.pass(1);
	}
}
