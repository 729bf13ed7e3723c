/*
 * Runs the two UI steps of a share for ShareFragment. Message 0 ends the wait and starts a
 * screenshot with the share bar hidden, and message 1 restores the bar and sends the saved image.
 */
package com.daltadex.button.share;

import android.os.Handler;
import android.os.Message;

import com.daltadex.button.wxapi.WXApiManager;

class ShareHandler extends Handler {
    final ShareFragment fragment;
    
    ShareHandler(ShareFragment fragment){
        this.fragment = fragment;
    }
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		// The bar is hidden before the capture thread starts, so it is gone from the window being
		// captured.
		case 0:
			//取消进度条
	  		fragment.loadingDialog.dismiss();
			//隐藏分享按钮
	  		fragment.setShareLayoutVisible(false);
			//截图
	  		fragment.takeScreenShot();
			break;
	    case 1:
	    	fragment.setShareLayoutVisible(true);
	    	//获取信息
    		String imageName = msg.getData().getString("picture_name");
    		//调用分享
    		WXApiManager apiManager = WXApiManager.getInstance();
    		if (fragment.shareType==0 || fragment.shareType==1) {
    			//执行分享
    			apiManager.shareImage(ScreenShotUtil.storageDir+"buttonScreenShot/"+imageName+".png",fragment.shareType);
			}
			break;
		default:
			break;
		}
	}
	
}
