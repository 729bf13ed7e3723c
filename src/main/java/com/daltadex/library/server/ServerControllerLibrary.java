package com.daltadex.library.server;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * JSON requests over Volley, all through one request queue. POST sends the params as a JSON body;
 * GET and DELETE send them in the query string. Replies and errors reach the listener on the main
 * thread.
 */
public class ServerControllerLibrary {
	/**
	 * Static, so every controller shares one queue.
	 */
	private static RequestQueue queue;

	/**
	 * A reply parsed as JSON, or the failure.
	 */
	public interface OnResponseListener<T> extends Response.Listener<T>, Response.ErrorListener {
		@Override
		void onResponse(T response);

		@Override
		void onErrorResponse(VolleyError error);
	}

	/**
	 * The first controller creates the shared queue on the application context.
	 */
	public ServerControllerLibrary(Context context) {
		// Locking on the class means that constructors on two threads still create a single queue.
		synchronized (ServerControllerLibrary.class) {
			if (queue == null) {
				// The application context keeps the queue from holding on to an activity.
				queue = Volley.newRequestQueue(context.getApplicationContext());
			}
		}
	}

	/**
	 * Sends params to url with a Volley method (Request.Method.GET, POST or DELETE). listener may
	 * be null. This form never calls the three-argument one, which subclasses route back here.
	 */
	public void doByJson(int method, String url, JSONObject params, OnResponseListener<JSONObject> listener) {
		JSONObject body = params;
		String target = url;
		if (method == Request.Method.GET || method == Request.Method.DELETE) {
			target = withQuery(url, params);
			// GET and DELETE send no body; their params are in the query string.
			body = null;
		}
		queue.add(new JsonObjectRequest(method, target, body, listener, listener));
	}

	/**
	 * POSTs params as JSON.
	 */
	public void doByJson(String url, JSONObject params, OnResponseListener<JSONObject> listener) {
		doByJson(Request.Method.POST, url, params, listener);
	}

	/**
	 * url with each param appended as key=value, both URL-encoded: "u?a=1&b=x".
	 */
	static String withQuery(String url, JSONObject params) {
		if (params == null || params.length() == 0) {
			return url;
		}
		StringBuilder builder = new StringBuilder(url);
		// A url that already has a query gets the params appended after "&".
		char separator = url.indexOf('?') < 0 ? '?' : '&';
		Iterator<String> keys = params.keys();
		try {
			while (keys.hasNext()) {
				String key = keys.next();
				builder.append(separator).append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(params.opt(key)), "UTF-8"));
				separator = '&';
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this is not expected to be thrown.
			throw new IllegalStateException(e);
		}
		return builder.toString();
	}
}
