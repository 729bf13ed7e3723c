/*
 * Receives the examination request's outcome. An error is logged and sends message 1 to the
 * activity's handler. A response is logged, sets responseReceived, and sends message 0 only if
 * analysisDone is already true.
 */
package com.daltadex.button.sports;

import android.os.Message;
import android.util.Log;

import com.android.volley.VolleyError;
import com.daltadex.library.server.ServerControllerLibrary;
import com.daltadex.library.utils.LogLibrary;

import org.json.JSONObject;

class ExamResponseListener implements ServerControllerLibrary.OnResponseListener {
	final ExaminationActivity activity;

	ExamResponseListener(ExaminationActivity act) {
		activity = act;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogLibrary.d("examrequest", error.toString());
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public void onResponse(Object response) {
		// The cast assumes the library delivers a JSONObject; any other type throws
		// ClassCastException here.
		this.onExamResponse((JSONObject) response);
	}

	public void onExamResponse(JSONObject response) {
		LogLibrary.d("examrequest", response.toString() + ", thread: " + Thread.currentThread().getId());
		Message msg = activity.handler.obtainMessage(0, activity.score);
        Log.d("", "operatingAnim.cancel");
        // This flag is set before analysisDone is checked. ExaminationHandler's message 4 checks
        // it the other way round, so whichever of the two finishes second sends message 0.
        activity.responseReceived = true;
        // show the result only once the analysis animation has finished
        if(activity.analysisDone){
            activity.handler.sendMessage(msg);
        }
	}

}
