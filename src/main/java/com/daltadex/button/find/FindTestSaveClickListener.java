/*
 * Ends a test session: switches the light toggle off, writes the accumulated inputText to a file
 * named by the current millisecond timestamp plus _wd_light_data.txt, disconnects, clears the log
 * for the next session and swaps the two buttons back to the state FindTestStopClickListener
 * reverses.
 */
package com.daltadex.button.find;

import android.view.View;

import com.daltadex.button.support.DeviceImageFiles;

/**
 * 保存文件点击事件监听
 */
class FindTestSaveClickListener implements View.OnClickListener {
	
	final FindFragment_test fragment;
	
	FindTestSaveClickListener(FindFragment_test fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.lightSwitch.setChecked(false);
		String fileName = new StringBuilder().append(System.currentTimeMillis()).append("_wd_light_data.txt").toString();
		DeviceImageFiles.saveJson(fileName, fragment.inputText);
		fragment.deviceConnector.disconnect();
		fragment.inputText = "";
		fragment.sendButton.setEnabled(true);
		fragment.qrButton.setEnabled(false);
	}
}
