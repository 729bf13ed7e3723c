/*
 * Shows one web page configured by intent extras: URL, title, subtitle, layout, background and
 * title color. It finishes at once when the URL is empty. onCreate binds the views and starts a
 * WebViewLoadThread. setupWebView applies the settings, loads the URL and installs
 * WebViewFinishClient. WebViewHandler is tied to this activity; its messages 4 and 5 are cancelled
 * on pause and all of its messages on destroy.
 */
package com.daltadex.button;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltadex.library.utils.MiuiLibrary;
import com.daltadex.library.utils.StringLibrary;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

public class WebViewActivity extends Activity {

    String url;
    WebView webView;
    ProgressBar progressBar;
    /**
     * slideOutTitle animates only while this is true.
     */
    boolean animateTitle = true;
    private FrameLayout titleContainer;
    private TextView backButton;

    private View subtitleContainer;
    private TextView subtitleView;
    View errorImage;
    Handler handler = new WebViewHandler(this);

    /**
     * Recorded when setupWebView begins loading.
     */
    long loadStartTime;
    /**
     * Sends a blocking HEAD request and returns its status code. Any exception yields -1,
     * including the one Android throws for network use on the main thread.
     */
    final int getHttpStatus(String url)
    {
        int statusCode = -1;
        try {
            HttpHead httpHead = new HttpHead(url);
            HttpClient httpClient = new DefaultHttpClient();
            statusCode = httpClient.execute(httpHead).getStatusLine().getStatusCode();
        } catch (Exception e) {
        }
        return statusCode;
    }

    private void removeMessages() {
        handler.removeMessages(4);
        handler.removeMessages(5);
    }

    @SuppressLint("NewApi")
    void setupWebView() {
        loadStartTime = System.currentTimeMillis();
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Lets media play without a tap; the setter exists only from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        settings.setJavaScriptEnabled(true);
        // Below KitKat, zoom is turned off and the single-column layout is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            settings.setSupportZoom(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewFinishClient(this));
    }


    final void slideOutTitle() {
        if (animateTitle) {
            int titleWidth = titleContainer.getWidth();

            // Slides the title left by its own width over 300 ms. setFillAfter keeps it off screen
            // once the animation ends, and AnimationEndListener is notified.
            TranslateAnimation anim = new TranslateAnimation(0, -titleWidth, 0, 0);
            anim.setDuration(300);
            anim.setFillAfter(true);
            anim.setAnimationListener(new AnimationEndListener(this));
            titleContainer.startAnimation(anim);
        }
    }
    public void onPageLoaded() {
    }

    public void onPageFailed() {
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // A custom layout must contain every view id looked up below.
        int layout = intent.getIntExtra("com.daltadex.button.layout", R.layout.activity_webview_base);
        setContentView(layout);

        // Returning before the views are bound leaves webView null, which onDestroy checks for.
        url = intent.getStringExtra("com.daltadex.button.weburl");
        if (StringLibrary.isEmpty(url)) {
            finish();
            return;
        }

        String title = intent.getStringExtra("com.daltadex.button.title");
        String subtitle = intent.getStringExtra("com.daltadex.button.subtitle");

        int background = intent.getIntExtra("com.daltadex.button.background", 0);
        // 0 means the extra is absent, so a color value of 0 can never be applied here.
        if (background != 0) {
            LinearLayout staticLayout = (LinearLayout) findViewById(R.id.firstrun_bg);
            staticLayout.setBackgroundColor(background);
        }

        this.backButton = (TextView) findViewById(R.id.home_back);
        int titleColor = intent.getIntExtra("com.daltadex.button.textcolor", 0);

        // A title color switches to the gray back button, hides the normal one and adjusts the
        // status bar text color.
        if (titleColor != 0) {
            backButton.setVisibility(View.GONE);
            backButton = (TextView) findViewById(R.id.home_back_gray);
            backButton.setTextColor(titleColor);
            backButton.setVisibility(View.VISIBLE);
            MiuiLibrary.setStatusbarTextColor(this);
        }

        this.webView = (WebView) findViewById(R.id.base_webview);
        this.progressBar = (ProgressBar) findViewById(R.id.loading_progress);

        this.titleContainer = (FrameLayout) findViewById(R.id.no_title_home_back);
        this.subtitleContainer = findViewById(R.id.home_back_subcontainer);
        this.subtitleView = (TextView) findViewById(R.id.home_back_subtitle);

        View statusPadding = findViewById(R.id.status_bar_padding);
        this.errorImage = findViewById(R.id.err_img);

        if (subtitle != null) {
            subtitleView.setText(subtitle);
            subtitleContainer.setVisibility(View.VISIBLE);
        }
        // A missing title leaves the back button's text empty.
        backButton.setText(title);

        MiuiLibrary.adaptToMiui(statusPadding, getWindow());
        new WebViewLoadThread(this).start();
    }

    @Override
    protected void onDestroy() {
        // Pending messages are cleared before teardown so none reach a destroyed activity. The
        // WebView is then destroyed to free it.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    public void onHomebackClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onPause() {
        removeMessages();
        // After pending messages 4 and 5 are dropped, the page is reloaded whenever it has a URL.
        if (webView != null && ! StringLibrary.isEmpty(webView.getUrl())) {
            webView.reload();
        }
        super.onPause();
    }
}
