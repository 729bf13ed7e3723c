/*
 * Checks that ZoomModel clamps its zoom between 1 and the max zoom, which is 4 by default.
 * Lowering the max pulls an existing larger zoom down to it.
 */
package com.daltadex.button.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The zoom stays between 1 and the max zoom.
 */
public class ZoomModelTest {

	@Test
	public void zoomIsClampedToItsLimits() {
		ZoomModel model = new ZoomModel();
		model.setZoom(10f);
		assertEquals(4f, model.getZoom(), 0f);
		model.setZoom(0.5f);
		assertEquals(1f, model.getZoom(), 0f);
	}

	@Test
	public void lowerMaxZoomPullsTheZoomDown() {
		ZoomModel model = new ZoomModel();
		model.setZoom(3f);
		model.setMaxZoom(2f);
		assertEquals(2f, model.getZoom(), 0f);
	}
}
