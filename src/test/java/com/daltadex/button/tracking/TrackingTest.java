package com.daltadex.button.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.widget.TextView;

import com.daltadex.button.BoundCollar;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.stubs.device.StandInCollar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tracking on the screen the host starts: the AGPS data from the stand-in server goes to the
 * collar, then commands 2, 1 and 4 bring the dog's position, the batteries and the satellites,
 * and the distance to the phone shows.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

	@Test
	public void trackingShowsPositionAndDistance() {
		StandInCollar collar = BoundCollar.signInAndBind();
		UniformFindActivity screen = BoundCollar.openTracking();

		screen.findViewById(R.id.action_track).performClick();
		TextView distance = (TextView) screen.findViewById(R.id.distance);
		TextView dogBattery = (TextView) screen.findViewById(R.id.battery_dog);
		TextView satellites = (TextView) screen.findViewById(R.id.satelite_count);
		// Wait up to 30 s for the distance and for the satellite count to start with " 7".
		SignedIn.idleUntil(() -> distance.getText().length() > 0 && satellites.getText().toString().startsWith(" 7"), 30000);

		assertTrue("no AGPS data reached the collar", collar.agpsData().length > 0);
		float[] metres = new float[1];
		// Expected distance between the two points, cut to whole metres as the screen shows it.
		Location.distanceBetween(39.9000, 116.4000, 39.9042, 116.4074, metres);
		assertEquals(String.valueOf((int) metres[0]), distance.getText().toString());
		// Batteries show with a leading space and a percent sign.
		assertEquals(" 70%", dogBattery.getText().toString());
		assertEquals(" 90%", ((TextView) screen.findViewById(R.id.battery_host)).getText().toString());
		assertTrue(satellites.getText().toString().startsWith(" 7"));
	}
}
