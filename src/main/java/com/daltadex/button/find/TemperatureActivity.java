/*
 * Shows the current temperature, area and publish time. bindListeners wires the back button and
 * starts a TemperatureLoader. Its callback fills the three text views, first from saved weather
 * when present and again when a location-based forecast arrives.
 */
package com.daltadex.button.find;

import android.view.View;
import android.widget.TextView;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.library.utils.MiuiLibrary;

/**
 * 气温页，显示当前温度
 * 
 */
public class TemperatureActivity extends DaltadexActivity {

	private View statusBarPadding;
	/**
	 * Package-visible so TemperatureDataCallback can write the loaded values.
	 */
	TextView menTemperature;
	TextView address;
	TextView publishTime;

	private View.OnClickListener backClickListener = new TemperatureCloseListener(this);
	private TextView homeBack;

	@Override
	protected void setupLayout() {
		setContentView(R.layout.activity_around_temperature);
	}

	@Override
	protected void findViews() {
		homeBack = (TextView) findViewById(R.id.home_back);
		statusBarPadding = findViewById(R.id.status_bar_padding);
		menTemperature = (TextView) findViewById(R.id.men_temperature);
		address = (TextView) findViewById(R.id.address);
		publishTime = (TextView) findViewById(R.id.publish_time);
	}

	@Override
	protected void initData() {
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
	}

	@Override
	protected void bindListeners() {
		homeBack.setOnClickListener(backClickListener);
		
		//加载温度数据
		TemperatureLoader loader = new TemperatureLoader(this);
		loader.load(new TemperatureDataCallback(this));
		
	}

}
