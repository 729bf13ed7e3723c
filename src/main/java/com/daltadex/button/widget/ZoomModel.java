package com.daltadex.button.widget;

import java.util.Observable;

/**
 * The zoom and pan of an image, shared by the view that draws it and the touch listener that
 * changes it; observers are told of each change. The zoom stays within 1 and the max zoom; the
 * pan (pivot) is the point of the image in the view centre as a 0..1 fraction of its size.
 */
public class ZoomModel extends Observable {

	private static final float DEFAULT_MAX_ZOOM = 4f;

	private float zoom = 1f;
	private float maxZoom = DEFAULT_MAX_ZOOM;
	private float pivotX = 0.5f;
	private float pivotY = 0.5f;

	public float getPivotX() {
		return pivotX;
	}

	public float getPivotY() {
		return pivotY;
	}

	/**
	 * The horizontal zoom for an image whose aspect quotient (image aspect over view aspect) is
	 * given: the image fits the view at zoom 1.
	 */
	public float getZoomX(float aspectQuotient) {
		// With a quotient above 1 the width keeps the zoom and the height shrinks. For example,
		// zoom 3 and quotient 2 give x 3 and y 1.5.
		return Math.min(zoom, zoom * aspectQuotient);
	}

	/**
	 * The vertical zoom for the given aspect quotient.
	 */
	public float getZoomY(float aspectQuotient) {
		return Math.min(zoom, zoom / aspectQuotient);
	}

	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
		// Re-clamps the current zoom to the new maximum; observers are told only if it changes.
		setZoom(zoom);
	}

	/**
	 * Back to zoom 1, centred.
	 */
	public void reset() {
		zoom = 1f;
		pivotX = 0.5f;
		pivotY = 0.5f;
		setChanged();
		notifyObservers();
	}

	float getZoom() {
		return zoom;
	}

	/**
	 * Sets the zoom, kept within 1 and the max zoom.
	 */
	void setZoom(float value) {
		float clamped = Math.max(1f, Math.min(maxZoom, value));
		// An unchanged zoom notifies no one.
		if (clamped != zoom) {
			zoom = clamped;
			setChanged();
			notifyObservers();
		}
	}

	/**
	 * Moves the pivot, kept within 0..1.
	 */
	void setPivot(float x, float y) {
		pivotX = Math.max(0f, Math.min(1f, x));
		pivotY = Math.max(0f, Math.min(1f, y));
		// Notifies even when the pivot did not move.
		setChanged();
		notifyObservers();
	}
}
