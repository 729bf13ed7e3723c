/*
 * Turns a file path posted by FileWaitTask into the background image of the activity's avatar
 * button, on the thread whose looper the handler uses.
 */
package com.daltadex.button.info;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

class BackgroundImageHandler extends Handler{
	final DogSettingActivity activity;
	BackgroundImageHandler(DogSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a String path; a file that cannot be decoded gives a null drawable.
		String path = (String) msg.obj;
		activity.avatarButton
				.setBackground(BitmapDrawable.createFromPath(path));
	}
}
