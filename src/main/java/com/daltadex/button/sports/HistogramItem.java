/*
 * Mutable record for one histogram bar: its label, value, ratio and a selection flag that starts
 * unselected.
 */
package com.daltadex.button.sports;

public class HistogramItem {

	public String label;
	public int value;
	public float ratio;
	public boolean selected = false;
}
