/*
 * Turns a bottom-bar tap on the birthday picker into a result callback, and always closes the
 * picker afterwards.
 */
package com.daltadex.button.info;

import com.daltadex.button.widget.OnItemClickListener;

/**
 * 日期选择的点击事件处理器
 *
 */
class DatePickerConfirmListener implements OnItemClickListener {

	final BirthdayPickerDialog picker;

	DatePickerConfirmListener(BirthdayPickerDialog theView) {
		picker = theView;
	}

	@Override
	public void onItemClick(int position) {
		// 处理点击事件
		if(position == 0) { // 确认
			// Wheel indexes are zero-based offsets: year index 0 is 1915, and month and day index
			// 0 are 1, so index 5 on each gives 1920, 6 and 6.
			int year = picker.yearWheel.getCurrentItem() + 1915;
			int month = picker.monthWheel.getCurrentItem() + 1;
			int day = picker.dayWheel.getCurrentItem() + 1;

			if(picker.resultListener != null) {
				picker.resultListener.onConfirmClick(year, month, day);
			}
		} else { // 取消
			if(picker.resultListener != null) {
				picker.resultListener.onCancelClick();
			}
		}

		picker.dismiss();
	}
}
