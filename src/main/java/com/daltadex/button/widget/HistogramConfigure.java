package com.daltadex.button.widget;

/**
 * The look of a ThreeColorHistogram, changed by setting the fields. In mode 1 a bar takes
 * colorLow, colorMiddle or colorHigh by the third of the chart height it reaches; in mode 2 each
 * bar has two layers, layer 0 in colorLow and layer 1 in colorHigh. The selected bar (layer 0)
 * takes colorSelected.
 */
public class HistogramConfigure {

	/**
	 * Only modes 1 and 2 are described; each changes how the bars are coloured.
	 */
	public int mode = 1;
	/**
	 * The same orange at alpha FF, BF and 7F: high, middle and low differ only in opacity.
	 */
	public int colorHigh = 0xFFFF9900;
	public int colorMiddle = 0xBFFF9900;
	public int colorLow = 0x7FFF9900;
	public int colorSelected = 0xFFFFFFFF;
	/**
	 * The colour of the labels under the bars.
	 */
	public int labelTextColor = 0xBFFFFFFF;
	/**
	 * The background of the label strip.
	 */
	public int cordBgColor = 0x33FFFFFF;
}
