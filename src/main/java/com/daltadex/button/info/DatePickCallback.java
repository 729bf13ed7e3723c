package com.daltadex.button.info;

/**
 * 日期点击回调监听器
 *
 */
public interface DatePickCallback {

	/**
	 * 确认结果回调
	 *
	 * @param year 选择的年份
	 * @param month 选择的月份
	 * @param day 选择的天
	 */
	void onConfirmClick(int year, int month, int day);

	/**
	 * 取消结果回调
	 */
	void onCancelClick();
}
