package com.daltadex.button.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.daltadex.button.BoundCollar;
import com.daltadex.button.MainActivity;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.stubs.device.StandInCollar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The user picks red and ten minutes on the flash light page: the collar's light goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashLightTest {

	@Test
	public void lightOnWithColourAndTimeReachesCollar() {
		StandInCollar collar = BoundCollar.signInAndBind();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv_guid3).performClick();
		main.findViewById(R.id.find_flash_light).performClick();
		FlashLightActivity page = SignedIn.follow(main, FlashLightActivity.class);

		page.findViewById(R.id.flash_color_layout).performClick();
		// Each picker is the latest dialog right after its layout is clicked; red is chosen from
		// the colour one.
		ShadowDialog.getLatestDialog().findViewById(R.id.flash_color_red).performClick();
		page.findViewById(R.id.flash_time_layout).performClick();
		Dialog times = ShadowDialog.getLatestDialog();
		times.findViewById(R.id.flash_ten_minutes).performClick();
		SignedIn.idleUntil(() -> !times.isShowing(), 15000);

		assertTrue(collar.lightOn);
		assertEquals(1, collar.lightChannel);
		// Ten minutes reaches the collar as 600 seconds, 10 × 60.
		assertEquals(600, collar.lightSeconds);
		String countdown = ((TextView) page.findViewById(R.id.flash_time_subtitle)).getText().toString();
		// Any digit passes, since the remaining time shown depends on when the text is read.
		assertTrue(countdown, countdown.matches(".*\\d.*"));
	}
}
