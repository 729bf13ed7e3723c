/*
 * Holds the colors and flags for drawing a histogram. The defaults are a black primary and label
 * color, a white highlight, zero cord colors, a visible border and labels, and square corners.
 * create() replaces the cord background, cord line and label colors with app color resources.
 */
package com.daltadex.button.sports;

import android.content.Context;
import android.graphics.Color;

import com.daltadex.button.R;

public class HistogramStyle {

	public int primaryColor = Color.BLACK;
	public int cordBgColor = 0;
	public int labelTextColor = Color.BLACK;
	public int cordLineColor = 0;
	public int highlightColor = Color.WHITE;

	public boolean visibleBorder = true;
	public boolean roundedCorners = false;
	public boolean visibleLabels = true;

	public static HistogramStyle create(Context context) {
		HistogramStyle style = new HistogramStyle();
		style.cordBgColor = context.getResources().getColor(
				R.color.sport_detail_cord_bg_color);
		style.cordLineColor = context.getResources().getColor(
				R.color.sport_detail_cord_line_color);
		style.labelTextColor = context.getResources().getColor(
				R.color.sport_detail_label_text_color);
		return style;
	}
}
