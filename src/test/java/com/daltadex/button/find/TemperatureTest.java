package com.daltadex.button.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.daltadex.button.BoundCollar;
import com.daltadex.button.FreshPhone;
import com.daltadex.button.MainActivity;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * The user opens the temperature page in Shanghai: the page shows the city and the temperature
 * the weather service gives for it. The phone has network and GPS location on. The expected
 * values are Shanghai's row of the stand-in's stubs/server/data/weather.json.
 */
@RunWith(RobolectricTestRunner.class)
public class TemperatureTest {

	@Test
	public void temperatureOfPhonesCityIsShown() throws Exception {
		FreshPhone.start();
		// Without location permission the page gets no fix to look a city up from.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		ShadowLocationManager location = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE));
		// Both providers are on, so the page can use either one.
		location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		MainActivity main = SignedIn.home("lin@app.example", "walkies1");
		main.findViewById(R.id.tv_guid3).performClick();
		main.findViewById(R.id.find_temperature).performClick();
		TemperatureActivity page = SignedIn.follow(main, TemperatureActivity.class);
		// Idle so the page is listening for location before the fix below arrives.
		shadowOf(Looper.getMainLooper()).idle();
		BoundCollar.phoneAt(31.2304, 121.4737);
		TextView address = (TextView) page.findViewById(R.id.address);
		TextView temperature = (TextView) page.findViewById(R.id.men_temperature);

		// The stand-in's forecast starts with the day of its last publication (08:00, 11:00, 18:00);
		// the 18:00 one leaves that day's temperature fc empty, so the night's fd shows.
		JSONArray cities = new JSONArray(new String(Files.readAllBytes(new File(System.getProperty("basedir", "."),
				"stubs/server/data/weather.json").toPath()), "UTF-8"));
		// Row 1 is Shanghai; the areaid check below fails if the file's order changes.
		JSONObject shanghai = cities.getJSONObject(1);
		LocalDateTime now = LocalDateTime.now();
		// Before 08:00 the latest publication is the previous day's 18:00, so the forecast starts
		// yesterday. At 07:00 on a Tuesday this gives Monday, index 0, and fd.
		LocalDate day = now.getHour() < 8 ? now.toLocalDate().minusDays(1) : now.toLocalDate();
		// getValue() is 1 for Monday, so Monday is index 0 of week.
		String expected = shanghai.getJSONArray("week").getJSONObject(day.getDayOfWeek().getValue() - 1)
				.getString(now.getHour() < 8 || now.getHour() >= 18 ? "fd" : "fc");

		// The city and the temperature arrive separately and in the background; wait for both, up
		// to 20 s.
		SignedIn.idleUntil(() -> address.length() > 0 && temperature.getText().toString().equals(expected), 20000);

		assertEquals("101020100", shanghai.getString("areaid"));
		// The city is matched case-insensitively against the row's English name.
		assertTrue(address.getText().toString(), shanghai.getString("en").equalsIgnoreCase(address.getText().toString()));
		assertEquals(expected, temperature.getText().toString());
	}
}
