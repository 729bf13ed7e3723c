/*
 * Handles login replies. A non-negative result writes the session id, user id, dog_configed and
 * login type to the owner's prefs, merges the profile into PersonInfoManager, starts the avatar
 * download and QR code sync, and reports success. A negative result reports -1, passing the
 * server's err_code when the result is -1. Network errors are retried once a second until six
 * attempts or an HTTP 500, after which the failure is reported.
 */
package com.daltadex.button.account;

import android.content.SharedPreferences;

import com.android.volley.VolleyError;
import com.daltadex.button.model.PersonInfoManager;
import com.daltadex.button.model.PersonInfoModel;
import com.daltadex.button.model.QRCodeManager;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.server.ServerControllerLibrary;

import org.json.JSONObject;

class LoginResponseListener implements ServerControllerLibrary.OnResponseListener<JSONObject> {
    final LoginManager owner;

    LoginResponseListener(LoginManager owner) {
        this.owner = owner;
    }

    public void onLoginResponse(JSONObject response) {
        int result = response.optInt("result");
        if (result >= 0) {
            String sessionId = response.optString("sessionId");
            long userId = response.optLong("userId");
            // Kept on the owner so it can be passed as the result to the login callback.
            owner.dogConfigured = response.optInt("dog_configed");
            String Name = response.optString("Name");
            int gender = response.optInt("Gender");
            String headImageUrl = response.optString("HeadImageUrl");
            int year = 0;
            int month = 0;
            int day = 0;
            try {
                String birthday = response.optString("Birthday");
                // Expects three dash-separated numbers read as year, month and day; if a part is
                // missing or not a number, the parts read before it keep their values and the rest
                // stay 0.
                String[] birth = birthday.split("-");
                year = Integer.parseInt(birth[0]);
                month = Integer.parseInt(birth[1]);
                day = Integer.parseInt(birth[2]);
            } catch (Exception e) {
            }
            SharedPreferences.Editor editor = owner.prefs.edit();
            editor.putString("sessionId", sessionId);
            editor.putLong("userId", userId);
            editor.putInt("dog_configed", owner.dogConfigured);
            // The login type is stored as "mi" for every successful login handled here.
            editor.putString("login_type", "mi");
            editor.commit();

            PersonInfoModel user = PersonInfoManager.getInstance().findPersonByMasterUid(userId + "");
            // A profile not found locally is created with sync flag 1 so the server values below
            // are applied; an existing profile whose flag is not 1 keeps its stored values.
            if (user == null){
                user = new PersonInfoModel();
                user.setSyncFlag(1);
            }

            if(user.getSyncFlag() == 1){
                user.setName(Name);
                user.setGender(gender);
                user.setHeadImgUrl(headImageUrl);
                user.setYear(year);
                user.setMonth(month);
                user.setDay(day);

                PersonInfoManager.getInstance().savePersonAndSync(user, false);
            }

            // The local profile's id, not the server user id, names the avatar file.
            owner.saveUserImage(user.getId(), headImageUrl);
            QRCodeManager.getInstance().syncQrCodes();
            if (owner.loginCallback != null) {
                owner.loginCallback.onLoginResult(0, owner.dogConfigured, 0, null);
            }
        } else {
            if (result == -1) {
                int errcode = response.optInt("err_code");
                ServerLogger.e("login error, errcode = " + errcode);
                if (owner.loginCallback != null) {
                    owner.loginCallback.onLoginResult(-1, errcode, 0, null);
                }
            } else {
                ServerLogger.e("login error, errcode = unkown");
                if (owner.loginCallback != null) {
                    owner.loginCallback.onLoginResult(-1, 0, 0, null);
                }
            }
        }

        // Runs for every reply, clearing the attempt count and any queued retry.
        owner.resetRetry();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int code = 0;
        if (error.networkResponse != null) {
            code = error.networkResponse.statusCode;
            ServerLogger.e("onErrorResponse status code = " + code);
        }
        // loginWithCode raises retryCount before each request, so a code is sent at most six
        // times, one second apart; a 500 response stops the retries at once.
        if (owner.retryCount != 6 && code != 500) {
            ServerLogger.e("NoConnection, try more times = " + owner.retryCount + ",error = " + error.toString());
            owner.retryHandler.sendEmptyMessageDelayed(LoginHandler.MSG_RETRY, 1000);
        } else {
            owner.resetRetry();
            if (owner.loginCallback != null) {
                ServerLogger.e("oErrorResponse, error=" + error.toString());
                owner.loginCallback.onLoginResult(-1, 0, 0, error.toString());
            }
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        onLoginResponse(response);
    }
}
