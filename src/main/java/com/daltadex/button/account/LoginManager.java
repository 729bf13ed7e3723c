/*
 * Holds the login session for the whole process and stores it in the "login" shared preferences. A
 * login sends a code through loginWithCode; LoginResponseListener then writes the session data and
 * retries through LoginHandler, sharing retryCount, pendingCode, loading and the callbacks held
 * here. fetchDogInfo loads pets through DogInfoResponseListener, and logout clears local state
 * before the login screen is shown. Most getters read prefs directly, so their values survive
 * restarts.
 */
package com.daltadex.button.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.android.volley.Request;
import com.daltadex.button.MainApplication;
import com.daltadex.button.avator.AvatorStorage;
import com.daltadex.button.firstrun.LoginActivity;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DogManager;
import com.daltadex.button.network.FileUploader;
import com.daltadex.button.network.ServerApiController;
import com.daltadex.button.network.ServiceUrls;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.server.ServerControllerLibrary;
import com.daltadex.library.utils.StringLibrary;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {
    private static LoginManager instance;
    private Context context;
    SharedPreferences prefs;
    private ServerApiController server;
    /**
     * userId and sessionId hold values only until saveSession writes them to prefs and resets
     * them; isLoggedIn reads prefs, not these fields.
     */
    long userId;
    String sessionId;
    int dogConfigured;
    LoginCallback loginCallback;
    /**
     * Set while a pet fetch is in flight; the response listener clears it.
     */
    boolean loading;
    /**
     * Counts login attempts for one code; loginWithCode raises it and resetRetry sets it back to
     * zero.
     */
    int retryCount;
    String pendingCode;
    StatusCallback statusCallback;
    Handler retryHandler;

    private LoginManager(Context ctx) {
        retryCount = 0;
        retryHandler = new LoginHandler(this);
        loading = false;
        context = ctx;
        prefs = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        server = ServerApiController.getInstance();
        retryCount = 0;
        pendingCode = null;
    }

    /**
     * Field initializers run before the constructor body, so this listener exists once
     * construction ends; one instance serves every login request.
     */
    private ServerControllerLibrary.OnResponseListener<JSONObject> loginListener = new LoginResponseListener(this);

    public static SharedPreferences getLoginPrefs(Context context) {
        return context.getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    /**
     * Created on the first call from the application context, so later calls share one set of
     * fields.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            Context appContext = MainApplication.getAppContext();
            instance = new LoginManager(appContext);
        }

        return instance;
    }

    private void startLoginActivity(boolean repeatLogin) {
        Intent i = new Intent(context, LoginActivity.class);
        // NEW_TASK is needed because the context is the application context, not an activity;
        // CLEAR_TASK drops the existing activities so back cannot return to them.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        i.putExtra("flag_repeatLogin", repeatLogin);
        context.startActivity(i);
    }

    final void resetRetry() {
        retryCount = 0;
        // Also drops any retry still queued on the handler, so a finished login is not sent again.
        retryHandler.removeMessages(LoginHandler.MSG_RETRY);
    }

    private void clearPrefs() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    public void saveSession() {
        boolean isDataChanged = false;
        SharedPreferences.Editor editor = prefs.edit();

        // Only a positive id and a non-null session are written, and commit runs only if at least
        // one of them was written.
        if (userId > 0) {
            editor.putLong("userId", userId);
            userId = 0;
            isDataChanged = true;
        }

        if (sessionId != null) {
            editor.putString("sessionId", sessionId);
            sessionId = null;
            isDataChanged = true;
        }

        if (isDataChanged) {
            editor.commit();
        }
    }

    public void saveDogConfigured(int configured) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("dog_configed", configured);
        editor.commit();
    }

    public void saveCurrentDogId(long dogId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("current_dog_id", dogId);
        editor.commit();
    }

    public void saveUserImage(final long userId, String headImgUrl) {
        // A url ending with that placeholder image name is neither downloaded nor stored.
        if (headImgUrl != null
                && !headImgUrl.endsWith("n-avator-bg.png")) {

            // The download must start before the url is stored, because downloadUserImage skips a
            // url equal to the stored one; in the other order every new image would be skipped.
            downloadUserImage(userId, headImgUrl);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("user_image", headImgUrl);
            editor.commit();
        }
    }

    public void setUserId(long userId, boolean needSave) {
        if (needSave) {
            this.userId = userId;
            saveSession();
        } else {
            this.userId = userId;
        }
    }

    public void fetchDogInfo(DogInfoCallback callback) {
        // While a fetch is running, callers get the locally stored dogs at once instead of a
        // second request.
        if (loading) {
            if (callback != null) {
                callback.onDogInfoLoaded(DogManager.getInstance().loadDogs());
            }
            return;
        }

        loading = true;
        String url = ServiceUrls.petInfoUrl;
        JSONObject json = server.createBaseParams();
        server.doByJson(Request.Method.GET, url, json,
                new DogInfoResponseListener(this, callback));
    }

    public void setLoginCallback(LoginCallback callback) {
        loginCallback = callback;
    }

    public void loginWithCode(String openId) {
        String url = ServiceUrls.loginUrl;
        JSONObject json = new JSONObject();
        try {
            json.put("code", openId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The code is kept so that LoginHandler can send it again on retry.
        pendingCode = openId;
        retryCount ++;
        server.doByJson(url, json, loginListener);
    }

    public void setSessionId(String sessionId, boolean needSave) {
        if (needSave) {
            this.sessionId = sessionId;
            saveSession();
        } else {
            this.sessionId = sessionId;
        }
    }

    public void logout(boolean pushLogout) {
        // Does nothing when no session is stored in prefs.
        if (isLoggedIn()) {
            String url = ServiceUrls.logoutUrl;
            JSONObject json = server.createBaseParams();
            // The request is sent before clearPrefs, and local state is cleared without waiting
            // for the response.
            server.doByJson(url, json, new StatusResponseListener(this));

            clearPrefs();
            // Written after clearPrefs so the flag survives the clear and isRepeatLogin can report
            // it.
            saveRepeatLogin(pushLogout);
            DogManager.destroyInstance();
            DeviceManager.release();

            for (String alias : com.xiaomi.mipush.sdk.d.b(context)) {
                com.xiaomi.mipush.sdk.d.c(context, alias, null);
            }
        }
    }

    public void logoutAndRedirect(boolean pushLogout) {
        logout(pushLogout);
        startLoginActivity(pushLogout);
    }

    public void downloadUserImage(final long userId, String imgUrl) {
        // Skips empty urls and the url already stored; the image goes to a temporary file, which
        // AvatarDownloadListener renames on success.
        if (!StringLibrary.isEmpty(imgUrl) && !imgUrl.equals(getUserImage())) {
            ServerLogger.i("init user image start");
            File imgFile = AvatorStorage.getTempAvatorFile(1, userId);
            FileUploader uploader = new FileUploader(context);
            uploader.setOnDownloadListener(new AvatarDownloadListener(this, userId, imgFile));
            uploader.downloadFile(imgFile, imgUrl);
        }
    }

    public void saveOpenId(String openId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("openid", openId);
        editor.commit();
    }

    public void saveLoginType(String type) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("login_type", type);
        editor.commit();
    }

    public void saveRepeatLogin(boolean isRepeat) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("flag_repeatLogin", isRepeat);
        editor.commit();
    }

    public boolean isLoggedIn() {
        return prefs.getString("sessionId", null) != null;
    }

    public void saveUserName(String name) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_name", name);
        editor.commit();
    }

    public boolean isRepeatLogin() {
        return prefs.getBoolean("flag_repeatLogin", false);
    }

    public String getUserIdString() {
        // Returns "0" when no user id is stored.
        long id = prefs.getLong("userId", 0);
        return id + "";
    }

    public String getOpenId() {
        return prefs.getString("openid", "");
    }

    public int getDogConfigured() {
        // Returns -1 when no value was ever stored.
        return prefs.getInt("dog_configed", -1);
    }

    public String getLoginType() {
        // When no type is stored, one is derived from the stored openid and saved: an empty openid
        // gives "mi", and any other gives "wx".
        String type = prefs.getString("login_type", "");
        if (StringLibrary.isEmpty(type)) {
            if (StringLibrary.isEmpty(getOpenId())) {
                type = "mi";
            } else {
                type = "wx";
            }

            saveLoginType(type);
        }

        return type;
    }

    public boolean isWeChatLogin() {
        return "wx".equals(getLoginType());
    }

    public boolean isMiLogin() {
        return "mi".equals(getLoginType());
    }

    public String getUserName() {
        return prefs.getString("user_name", "");
    }

    public String getUserImage() {
        return prefs.getString("user_image", "");
    }

    public long getCurrentDogId() {
        return prefs.getLong("current_dog_id", 0);
    }
}
