/*
 * Posts message 2 so the page appears no earlier than one second after loading started. A 300 ms
 * load waits 700 ms; slower loads give a negative delay, which Handler treats as no delay.
 */
package com.daltadex.button.firstrun;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class RegisterWebViewClient extends WebViewClient {
	final RegisterActivity activity;

	RegisterWebViewClient(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		long duration = System.currentTimeMillis() - activity.startTime;
		long delay = 1000l - duration;
		activity.handler.sendEmptyMessageDelayed(2, delay);
	}
}
