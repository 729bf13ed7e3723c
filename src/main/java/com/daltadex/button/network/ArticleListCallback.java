/*
 * Receives an article list response with errorType 0, or null with errorType 1 or 2 on failure.
 */
package com.daltadex.button.network;

import org.json.JSONObject;

public interface ArticleListCallback {
    void onResult(JSONObject result, int errorType);
}
