/*
 * Drives a GridSearchAdapter bound to a NineGridView. filter() narrows the list, and getCode,
 * getId and indexOfName read the entries that are kept. A tap on the grid reports a position
 * through the PageSelectListener, and a new filter resets that selection to -1.
 */
package com.daltadex.button.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.daltadex.button.info.DogBreedTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The breed grid keeps the breeds whose code, hyphens left out, starts with the letters given.
 */
@RunWith(RobolectricTestRunner.class)
public class GridSearchAdapterTest {

	private NineGridView grid;
	private GridSearchAdapter adapter;
	/**
	 * Starts at 99, a value neither outcome uses, so both the tap's 0 and the filter's -1 show a
	 * real call.
	 */
	private int selected = 99;

	@Before
	public void setUp() {
		grid = new NineGridView(RuntimeEnvironment.getApplication(), null);
		adapter = new GridSearchAdapter(grid);
		grid.setTextAdapter(adapter);
		grid.setOnGridTextClickListener(new PageSelectListener() {
			@Override
			public void onPageSelected(int position) {
				selected = position;
			}
		});
	}

	@Test
	public void lettersMatchTheStartOfTheCodeWithoutHyphens() {
		adapter.filter("BJM");
		assertTrue(adapter.getCount() > 0);
		for (int i = 0; i < adapter.getCount(); i++) {
			assertTrue(adapter.getCode(i).replace("-", "").startsWith("BJM"));
		}
		// The position is in the filtered list, so getCode and getId read that same entry; a name
		// the filter dropped gives -1.
		int border = adapter.indexOfName("边境-牧羊犬");
		assertEquals("BJ-MYQ", adapter.getCode(border));
		assertEquals(5, adapter.getId(border));
		assertEquals(-1, adapter.indexOfName("哈士奇"));
	}

	@Test
	public void noLettersKeepEveryBreed() {
		adapter.filter("");
		assertEquals(DogBreedTable.breedTable.length, adapter.getCount());
	}

	@Test
	public void filteringClearsTheSelection() {
		// In a 300 x 300 layout, the point (10, 10) lies in the first cell, which is position 0.
		grid.layout(0, 0, 300, 300);
		grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		grid.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(0, selected);
		adapter.filter("h");
		assertEquals(-1, selected);
	}
}
