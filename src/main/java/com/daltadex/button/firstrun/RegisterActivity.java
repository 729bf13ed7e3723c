/*
 * Shows the account registration web page in a WebView. onCreate sets up the views and posts
 * message 1, which makes RegisterHandler call loadRegisterPage. That method records startTime,
 * configures and loads the view, and installs RegisterWebViewClient, which later reveals the page
 * through message 2.
 */
package com.daltadex.button.firstrun;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.daltadex.button.R;
import com.daltadex.library.utils.MiuiLibrary;

public class RegisterActivity extends Activity {
	Handler handler;

	ProgressBar loadingProgress;
	WebView webView;
	long startTime;

	public RegisterActivity() {
		super();
		// The handler is built in the constructor, so it exists before onCreate posts to it.
		handler = new RegisterHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		webView = (WebView) findViewById(R.id.register_webview);
		loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);

		View statusBarView = findViewById(R.id.status_bar_padding);
		MiuiLibrary.adaptToMiui(statusBarView, getWindow());
		handler.sendEmptyMessage(1);
	}

	public void onHomebackClick(View v) {
		finish();
	}

	final void loadRegisterPage() {
		startTime = System.currentTimeMillis();
		webView.setBackgroundColor(Color.TRANSPARENT);
		WebSettings settings = webView.getSettings();
		// On API 19 and above, the page is scaled to fit and JavaScript is enabled. Older versions
		// instead get no zoom and a single-column layout.
		if (Build.VERSION.SDK_INT >= 19) {
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			settings.setJavaScriptEnabled(true);
		} else {
			settings.setSupportZoom(false);
			settings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		}
		webView.loadUrl("https://account.xiaomi.com/pass/register");
		webView.setWebViewClient(new RegisterWebViewClient(RegisterActivity.this));
	} 
}
