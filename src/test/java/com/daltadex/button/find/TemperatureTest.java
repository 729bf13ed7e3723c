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
import com.daltadex.button.account.WeatherPreferences;
import com.daltadex.button.network.WeatherData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The user opens the temperature page in Shanghai: the page shows the city and the temperature
 * the weather service gives for it. The phone has network and GPS location on.
 */
@RunWith(RobolectricTestRunner.class)
public class TemperatureTest {

	@Test
	public void temperatureOfPhonesCityIsShown() {
		FreshPhone.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		ShadowLocationManager location = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE));
		location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		MainActivity main = SignedIn.home("lin@app.example", "walkies1");
		main.findViewById(R.id.tv_guid3).performClick();
		main.findViewById(R.id.find_temperature).performClick();
		TemperatureActivity page = SignedIn.follow(main, TemperatureActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		BoundCollar.phoneAt(31.2304, 121.4737);
		TextView address = (TextView) page.findViewById(R.id.address);
		TextView temperature = (TextView) page.findViewById(R.id.men_temperature);

		SignedIn.idleUntil(() -> address.length() > 0 && temperature.getText().toString()
				.equals(WeatherPreferences.getInstance().loadWeather().temperature), 20000);

		WeatherData shown = WeatherPreferences.getInstance().loadWeather();
		assertEquals("Shanghai", address.getText().toString());
		assertTrue(shown.temperature, shown.temperature.matches("-?\\d+"));
		assertEquals(shown.temperature, temperature.getText().toString());
	}
}
