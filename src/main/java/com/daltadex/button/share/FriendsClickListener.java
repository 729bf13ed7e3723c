/*
 * Starts a share to WeChat Moments by setting share type 1, showing the loading dialog and queuing
 * message 0 for 2000 ms later.
 */
package com.daltadex.button.share;

import android.view.View;

class FriendsClickListener implements View.OnClickListener {
    final ShareFragment fragment;
    
    FriendsClickListener(ShareFragment fragment){
        this.fragment = fragment;
    }
	@Override
	public void onClick(View v) {
		//微信朋友圈分享
		fragment.shareType = 1;
		//隐藏分享按钮
		fragment.handler.sendEmptyMessageDelayed(0, 2000);
		fragment.loadingDialog.show();
	}
}
