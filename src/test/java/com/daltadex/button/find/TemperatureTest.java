package com.daltadex.button.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.daltadex.button.BoundCollar;
import com.daltadex.button.MainActivity;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.account.WeatherPreferences;
import com.daltadex.button.network.WeatherData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The user opens the temperature page in Shanghai: the page shows the city and the temperature
 * the weather service gives for it.
 */
@RunWith(RobolectricTestRunner.class)
public class TemperatureTest {

	@Test
	public void temperatureOfPhonesCityIsShown() {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		MainActivity main = SignedIn.home("lin@app.example", "walkies1");
		main.findViewById(R.id.tv_guid3).performClick();
		main.findViewById(R.id.find_temperature).performClick();
		TemperatureActivity page = SignedIn.follow(main, TemperatureActivity.class);
		SignedIn.idleUntil(() -> false, 200);
		System.out.println("DBG req " + shadowOf((android.location.LocationManager) page.getSystemService("location")).getLegacyLocationRequests("gps") + shadowOf((android.location.LocationManager) page.getSystemService("location")).getLocationRequests("gps"));
		System.out.println("DBG listeners app " + shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService("location")).getLocationUpdateListeners() + " page " + shadowOf((android.location.LocationManager) page.getSystemService("location")).getLocationUpdateListeners());
		BoundCollar.phoneAt(31.2304, 121.4737);
		TextView address = (TextView) page.findViewById(R.id.address);
		TextView temperature = (TextView) page.findViewById(R.id.men_temperature);

		SignedIn.idleUntil(() -> WeatherPreferences.getInstance().loadWeather() != null
				&& temperature.getText().toString().equals(WeatherPreferences.getInstance().loadWeather().temperature), 20000);

		WeatherData shown = WeatherPreferences.getInstance().loadWeather();
		assertNotNull(shown);
		assertEquals("Shanghai", address.getText().toString());
		assertTrue(shown.temperature, shown.temperature.matches("-?\\d+"));
		assertEquals(shown.temperature, temperature.getText().toString());
	}
}
