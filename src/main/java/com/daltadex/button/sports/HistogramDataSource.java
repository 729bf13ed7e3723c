package com.daltadex.button.sports;

/**
 * Per-bar values for a histogram; the index ranges from 0 up to getItemCount.
 */
public interface HistogramDataSource {

	int getColorAt(int index);

	int getValueAt(int index);

	float getRatioAt(int index);

	int getItemCount();

	int getTotal();

	String getLabelAt(int index);
}
