/*
 * Lazily created singleton that sends article requests through ServerApiController, whose base
 * params carry the stored userId and sessionId. fetchArticleList adds start and count and sends a
 * GET. favorArticle adds articleId and favor and sends a POST through the two-argument doByJson.
 * Replies go to ArticleListListener or ArticleFavorListener, which hand the results to the
 * caller's callback, so both methods return before any answer arrives.
 */
package com.daltadex.button.network;

import android.content.Context;

import com.android.volley.Request;
import com.daltadex.button.MainApplication;
import com.daltadex.library.server.ServerControllerLibrary;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleApi {
	static ArticleApi instance;
	Context context;
	ServerApiController serverController;
	
	public static ArticleApi getInstance() {
		if (instance == null) {
			Context c = MainApplication.getAppContext();
			instance = new ArticleApi(c);
		}
		return instance;
	}
	
	ArticleApi(Context c) {
		this.context = c;
		this.serverController = ServerApiController.getInstance();
	}
	
	public JSONObject fetchArticleList(int start, int count, ArticleListCallback callback) {
		String url = ServiceUrls.articleFavorUrl;
		JSONObject params = serverController.createBaseParams();
		try {
			params.put("start",  start);
			params.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ServerControllerLibrary.OnResponseListener<JSONObject> listener
			= new ArticleListListener(this, callback);
		serverController.doByJson(
				Request.Method.GET, url, params, listener
				);
		// The return value is null; results arrive only through the callback.
		return null;
	}
	
	public void favorArticle(int articleId, boolean favor, ArticleFavorCallback callback) {
		String url = ServiceUrls.articleFavorUrl;
		JSONObject params = serverController.createBaseParams();
		try {
			params.put("articleId", articleId);
			params.put("favor", favor);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ServerControllerLibrary.OnResponseListener<JSONObject> listener
			= new ArticleFavorListener(this, callback);
		serverController.doByJson(
			url, params, listener
		);
	}
}
