/*
 * Tests the distance monitor of the tracking screen with a bound StandInCollar. The dog walking
 * out of range must bring the notification, vibration, sound and popup, and the far preset must
 * set the seek bar to 30. Positions are in degrees x 1e7, as the collar reports them.
 */
package com.daltadex.button.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Switch;

import com.daltadex.button.BoundCollar;
import com.daltadex.button.R;
import com.daltadex.button.support.SoundPlayer;
import com.daltadex.stubs.device.StandInCollar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/**
 * The distance monitor: with the alarm on, the dog walking out of the distance brings the
 * out-of-range notification, the sound, the vibration and the popup by the distance; the presets
 * set the distance.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorAlarmTest {

	@Test
	public void dogLeavingTheDistanceRaisesTheAlarm() throws Exception {
		StandInCollar collar = BoundCollar.signInAndBind();
		// the phone knows the alarm sound as a 5 s sound
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.warn_out_of_range),
				new ShadowMediaPlayer.MediaInfo(5000, 0));
		// 39.9001, 116.4 is about 11 m north of the phone's point 39.9000, 116.4000, which is set
		// later.
		collar.latitude = 399001000;
		collar.longitude = 1164000000;
		UniformFindActivity screen = BoundCollar.openTracking();

		screen.findViewById(R.id.distance_monitor_img).performClick();
		BoundCollar.pass(1);
		((Switch) screen.findViewById(R.id.switch_monitor_alarm)).setChecked(true);
		((ViewGroup) screen.findViewById(R.id.btn_bootom_bar)).getChildAt(0).performClick();
		// Five seconds of reports after confirming put the accuracy circle on the map.
		BoundCollar.pass(5);
		assertTrue(screen.amapFragment.hasAccuracyCircle());

		// 39.9020 is 0.002 degrees, some 220 m, north of the phone; the phone's fix comes only
		// after the dog has moved.
		collar.latitude = 399200000;
		BoundCollar.pass(5);
		BoundCollar.phoneAt(39.9000, 116.4000);
		BoundCollar.pass(1);

		Application app = RuntimeEnvironment.getApplication();
		NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 6 is the id of the out-of-range notification here.
		assertNotNull("no out-of-range notification", shadowOf(notes).getNotification(6));
		assertTrue("no vibration", shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		// SoundPlayer keeps its MediaPlayer private, so the field is read by reflection to see it
		// playing; the 5 s media info above lets the shadow player play it.
		Field player = SoundPlayer.class.getDeclaredField("player");
		player.setAccessible(true);
		assertTrue("no sound", ((MediaPlayer) player.get(screen.warnSound)).isPlaying());
		assertNotNull("no popup", shadowOf(app).getLatestPopupWindow());
		assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
	}

	@Test
	public void farPresetSetsTheLongestDistance() {
		BoundCollar.signInAndBind();
		UniformFindActivity screen = BoundCollar.openTracking();
		screen.findViewById(R.id.distance_monitor_img).performClick();
		BoundCollar.pass(1);
		((Switch) screen.findViewById(R.id.switch_monitor_alarm)).setChecked(true);

		View presets = screen.findViewById(R.id.btn_set_monitor_distance);
		// The right edge of the presets control, width minus 1, picks the farthest preset.
		float x = presets.getWidth() - 1;
		// Down, then up 10 ms later at the same point, makes a tap.
		presets.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
		presets.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 1, 0));
		BoundCollar.pass(1);
		assertEquals(30, ((SeekBar) screen.findViewById(R.id.distance_monitor_seekbar)).getProgress());
	}
}
