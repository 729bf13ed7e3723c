/*
 * Exercises ThreeColorHistogram with a fixed five-bar adapter laid out at 500 x 300 px. barHeight
 * scales a value against the total set by setTotalValue. A tap reports the chosen bar through the
 * OnIndexChangedListener.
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
 * The histogram maps values onto its height and selects the bar a tap lands on.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreeColorHistogramTest {

	private ThreeColorHistogram chart;
	/**
	 * Starts at -1 so a tap that selects nothing stays visible.
	 */
	private int selected = -1;

	@Before
	public void setUp() {
		chart = new ThreeColorHistogram(RuntimeEnvironment.getApplication(), null);
		// Five bars of 300 units: 100 px each at density 1.
		chart.setAdapter(new HistogramAdapter() {
			@Override
			public int getCount() {
				return 5;
			}

			@Override
			public int getSize() {
				return 0;
			}

			@Override
			public int getTypeCount() {
				return 300;
			}

			@Override
			public String getTitle(int position) {
				return "" + position;
			}

			@Override
			public int measureItem(int position, int type) {
				return 100;
			}
		});
		chart.setOnSelectionListener(new OnIndexChangedListener() {
			@Override
			public void onIndexChanged(int index) {
				selected = index;
			}
		});
		chart.layout(0, 0, 500, 300);
	}

	@Test
	public void totalValueFillsTheChartHeight() {
		chart.setTotalValue(650);
		// With a total of 650, half of it (325) fills half of 200, giving 100. Twice the total is
		// capped at the full 200, and a negative value gives 0.
		assertEquals(100, chart.barHeight(325, 200));
		assertEquals(200, chart.barHeight(1300, 200));
		assertEquals(0, chart.barHeight(-5, 200));
	}

	@Test
	public void tapSelectsTheBarCountedFromTheRight() {
		// Bars count from the right edge: 400-500 px is bar 0, 300-400 is bar 1 and 200-300 is bar
		// 2. So x = 250 selects 2 and x = 480 selects 0.
		tap(250);
		assertEquals(2, selected);
		tap(480);
		assertEquals(0, selected);
	}

	private void tap(float x) {
		chart.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 100, 0));
		chart.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 100, 0));
	}
}
