/*
 * Reports a finished page to the activity's handler, padding the wait so message 2 arrives no
 * sooner than one second after loadStartTime.
 */
package com.daltadex.button;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewFinishClient extends WebViewClient {
	final WebViewActivity activity;
    WebViewFinishClient(WebViewActivity activity){
    	this.activity=activity;
    }
  @Override
  public void onPageFinished(WebView view, String url) {
          long loadLastTime = System.currentTimeMillis() - activity.loadStartTime;
          // A load of 300 ms sends message 2 after 700 ms.
          activity.handler.sendEmptyMessageDelayed(2, 1000 - loadLastTime);
  }
}
