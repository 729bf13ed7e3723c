/*
 * Drives the page loading flow by message code: 1 sets up the web view, 2 reveals the loaded page,
 * 3 only slides the title out, and 4 or 5 show the error image.
 */
package com.daltadex.button;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WebViewHandler extends Handler{
	final WebViewActivity activity;
    WebViewHandler(WebViewActivity activity){
    	this.activity=activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
                case 1:
                        // Cancels the ten-second timeout queued by WebViewLoadThread so it cannot
                        // later report failure over a working page.
                        activity.handler.removeMessages(5);
                        activity.setupWebView();
                        break;
                case 2:
                        activity. progressBar.setVisibility(View.INVISIBLE);
                        activity.webView.setVisibility(View.VISIBLE);
                        activity.slideOutTitle();
                        activity.onPageLoaded();
                        break;
                case 3:
                        activity.slideOutTitle();
                        break;
                // 4: page not reachable, 5: no answer in time
                case 5:
                case 4:
                        // Removing 5 here also keeps a failure from being reported a second time
                        // when the timeout fires afterwards.
                        activity.handler.removeMessages(5);
                        activity.errorImage.setVisibility(View.VISIBLE);
                        activity. progressBar.setVisibility(View.INVISIBLE);
                        activity.onPageFailed();
                        break;
        }
    }
}
