/*
 * Starts a share to a WeChat friend by setting share type 0, showing the loading dialog and
 * queuing message 0 for 2000 ms later.
 */
package com.daltadex.button.share;

import android.view.View;

class WechatClickListener implements View.OnClickListener {
    final ShareFragment fragment;
    
    WechatClickListener(ShareFragment fragment){
        this.fragment = fragment;
    }
	@Override
	public void onClick(View v) {
		//微信分享
		fragment.shareType = 0;
		//隐藏分享按钮
		fragment.handler.sendEmptyMessageDelayed(0, 2000);
		fragment.loadingDialog.show();
	}
}
