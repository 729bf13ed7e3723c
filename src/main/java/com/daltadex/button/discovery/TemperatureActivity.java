/*
 * Sets up the nearby-temperature page: it adapts the status bar padding and wires the back button.
 * It then starts a TemperatureLoader with a TemperatureCallback bound to this activity, so loading
 * begins as soon as the views are found.
 */
package com.daltadex.button.discovery;

import android.view.View;
import android.widget.TextView;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.library.utils.MiuiLibrary;

/**
 * 周边温度 提供周边温度
 */
public class TemperatureActivity extends DaltadexActivity{	

	
	private TextView backButton;
	/**
	 * These views are package-private, unlike the others, so code in the same package outside this
	 * class can reach them.
	 */
	TextView menTemperatureView, addressView, publishTimeView;
	private View statusBarPadding;


	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_around_temperature);
	}

	@Override
	protected void findViews() {
		backButton = (TextView) findViewById(R.id.home_back);
		statusBarPadding = findViewById(R.id.status_bar_padding);
		menTemperatureView = (TextView) findViewById(R.id.men_temperature);
		addressView = (TextView) findViewById(R.id.address);
		publishTimeView = (TextView) findViewById(R.id.publish_time);
	}

	@Override
	protected void initViews() {
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
	}
	
	private View.OnClickListener backClickListener = new BackClickListener(this);

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		// 加载温度数据
		new TemperatureLoader(this).load(new TemperatureCallback(this));
	}
}
