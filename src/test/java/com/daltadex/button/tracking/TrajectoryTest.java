package com.daltadex.button.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * The footprint switch records the dog's walk, which is saved to TrackDao when recording stops;
 * choosing today in the trajectory dialog draws it on the map again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.daltadex.button.tracking")
public class TrajectoryTest {

	@Test
	public void trajectoryIsSavedAndReplayed() throws Exception {
		StandInCollar collar = BoundCollar.signInAndBind();
		UniformFindActivity screen = Robolectric.buildActivity(UniformFindActivity.class).setup().get();
		BoundCollar.phoneAt(39.9000, 116.4000);
		pass(1);
		BoundCollar.phoneAt(39.9000, 116.4000);
		pass(1);

		screen.findViewById(R.id.amap_track).performClick();
		pass(1);
		((Switch) screen.findViewById(R.id.switch_show_footprint)).setChecked(true);
		screen.findViewById(R.id.item_current).performClick();
		confirm(screen);
		for (int step = 0; step < 8; step++) {
			collar.latitude += 2000;
			pass(10);
		}

		java.lang.reflect.Field tf0 = MapFragment.class.getDeclaredField("trajectory"); tf0.setAccessible(true);
		long a = ((TrajectoryModel) tf0.get(screen.amapFragment)).getStopTime(); long ra = System.currentTimeMillis();
		pass(10);
		long b = ((TrajectoryModel) tf0.get(screen.amapFragment)).getStopTime(); long rb = System.currentTimeMillis();
		System.out.println("DBG1 appDelta=" + (b - a) + " realDelta=" + (rb - ra) + " n=" + ((TrajectoryModel) tf0.get(screen.amapFragment)).getLatLngs().size());
		java.lang.reflect.Field tf = MapFragment.class.getDeclaredField("trajectory"); tf.setAccessible(true);
		TrajectoryModel tm = (TrajectoryModel) tf.get(screen.amapFragment);
		System.out.println("DBG0 monitoring=" + screen.monitoring + " pts=" + tm.getLatLngs() + " span=" + (tm.getStopTime() - tm.getStartTime()) + " up=" + android.os.SystemClock.uptimeMillis() + " now=" + System.currentTimeMillis()+ " rec=" + screen.trajectoryRecording);
		screen.findViewById(R.id.amap_track).performClick();
		pass(1);
		((Switch) screen.findViewById(R.id.switch_show_footprint)).setChecked(false);
		confirm(screen);
		pass(1);
		System.out.println("DBG monitoring=" + screen.monitoring + " tracking=" + screen.tracking + " deviceConnected=" + screen.deviceConnected + " dist=" + ((android.widget.TextView) screen.findViewById(R.id.satelite_count)).getText() + " now=" + System.currentTimeMillis());
		List<TrajectoryModel> today = TrackDao.getInstance().listTracksByDate(DateLibrary.getYMD());
		assertEquals(1, today.size());
		assertTrue(today.get(0).getLatLngs().size() >= 3);

		screen.findViewById(R.id.amap_track).performClick();
		pass(1);
		screen.findViewById(R.id.item_today).performClick();
		confirm(screen);
		SignedIn.idleUntil(() -> screen.amapFragment.historyLines != null && !screen.amapFragment.historyLines.isEmpty(), 5000);
		assertEquals(1, screen.amapFragment.historyLines.size());
		assertTrue(screen.amapFragment.historyLines.get(0).isVisible());
		assertNotNull(screen.amapFragment.startMarker);
	}

	/** Presses OK on the open dialog's bottom bar. */
	private static void confirm(UniformFindActivity screen) {
		((ViewGroup) screen.findViewById(R.id.btn_bootom_bar)).getChildAt(0).performClick();
		pass(1);
	}

	/** Lets the given seconds pass on the main looper, in small steps the collar keeps up with. */
	private static void pass(int seconds) {
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(3);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
