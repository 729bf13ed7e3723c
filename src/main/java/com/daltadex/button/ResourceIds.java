/*
 * Holds integer arrays with index constants beside them: a constant named with an array's name and
 * an underscore gives one position in that array, so an entry is read as
 * CircleImageView[CircleImageView_border_width]. Every array has exactly one constant for each of
 * its positions, numbered from zero, but the constants are not declared in position order. Adding,
 * removing or reordering an array's values means renumbering its constants to match.
 */
package com.daltadex.button;

/**
 * Only static final members, so nothing needs an instance.
 */
public final class ResourceIds {
	/**
	 * Three values; border_width is 0, border_color 1 and border_overlay 2, so the width reads the
	 * first entry although it is declared last.
	 */
	public static final int[] CircleImageView = { 0x7f010005, 0x7f010006,
			0x7f010007 };
	public static final int CircleImageView_border_color = 1;
	public static final int CircleImageView_border_overlay = 2;
	public static final int CircleImageView_border_width = 0;
	/**
	 * Nine values with constants 0 to 8; internalPading is 8 and reads the last entry, though it
	 * is declared between fillColor and pageColor.
	 */
	public static final int[] CirclePageIndicator = { 0x010100c4, 0x7f010045,
			0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a,
			0x7f01004b, 0x7f01004c };
	public static final int CirclePageIndicator_android_orientation = 0;
	public static final int CirclePageIndicator_centered = 1;
	public static final int CirclePageIndicator_fillColor = 2;
	public static final int CirclePageIndicator_internalPading = 8;
	public static final int CirclePageIndicator_pageColor = 3;
	public static final int CirclePageIndicator_radius = 4;
	public static final int CirclePageIndicator_snap = 5;
	public static final int CirclePageIndicator_strokeColor = 6;
	public static final int CirclePageIndicator_strokeWidth = 7;
	/**
	 * Eleven values; icon reads the first entry and progress, at 10, the last.
	 */
	public static final int[] CircleProgressView = { 0x7f010000, 0x7f010008,
			0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
			0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011 };
	/**
	 * These run out of order: circleColor is 6 and max 9, while title, titleColor and titleSize
	 * fill positions 1 to 3.
	 */
	public static final int CircleProgressView_circleColor = 6;
	public static final int CircleProgressView_icon = 0;
	public static final int CircleProgressView_max = 9;
	public static final int CircleProgressView_progress = 10;
	public static final int CircleProgressView_progressColor = 7;
	public static final int CircleProgressView_progressIconColor = 8;
	public static final int CircleProgressView_textColor = 5;
	public static final int CircleProgressView_textSize = 4;
	public static final int CircleProgressView_title = 1;
	public static final int CircleProgressView_titleColor = 2;
	public static final int CircleProgressView_titleSize = 3;
	/**
	 * A single value, so its only constant is 0; the same value opens CircleProgressView,
	 * MonthReportView and MyPageIndicatorView, and each of them also names position 0 icon.
	 */
	public static final int[] CusRadarScanView = { 0x7f010000 };
	public static final int CusRadarScanView_icon = 0;
	public static final int[] CusRatingBar = { 0x7f010039, 0x7f01003a,
			0x7f01003b, 0x7f01003c };
	public static final int CusRatingBar_curRate = 1;
	public static final int CusRatingBar_maxRate = 0;
	public static final int CusRatingBar_rateColor = 2;
	public static final int CusRatingBar_unrateColor = 3;
	/**
	 * Seven values; the right-hand pair is swapped relative to the left, with rightTextColor at 4
	 * and rightText at 5.
	 */
	public static final int[] CusSetMonitorDistanceBar = { 0x7f01003e,
			0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043,
			0x7f010044 };
	public static final int CusSetMonitorDistanceBar_leftText = 0;
	public static final int CusSetMonitorDistanceBar_leftTextColor = 1;
	public static final int CusSetMonitorDistanceBar_middleText = 2;
	public static final int CusSetMonitorDistanceBar_middleTextColor = 3;
	public static final int CusSetMonitorDistanceBar_rightText = 5;
	public static final int CusSetMonitorDistanceBar_rightTextColor = 4;
	public static final int CusSetMonitorDistanceBar_show_my_style = 6;
	public static final int[] CusSwitchView = { 0x7f01001d, 0x7f01001e };
	public static final int CusSwitchView_thumb = 0;
	public static final int CusSwitchView_track = 1;
	/**
	 * The right pair is swapped here too: right_text_color is 2 and right_text 3, while left_text
	 * is 0 and left_text_color 1.
	 */
	public static final int[] DimPanelBottomBar = { 0x7f010023, 0x7f010024,
			0x7f010025, 0x7f010026, 0x7f010027 };
	public static final int DimPanelBottomBar_left_text = 0;
	public static final int DimPanelBottomBar_left_text_color = 1;
	public static final int DimPanelBottomBar_right_text = 3;
	public static final int DimPanelBottomBar_right_text_color = 2;
	public static final int DimPanelBottomBar_show_style = 4;
	/**
	 * Eighteen values with constants 0 to 17, each used once; for example state_focused is 0,
	 * state_window_focused 1 and state_accessibility_focused 17.
	 */
	public static final int[] DrawableStates = { 0x7f01004d, 0x7f01004e,
			0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053,
			0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058,
			0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d,
			0x7f01005e };
	public static final int DrawableStates_state_accelerated = 13;
	public static final int DrawableStates_state_accessibility_focused = 17;
	public static final int DrawableStates_state_activated = 7;
	public static final int DrawableStates_state_active = 8;
	public static final int DrawableStates_state_checkable = 3;
	public static final int DrawableStates_state_checked = 4;
	public static final int DrawableStates_state_drag_can_accept = 15;
	public static final int DrawableStates_state_drag_hovered = 16;
	public static final int DrawableStates_state_enabled = 2;
	public static final int DrawableStates_state_first = 10;
	public static final int DrawableStates_state_focused = 0;
	public static final int DrawableStates_state_hovered = 14;
	public static final int DrawableStates_state_last = 12;
	public static final int DrawableStates_state_middle = 11;
	public static final int DrawableStates_state_pressed = 6;
	public static final int DrawableStates_state_selected = 5;
	public static final int DrawableStates_state_single = 9;
	public static final int DrawableStates_state_window_focused = 1;
	/**
	 * In these two-value arrays the second name is declared first: bottomView is 1 and topView 0,
	 * maxHeight 1 and miniHeight 0.
	 */
	public static final int[] ExtendableGestureView = { 0x7f010021, 0x7f010022 };
	public static final int ExtendableGestureView_bottomView = 1;
	public static final int ExtendableGestureView_topView = 0;
	public static final int[] ExtendableTopView = { 0x7f01001f, 0x7f010020 };
	public static final int ExtendableTopView_maxHeight = 1;
	public static final int ExtendableTopView_miniHeight = 0;
	public static final int[] LinePieChartView = { 0x7f01003d };
	public static final int LinePieChartView_showAnim = 0;
	/**
	 * Eight values; icon takes position 0 and iconCircleColor the last, 7.
	 */
	public static final int[] MonthReportView = { 0x7f010000, 0x7f010016,
			0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
			0x7f01001c };
	public static final int MonthReportView_icon = 0;
	public static final int MonthReportView_iconCircleColor = 7;
	public static final int MonthReportView_iconCircleRadius = 6;
	public static final int MonthReportView_iconDisplayHeight = 5;
	public static final int MonthReportView_iconDisplayWidth = 4;
	public static final int MonthReportView_itemColor = 1;
	public static final int MonthReportView_style = 2;
	public static final int MonthReportView_valueType = 3;
	public static final int[] MyPageIndicatorView = { 0x7f010000, 0x7f010014,
			0x7f010015 };
	public static final int MyPageIndicatorView_count = 1;
	public static final int MyPageIndicatorView_icon = 0;
	public static final int MyPageIndicatorView_selected = 2;
	/**
	 * Seven values; unselectTextColor is 0 and categoryTextSize 6.
	 */
	public static final int[] NineGridView = { 0x7f010032, 0x7f010033,
			0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038 };
	public static final int NineGridView_categoryTextSize = 6;
	public static final int NineGridView_columnCount = 5;
	public static final int NineGridView_gridColor = 3;
	public static final int NineGridView_rowCount = 4;
	public static final int NineGridView_selectTextColor = 1;
	public static final int NineGridView_selectionBackgroudColor = 2;
	public static final int NineGridView_unselectTextColor = 0;
	/**
	 * Four values in the order point_count 0, point_size 1, background_color 2, value_color 3.
	 */
	public static final int[] PointCircleView = { 0x7f010001, 0x7f010002,
			0x7f010003, 0x7f010004 };
	public static final int PointCircleView_background_color = 2;
	public static final int PointCircleView_point_count = 0;
	public static final int PointCircleView_point_size = 1;
	public static final int PointCircleView_value_color = 3;
	/**
	 * layout_topView reads position 0 and layout_bottomView position 1.
	 */
	public static final int[] ScalableLayoutContainer = { 0x7f010012,
			0x7f010013 };
	public static final int ScalableLayoutContainer_layout_bottomView = 1;
	public static final int ScalableLayoutContainer_layout_topView = 0;
	public static final int[] TypefaceTextView = { 0x7f010028 };
	public static final int TypefaceTextView_fontFamily = 0;
	/**
	 * Nine values; centerDrawable is 0 and countStyle 8, the last entry.
	 */
	public static final int[] WheelView = { 0x7f010029, 0x7f01002a, 0x7f01002b,
			0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030,
			0x7f010031 };
	public static final int WheelView_centerDrawable = 0;
	public static final int WheelView_countStyle = 8;
	public static final int WheelView_unitOffset = 7;
	public static final int WheelView_valueTextColor = 5;
	public static final int WheelView_valueTextHighlightColor = 6;
	public static final int WheelView_valueTextHighlightSize = 4;
	public static final int WheelView_valueTextSize = 3;
	/**
	 * wheelUnit and wheelUnitTextSize sit at 1 and 2, just after centerDrawable and ahead of the
	 * value text sizes and colors at 3 to 6.
	 */
	public static final int WheelView_wheelUnit = 1;
	public static final int WheelView_wheelUnitTextSize = 2;
}
