/*
 * Message loop that drives LightLevelActivity's reading. Message 11 measures the layout, 10 and 12
 * request the counter for the current device, 15 applies a received level and 100 handles a
 * timeout. All state lives on the activity, which the handler reads and writes directly.
 */
package com.daltadex.button.find;

import android.os.Handler;
import android.os.Message;

import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;

/**
 * LightLevelActivity的消息处理
 * 
 */
class LightLevelHandler extends Handler {

	final LightLevelActivity activity;

	LightLevelHandler(LightLevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 11: // 读取布局尺寸，开始查询
			activity.baseOffset = activity.textLayout.getY();
			activity.maxLevel = activity.differText.getHeight();
			activity.barHeight = activity.lightVertical.getHeight();
			// A zero bar height means the views are not laid out yet, so it retries after 100 ms
			// rather than measuring with zero sizes.
			if (activity.barHeight == 0) {
				activity.handler.sendEmptyMessageDelayed(11, 100);
				break;
			}
			activity.basePosition = activity.lightVertical.getY();
			// The first counter request is scheduled 500 ms later, and only once the sizes are
			// known.
			activity.handler.sendEmptyMessageDelayed(10, 500);
			activity.updateLevelBar(400);
			break;
		case 15: // 收到光照等级
			// A reply arrived, so the pending timeout is dropped before it can show the retry
			// dialog.
			activity.handler.removeMessages(100);
			activity.currentLevel = msg.arg2;
			activity.updateLightLevel(activity.currentLevel);
			break;
		case 10:
			DeviceModel model = DeviceManager.getInstance()
					.findByDogId(LoginManager.getInstance().getCurrentDogId());
			// With no device bound to the current dog id no request is sent, and an armed timeout
			// still fires.
			if (null != model) {
				activity.deviceConnector.requestCounter(model.getId());
			}
			break;
		case 100: // 超时
			activity.deviceConnector.cancel();
			activity.dogSpeakText.setText(activity.getResources().getString(
					R.string.dog_speak));

			activity.tryDialog.show();
			break;
		case 12:
			model = DeviceManager.getInstance().findByDogId(
					LoginManager.getInstance().getCurrentDogId());
			if (null != model)
				activity.deviceConnector.requestCounter(model.getId());
			break;
		}
	}
}
