/*
 * Response listener for the bind request that unbind sends: a JSON reply is logged and errors are
 * dropped.
 */
package com.daltadex.button.model;

import com.android.volley.VolleyError;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;

import org.json.JSONObject;

class ResultLogListener implements OnResponseListener {

    @Override
    public void onErrorResponse(VolleyError arg0) {
    }

    @Override
    public void onResponse(Object arg0) {
        // The cast expects a JSONObject reply; any other type throws ClassCastException.
        logResult((JSONObject) arg0);
    }

    public void logResult(JSONObject r) {
        ServerLogger.i("result = " + r);
    }

    final DeviceManager manager;

    ResultLogListener(DeviceManager manager) {
        this.manager = manager;
    }
}
