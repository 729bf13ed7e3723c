/*
 * Signs in, then builds the city list directly. populateItems makes Robolectric lay out the list
 * rows so they can be read and clicked. The first city is followed to its hospital list, whose
 * second row is clicked to check the dial intent built from that hospital's number.
 */
package com.daltadex.button.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.daltadex.button.R;
import com.daltadex.button.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The host starts the city list: a city opens its hospital list, and a hospital opens the dialer. */
@RunWith(RobolectricTestRunner.class)
public class HospitalAddrActivityTest {

	@Test
	public void cityOpensHospitalListAndDialer() throws Exception {
		SignedIn.home("lin@app.example", "walkies1");
		HospitalAddrActivity cities = Robolectric.buildActivity(HospitalAddrActivity.class).setup().get();
		ListView cityList = (ListView) cities.findViewById(R.id.city_hospital_listview);
		shadowOf(cityList).populateItems();
		assertEquals("Beijing", ((TextView) cityList.getChildAt(0).findViewById(R.id.city_name)).getText().toString());
		shadowOf(cityList).performItemClick(0);

		HospitalActivity hospitals = SignedIn.follow(cities, HospitalActivity.class);
		ListView list = (ListView) hospitals.findViewById(R.id.hospital_listview);
		shadowOf(list).populateItems();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Example Pet Hospital", ((TextView) list.getChildAt(0).findViewById(R.id.hospital_name)).getText().toString());
		// The address line is the address with a full-width colon label in front.
		assertEquals("Address：1 Example Road", ((TextView) list.getChildAt(0).findViewById(R.id.hospital_addr)).getText().toString());
		// A row click starts the dialer with a tel: URI rather than a new app screen, so it is
		// read as the next started activity.
		shadowOf(list).performItemClick(1);
		Intent dial = shadowOf(hospitals).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-87654321", dial.getDataString());
	}
}
