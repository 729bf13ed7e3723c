/*
 * WebViewClient for BindActivity whose page-finished hook is empty, so a loaded page triggers no
 * extra action.
 */
package com.daltadex.button.device;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BindWebViewClient extends WebViewClient {

    final BindActivity activity;

    BindWebViewClient(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }
}
