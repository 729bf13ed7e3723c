package com.daltadex.button.find;

import com.daltadex.button.R;
import com.daltadex.button.network.WeatherData;

/**
 * 设置气候数据
 * 
 */
class TemperatureDataCallback implements TemperatureDataListener {
	
	final TemperatureActivity activity;

	TemperatureDataCallback(TemperatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDataLoaded(WeatherData data) { // 气候数据的显示
		activity.address.setText(data.areaId);// 地址

		// The hour of "yyyyMMddHHmm" (characters 9 and 10) is shown; a shorter string throws.
		activity.publishTime.setText(activity.getResources().getString(R.string.publish_part01)
				+ data.updateTime.split("")[8] + data.updateTime.split("")[9]
				+ activity.getResources().getString(R.string.publish_part02));// 时间
		//实时更新当前温度
		// Animates only on change, counting up from 0; a non-numeric temperature throws.
		if (!data.temperature.equals(activity.menTemperature.getText().toString())) {// 气温发生变化，进入温度渐变动画，以显示效果
			TemperatureCountAnimation anim = new TemperatureCountAnimation(activity,
					activity.menTemperature);
			anim.animateValue(0, Integer.valueOf(data.temperature));
		}
	}
}
