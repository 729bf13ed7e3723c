package com.daltadex.button.share;

import android.os.Bundle;
import android.os.Message;

/**
 * Runs off the UI thread and signals completion with message 1, carrying the file name used for
 * the save.
 */
class ScreenShotRunnable implements Runnable {
    final ShareFragment fragment;
    
    ScreenShotRunnable(ShareFragment fragment){
        this.fragment = fragment;
    }
	@Override
	public void run() {
		//在线程中保存截图 
		// Every capture uses the same name, so each share overwrites the previous file.
		ScreenShotUtil.saveScreenShot(fragment.getActivity(),"ScreenShot");
		//发送分享信号
		Message msg = new Message();
		msg.what = 1;
		Bundle bundle = new Bundle();
		bundle.putString("picture_name", "ScreenShot");
		msg.setData(bundle);
		fragment.handler.sendMessage(msg);
	}
}
