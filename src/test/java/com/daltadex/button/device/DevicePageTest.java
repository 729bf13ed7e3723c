package com.daltadex.button.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltadex.button.BoundCollar;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.info.DogSettingActivity;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.stubs.device.StandInCollar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The device page opened from the dog's settings: the collar's firmware version, and its battery
 * level read over Bluetooth and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePageTest {

	@Test
	public void showsVersionAndReadsBattery() {
		StandInCollar collar = BoundCollar.signInAndBind();
		collar.battery = 2;
		long dogId = LoginManager.getInstance().getCurrentDogId();
		DogSettingActivity settings = Robolectric.buildActivity(DogSettingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DogSettingActivity.class).putExtra("dog_id", dogId))
				.setup().get();
		SignedIn.tap(settings, R.string.menu_device);
		DeviceActivity page = SignedIn.follow(settings, DeviceActivity.class);
		final long deviceId = page.deviceId;
		SignedIn.idleUntil(() -> DeviceManager.getInstance().findById(deviceId).getBattery() == 2, 10000);
		// Runs main looper tasks due within the next second, so work posted after the read has run
		// before the views are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		assertEquals("1.5", ((TextView) page.findViewById(R.id.tv_device_version)).getText().toString());
		assertEquals(R.drawable.ic_battery_2,
				shadowOf(((ImageView) page.findViewById(R.id.logo)).getDrawable()).getCreatedFromResId());
		assertEquals(2, DeviceManager.getInstance().findById(deviceId).getBattery());
	}
}
