/*
 * Handles the server reply to an exam request for ReportActivity. An error posts message 1, which
 * ReportHandler turns into a failure toast. A reply is parsed into an ExamResult stored on the
 * activity, and message 0 is sent to show it only once the progress steps have finished.
 */
package com.daltadex.button.sports;

import android.os.Message;
import android.util.Log;

import com.android.volley.VolleyError;
import com.daltadex.library.server.ServerControllerLibrary;
import com.daltadex.library.utils.LogLibrary;

import org.json.JSONObject;

class ExamResponseListener2 implements
    ServerControllerLibrary.OnResponseListener
{
	final ReportActivity activity;

	ExamResponseListener2(final ReportActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		LogLibrary.d("examrequest", error.toString());
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public void onResponse(Object response)
	{
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject respObj)
	{
		LogLibrary.d("examrequest", respObj.toString() + ", thread: " + Thread.currentThread().getId());
		// optInt yields 0 and optString an empty string for missing keys, so an incomplete reply
		// still builds a result.
		int rank = respObj.optInt("ranking");
		int level = respObj.optInt("level");
		String advice = respObj.optString("advice");

		activity.lastResult = new ExamResult(activity, level, rank, advice);

		Message msg = activity.handler.obtainMessage(0, activity.lastResult);
		Log.d("ReportActivity", "onResponse operatingAnim.cancel: "
		    + activity.lastResult);

		// Sending now or later depends on this flag. When the steps are still running,
		// ReportHandler's case 4 sees examCancelled and sends message 0 itself.
		activity.examCancelled = true;
		if (activity.examFinished)
		{
			activity.handler.sendMessage(msg);
		}
	}
}
