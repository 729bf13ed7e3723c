/*
 * Supplies each bar's height, color, ratio and label by index, plus the bar count and gap.
 */
package com.daltadex.button.sports;

public interface HistogramDataSource {

	int getBarHeightAt(int index);

	int getBarColorAt(int index);

	float getRatioAt(int index);

	int getItemCount();

	int getBarGap();

	String getLabelAt(int index);
}
