/*
 * Supplies a label and an integer value for each index, plus the entry count.
 */
package com.daltadex.button.sports;

public interface HistogramLabelSource {

	String getLabel(int index);

	int getValue(int index);

	int getCount();
}
