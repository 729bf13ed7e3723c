/*
 * Shows a three-wheel birthday picker. Years run from 1915 to the current year and months from 1
 * to 12; days are limited to the chosen month's length in that year. initViews finds the wheels,
 * bindData fills and positions them, and setupListeners attaches listeners that receive this
 * dialog as their owner. updateDayCount reads dayWheel, so initViews must have run before it.
 */
package com.daltadex.button.info;

import android.app.Activity;
import android.widget.TextView;

import com.daltadex.button.R;
import com.daltadex.button.widget.BaseWindowDialog;
import com.daltadex.button.widget.DimPanelBottomBar;
import com.daltadex.library.utils.ResourcesLibrary;
import com.daltadex.library.utils.ScreenLibrary;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.a.d;

public class BirthdayPickerDialog extends BaseWindowDialog {
	
	WheelView yearWheel, monthWheel, dayWheel;
	private DimPanelBottomBar bottomBar;
	private int birthYear, birthMonth, birthDay;
	DatePickCallback resultListener;

	public BirthdayPickerDialog(Activity context, int year, int month, int day,
			DatePickCallback resultListener) {
		super(context, R.layout.dialog_person_age);
		// A year of 0 falls back to 1987 so the year wheel gets a valid position. Month and day
		// are used as given.
		birthYear = year == 0?1987:year;
		birthMonth = month;
		birthDay = day;
		this.resultListener = resultListener;
	}
	
	/**
	 * Rebuilds the day wheel for the month's length using the Gregorian leap rule: February 2024
	 * and 2000 give 29, while 1900 gives 28. A month outside 1 to 12 gets 31.
	 */
	final void updateDayCount(int year, int month) {
		
		int maxNum;

		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			maxNum = 31;
			break;
		case 2:
			//判断闰年
			if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
				//是闰年
				maxNum = 29;
			} else {
				maxNum = 28;
			}
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			maxNum = 30;
			break;
		default:
			maxNum = 31;
		}

		d adapter2 = new d(appContext, 1, maxNum);
		adapter2.a(R.layout.wheel_item_number);
		adapter2.b(R.id.wheel_item_content_txt);

		dayWheel.setUnitText(ResourcesLibrary.getString(appContext, R.string.day));
		dayWheel.setViewAdapter(adapter2);

		// This keeps the selection inside the new range. For example, index 30 (day 31) when
		// switching to April moves to index 29 (day 30).
		if (dayWheel.getCurrentItem() >= maxNum) {
			//大于了，依然显示滚动到了最后那一个
			dayWheel.setCurrentItem(maxNum -1);
		}
	}

	@Override
	protected void initViews() {
		//找到WheelView属性
		yearWheel = (WheelView) findViewById(R.id.age_birth_wheel_year);
		monthWheel = (WheelView) findViewById(R.id.age_birth_wheel_month);
		dayWheel = (WheelView) findViewById(R.id.age_birth_wheel_day);
		bottomBar = (DimPanelBottomBar)findViewById(R.id.dog_age_bbar);
	}

	@Override
	protected void bindData() {
		//设置标题
		((TextView)findViewById(R.id.birthday_title)).setText(R.string.birthday);
		//设置年份滚动轴
		d adapter = new d(appContext, 1915, Calendar.getInstance().get(Calendar.YEAR));
		adapter.a(R.layout.wheel_item_number);
		adapter.b(R.id.wheel_item_content_txt);
		float density = ScreenLibrary.getDensity(appContext);
		yearWheel.setUnitOffset(ScreenLibrary.dip2px(35, density));//设置符号偏移值
		yearWheel.setUnitText(ResourcesLibrary.getString(appContext, R.string.year));//滚动轴单位
		yearWheel.setViewAdapter(adapter);
		// Wheel indexes are offsets from each adapter's first value: 1990 maps to index 75, month
		// 6 to index 5, and day 15 to index 14.
		yearWheel.setCurrentItem(birthYear-1915);
		//设置月份滚动轴
		adapter = new d(appContext, 1, 12);
		adapter.a(R.layout.wheel_item_number);
		adapter.b(R.id.wheel_item_content_txt);
		monthWheel.setUnitText(ResourcesLibrary.getString(appContext, R.string.month));//滚动轴单位
		monthWheel.setViewAdapter(adapter);
		monthWheel.setCurrentItem(birthMonth - 1);
		//设置"日"
		updateDayCount(birthYear, birthMonth);
		dayWheel.setCurrentItem(birthDay - 1);
	}

	@Override
	protected void setupListeners() {
		//滚动轴滚动事件，更新日月滚动事件
		monthWheel.a(new YearWheelListener(this));
		yearWheel.a(new MonthWheelListener(this));
		//底部栏事件，关闭事件
		bottomBar.setOnItemClickListener(new DatePickerConfirmListener(this));
	}
	

	
}
