/*
 * Handles the server reply to a feedback submission. Any response is cast to JSONObject and
 * counted as success: the activity is sent back through onHomebackClick(null) and a success toast
 * is shown. A Volley error only shows a failure toast and leaves the form open. The activity and
 * its appContext are reached through the submit listener's fragment.
 */
package com.daltadex.button.about;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.daltadex.button.R;
import com.daltadex.library.server.ServerControllerLibrary;

import org.json.JSONObject;

class FeedbackResponseListener implements ServerControllerLibrary.OnResponseListener {

    private final FeedbackSubmitListener submitListener;

    FeedbackResponseListener(FeedbackSubmitListener submitListener) {
        this.submitListener = submitListener;
    }


    /**
     * 接口回调，反馈成功
     */
    public void onFeedbackSuccess(JSONObject response) {
        submitListener.fragment.activity.onHomebackClick(null);
        Toast.makeText(submitListener.fragment.activity.appContext, R.string.feedback_success, Toast.LENGTH_SHORT).show();
    }

    /**
     * 接口回调，反馈失败
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(submitListener.fragment.activity.appContext, R.string.feedback_failed, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onResponse(Object response) {
        this.onFeedbackSuccess((JSONObject) response);
    }
}
