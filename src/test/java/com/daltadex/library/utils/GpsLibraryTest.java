/*
 * Tests GpsLibrary's conversion from WGS-84 coordinates to the shifted China datum. The array form
 * returns null for points outside China. The MyLatLng form changes the point in place with exactly
 * the same result, and leaves outside points unchanged.
 */
package com.daltadex.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GpsLibraryTest {

	@Test
	public void insideChinaTheDatumShiftsByHundredsOfMetres() {
		// Tiananmen: GCJ-02 lies about 0.0014 degrees north and 0.0062 degrees east of WGS-84.
		double[] gcj = GpsLibrary.changeStandardToChina(39.9087, 116.3975);
		assertNotNull(gcj);
		assertEquals(0.0014, gcj[0] - 39.9087, 0.0003);
		assertEquals(0.0062, gcj[1] - 116.3975, 0.0003);
	}

	@Test
	public void outsideChinaThereIsNoConversion() {
		assertNull(GpsLibrary.changeStandardToChina(48.8566, 2.3522));
		assertNull(GpsLibrary.changeStandardToChina(-33.8688, 151.2093));
		// A NaN latitude is treated like a point outside China and gives null.
		assertNull(GpsLibrary.changeStandardToChina(Double.NaN, 116.0));
	}

	@Test
	public void pointsConvertInPlaceAndStayOutsideChina() {
		GpsLibrary.MyLatLng beijing = new GpsLibrary.MyLatLng(39.9087, 116.3975);
		// The first argument may be null; the converted values are written into the point itself.
		GpsLibrary.changeStandardToChina(null, beijing);
		double[] expected = GpsLibrary.changeStandardToChina(39.9087, 116.3975);
		assertEquals(expected[0], beijing.lat, 0);
		assertEquals(expected[1], beijing.lng, 0);

		GpsLibrary.MyLatLng paris = new GpsLibrary.MyLatLng(48.8566, 2.3522);
		GpsLibrary.changeStandardToChina(null, paris);
		assertEquals(48.8566, paris.lat, 0);
		assertEquals(2.3522, paris.lng, 0);
	}
}
