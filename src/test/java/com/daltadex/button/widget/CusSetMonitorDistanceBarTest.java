/*
 * Tests the distance bar's tap handling on a bar laid out 300 px wide. Each down/up pair at a
 * given x should report the index of the third it falls in through the listener. While the bar is
 * disabled, the listener should not be called at all.
 */
package com.daltadex.button.widget;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A tap on the distance bar reports the third it lands in, and nothing while disabled.
 */
@RunWith(RobolectricTestRunner.class)
public class CusSetMonitorDistanceBarTest {

	private CusSetMonitorDistanceBar bar;
	/**
	 * Starts at -1 so a test can tell that the listener was never called.
	 */
	private int index = -1;

	@Before
	public void setUp() {
		bar = new CusSetMonitorDistanceBar(RuntimeEnvironment.getApplication(), null);
		// At this width each third spans 100 px, so x = 10 is in third 0, 150 in third 1 and 299
		// in third 2.
		bar.layout(0, 0, 300, 50);
		bar.setOnItemClickListener(new OnIndexSelectedListener() {
			@Override
			public void onSpeedSelected(int selected) {
				index = selected;
			}
		});
	}

	@Test
	public void tapReportsTheThirdUnderTheFinger() {
		tap(10);
		assertEquals(0, index);
		tap(150);
		assertEquals(1, index);
		tap(299);
		assertEquals(2, index);
	}

	@Test
	public void disabledBarReportsNothing() {
		bar.setEnabled(false);
		tap(150);
		assertEquals(-1, index);
	}

	private void tap(float x) {
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 25, 0));
		bar.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 25, 0));
	}
}
