package com.daltadex.button.widget;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The round button takes the theme's button background and other drawables as they are; only a
 * bitmap is cut to a circle.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleImageButtonTest {

	@Test
	public void otherThanBitmapBackgroundIsSetAsItIs() {
		CircleImageButton button = new CircleImageButton(Robolectric.buildActivity(Activity.class).setup().get());
		ColorDrawable color = new ColorDrawable(0xFF336699);
		button.setBackground(color);
		assertSame(color, button.getBackground());
	}
}
