/*
 * Lookup from a numeric weather code to a Chinese condition name, holding 34 entries: codes 0 to
 * 31 in sequence, plus 53 and 99. WeatherUtils.getWeatherName reads it, and an unlisted code gives
 * null from SparseArray.get.
 */
package com.daltadex.button.network;

import android.util.SparseArray;

class WeatherTypeMap extends SparseArray<String> {
	WeatherTypeMap() {
		put(0, "晴");
		put(1, "多云");
		put(2, "阴");
		put(3, "阵雨");
		put(4, "雷阵雨");
		put(5, "雷阵雨伴有冰雹");
		put(6, "雨夹雪");
		put(7, "小雨");
		put(8, "中雨");
		put(9, "大雨");
		put(10, "暴雨");
		put(11, "大暴雨");
		put(12, "特大暴雨");
		put(13, "阵雪");
		put(14, "小雪");
		put(15, "中雪");
		put(16, "大雪");
		put(17, "暴雪");
		put(18, "雾");
		put(19, "冻雨");
		put(20, "沙尘暴");
		put(21, "小到中雨");
		put(22, "中到大雨");
		put(23, "大到暴雨");
		put(24, "暴雨到大暴雨");
		put(25, "大暴雨到特大暴雨");
		put(26, "小到中雪");
		put(27, "中到大雪");
		put(28, "大到暴雪");
		put(29, "浮尘");
		put(30, "扬沙");
		put(31, "强沙尘暴");
		put(53, "霾");
		put(99, "无");
	}
}
