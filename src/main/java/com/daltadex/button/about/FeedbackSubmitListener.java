/*
 * Click handler for the feedback form. It reads the email and content fields from the fragment. If
 * either is empty it shows a toast and sends nothing. Otherwise it puts them under contact and
 * opinion in a JSONObject and posts that to ServiceUrls.opinionUrl through the ServerApiController
 * singleton. The reply goes to a FeedbackResponseListener built around this listener.
 */
package com.daltadex.button.about;

import android.view.View;
import android.widget.Toast;

import com.daltadex.button.R;
import com.daltadex.button.network.ServerApiController;
import com.daltadex.button.network.ServiceUrls;
import com.daltadex.library.utils.StringLibrary;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交反馈进行监听
 */
class FeedbackSubmitListener implements View.OnClickListener {

    /**
     * Package-visible so FeedbackResponseListener can reach the fragment's activity.
     */
    final FeedbackActivity$FeedbackFragment fragment;

    FeedbackSubmitListener(FeedbackActivity$FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String email = fragment.emailInput.getText().toString();
        String content = fragment.contentInput.getText().toString();
        // 非空判断
        if (StringLibrary.isEmpty(email) || StringLibrary.isEmpty(content)) {
            Toast.makeText(fragment.activity.appContext, R.string.feedback_null, Toast.LENGTH_SHORT).show();
        } else {
            // 尝试提交反馈内容至服务器
            ServerApiController serverApi = ServerApiController.getInstance();
            JSONObject params = new JSONObject();
            try {
                params.put("contact", email);
                params.put("opinion", content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            serverApi.doByJson(ServiceUrls.opinionUrl, params, new FeedbackResponseListener(this));
        }
    }

}
