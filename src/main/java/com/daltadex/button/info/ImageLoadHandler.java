/*
 * Takes the avatar file path from the waiting task, sets the decoded image as the avatar button
 * background, and marks the avatar as loaded and no longer loading.
 */
package com.daltadex.button.info;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * 处理等待图片加载完成的handler
 *
 */
class ImageLoadHandler extends Handler {

	final MeFragment fragment;

	ImageLoadHandler(MeFragment theFragment) {
		fragment = theFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// The message must carry the path as a String in obj.
		String path = (String) msg.obj;
		Drawable background = BitmapDrawable.createFromPath(path);
		fragment.avatarButton.setBackground(background);
		fragment.isAvatarLoading = false;
		fragment.isAvatarLoaded = true;
	}
}
