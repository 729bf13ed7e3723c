package com.daltadex.button.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The radar compass: a moved dot keeps north up, and the scale fits the dog and not the phone's
 * own dot at distance 0.
 */
@RunWith(RobolectricTestRunner.class)
public class CompassViewTest {

	@Test
	public void movedMarkerKeepsNorthUp() {
		CompassView compass = new CompassView(RuntimeEnvironment.getApplication(), null);
		compass.addMarker(0, 0, 1);
		// a bearing of 90 (east) is the canvas' angle 0, to the right
		compass.updateMarker(1, 90, 300);
		assertEquals(0, compass.findMarker(1).angle, 0);
	}

	@Test
	public void scaleFitsTheDogNotThePhone() {
		CompassView compass = new CompassView(RuntimeEnvironment.getApplication(), null);
		compass.addMarker(0, 0, 2);
		compass.addMarker(0, 0, 1);
		// 150 is below a third of 600: the scale steps in to 500, then fits 150 at its middle
		compass.updateMarker(1, 0, 150);
		compass.updateScale();

		float[] scale = new float[1];
		compass.setOnDistanceChangedListener(new OnVectorChangedListener() {
			@Override
			public void onCompassUpdate(float shown, float step, float span) {
				scale[0] = shown;
			}
		});
		compass.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		assertEquals(300, scale[0], 0);
	}
}
