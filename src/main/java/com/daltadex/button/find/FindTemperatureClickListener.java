/*
 * Click handler that starts TemperatureActivity, with the Intent built from the fragment's
 * appContext and started through the fragment.
 */
package com.daltadex.button.find;

import android.content.Intent;
import android.view.View;

/**
 * 温度点击事件监听
 */
class FindTemperatureClickListener implements View.OnClickListener {

	final FindFragment fragment;
	
	FindTemperatureClickListener(FindFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.appContext, TemperatureActivity.class);
		fragment.startActivity(intent);
	}
}
