package com.daltadex.button.find;

import static org.junit.Assert.assertEquals;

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

/**
 * The user opens the light level page: the level the collar measures is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class LightLevelTest {

	@Test
	public void collarLevelIsShown() {
		StandInCollar collar = BoundCollar.signInAndBind();
		collar.lightLevel = 345;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv_guid3).performClick();
		main.findViewById(R.id.find_light_level).performClick();
		LightLevelActivity page = SignedIn.follow(main, LightLevelActivity.class);
		TextView level = (TextView) page.findViewById(R.id.light_level_text);

		// contentEquals compares the shown CharSequence directly; polls up to the 10000 limit.
		SignedIn.idleUntil(() -> "345".contentEquals(level.getText()), 10000);

		assertEquals("345", level.getText().toString());
		assertEquals(page.getString(R.string.light_level_dog),
				((TextView) page.findViewById(R.id.light_dog_speak)).getText().toString());
	}
}
