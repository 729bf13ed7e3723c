/*
 * Receives readings for FindFragment_test as message 15, with a temperature string in obj and a
 * level in arg2. Each reading is shown in resultText and appended to inputText, which
 * FindTestSaveClickListener writes to a file and clears; any other message code is ignored.
 */
package com.daltadex.button.find;

import android.os.Handler;
import android.os.Message;

import com.daltadex.library.utils.DateLibrary;

class FindTestMessageHandler extends Handler {
	
	final FindFragment_test fragment;
	
	FindTestMessageHandler(FindFragment_test fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 15:
			String temperature = (String) msg.obj;
			int level = msg.arg2;
			String resultTxt = new StringBuilder("温度：").append(temperature).append("\r\n亮度：").append(level).toString();
			fragment.resultText.setText(resultTxt);
			String sysTime = DateLibrary.getYMDHMS(System.currentTimeMillis());
			// Each reading adds two CRLF-terminated lines, each prefixed with the same current
			// time, so the log keeps growing until the save listener resets it.
			fragment.inputText = new StringBuilder(String.valueOf(fragment.inputText)).append(sysTime).append("温度：").append(temperature).append("\r\n").append(sysTime).append("亮度：").append(level).append("\r\n").toString();
			break;
		}
	}
}
