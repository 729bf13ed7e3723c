/*
 * Copies the weather app id and key from a server JSON reply into the WeatherFetcher, then posts
 * message 0 to its handler. A missing field stops the copy at that point, skips the message and
 * only prints the stack trace. Volley errors are only logged.
 */
package com.daltadex.button.network;

import android.util.Log;

import com.android.volley.VolleyError;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class AppIdResponseListener implements OnResponseListener {

  final WeatherFetcher manager;

  AppIdResponseListener(WeatherFetcher manager) {
    this.manager = manager;
  }

  public void parseAppId(JSONObject result) {
    try {
      manager.accessKey = result.getString("weather_app_id");
      manager.secretKey = result.getString("weather_pkey");
      manager.handler.sendEmptyMessage(0);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    Log.e("button", "get appid.");
  }

  @Override
  public void onResponse(Object response) {
    parseAppId((JSONObject) response);
  }
}
