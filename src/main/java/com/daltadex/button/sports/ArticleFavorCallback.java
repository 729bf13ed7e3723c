/*
 * Reports the server's reply to favouring or unfavouring an article. On result code 0 it shows a
 * toast that matches favor_on_off and posts message 1 with that state to the activity's handler;
 * any other code shows only a retry toast.
 */
package com.daltadex.button.sports;

import android.widget.Toast;

class ArticleFavorCallback implements com.daltadex.button.network.ArticleFavorCallback {
	final ArticleShowActivity activity;

	ArticleFavorCallback(ArticleShowActivity act) {
		this.activity = act;
	}

	@Override
	public void onFavorResult(int resultCode, int favor_on_off, int id) {
		// Only code 0 counts as success; every other code leaves the favourite flag and the button
		// image as they were.
		if(resultCode == 0) {
			if(favor_on_off == 1) {
				Toast.makeText(this.activity, "成功移动到收藏夹", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this.activity, "已取消收藏", Toast.LENGTH_SHORT).show();
			}

			// The flag is set from favor_on_off, so repeated replies leave the server's state.
			this.activity.handler.obtainMessage(1, favor_on_off, 0).sendToTarget();
		} else {
			Toast.makeText(this.activity, "服务器连接失败，再试一次看看:-)", Toast.LENGTH_SHORT).show();
		}

	}
}
