/*
 * Applies a confirmed birthday to the fragment by showing it, copying it into personInfo and
 * saving that record.
 */
package com.daltadex.button.info;

/**
 * 日期选择回调监听器
 *
 */
class DateSelectListener implements DatePickCallback {

	final MeFragment fragment;

	DateSelectListener(MeFragment theFragment) {
		fragment = theFragment;
	}

	@Override
	public void onConfirmClick(int year, int month, int day) {
		MeFragment.showBirthday(fragment, year, month, day);

		fragment.personInfo.setYear(year);
		fragment.personInfo.setMonth(month);
		fragment.personInfo.setDay(day);
		// The sync flag is set to 0 before the save so the stored record carries it; cancelling
		// changes nothing.
		fragment.personInfo.setSyncFlag(0);
		fragment.personInfoStore.savePerson(fragment.personInfo);
	}

	@Override
	public void onCancelClick() {}

}
