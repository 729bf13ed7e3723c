/*
 * Runs the login screen's steps on the main thread. A message whose obj is an f is handled first
 * and returns early. For "register", when c() is 0, it builds miAlias from the stored userId and
 * the last four characters of the id from b(). For "set-alias", when c() is 0, it picks a topic
 * for each stored dog and reports alias, topic and id to the server. All other messages are routed
 * by their what code.
 */
package com.daltadex.button.firstrun;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogManager;
import com.daltadex.button.network.ServerApiController;
import com.daltadex.button.network.ServiceUrls;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.button.widget.BottomDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		Object obj = msg.obj;
		if (obj != null && obj instanceof com.xiaomi.mipush.sdk.f) {
			com.xiaomi.mipush.sdk.f message = (com.xiaomi.mipush.sdk.f) obj;
			String command = message.a();
			Context ctx = activity.getApplicationContext();
			if ("register".equalsIgnoreCase(command)) {
				if (message.c() == 0) {
					String regId = (String) message.b().get(0);
					SharedPreferences prefs = LoginManager
							.getLoginPrefs(ctx);
					long userId = prefs.getLong("userId", 0l);
					// With no stored userId (the default 0), nothing is built or passed on.
					if (userId != 0l) {
						int regIdLength = regId.length();
						activity.regId = regId;
						// For example, userId 42 and an id ending in "a1b2" give the alias
						// "42_a1b2".
						activity.miAlias = userId + "_"
								+ regId.substring(regIdLength - 4, regIdLength);
						com.xiaomi.mipush.sdk.d.b(ctx, activity.miAlias, null);
					}
				}
			} else if ("set-alias".equalsIgnoreCase(command)) {
				if (message.c() == 0) {
					ServerLogger.i("setAlias() success.");
					DogManager dm = DogManager.getInstance();
					List<DogInfoModel> models = dm.loadDogs();
					// The loop runs once per stored dog, and each pass overwrites topic, so one
					// request is sent per dog and topic ends up as the last dog's. A gender of "2"
					// gives female; anything else, including a null model, gives male.
					for (DogInfoModel model1 : models) {
						if (model1 != null && "2".equals(model1.getGender())) {
							activity.topic = "female";
						} else {
							activity.topic = "male";
						}
						com.xiaomi.mipush.sdk.d.d(ctx, activity.topic, null);
						ServerApiController controller = ServerApiController
								.getInstance();
						JSONObject params = controller.createBaseParams();
						// Alias and id are URL-encoded as UTF-8, while topic goes in as is. A
						// failed put is only printed, and the request is still sent.
						try {
							params.put("MiAlias",
									URLEncoder.encode(activity.miAlias, "UTF-8"));
							params.put("Topic", activity.topic);
							params.put("RegId",
									URLEncoder.encode(activity.regId, "UTF-8"));
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						controller.doByJson(ServiceUrls.notifyParamsUrl,
								params, null);
					}
				} else {
					ServerLogger.i("setAlians() error");
				}
			}
			return;
		}
		switch (what) {
		case 4:
			activity.loginWithCode();
			break;
		case 5:
			activity.showProgressFragment();
			break;
		case 6:
			activity.loginHelper = LoginManager.getInstance();
			break;
		// Ends a login attempt by hiding the progress. Unless LoginResultListener has set
		// loginSucceeded, it also shows the login error.
		case 8:
			activity.dismissFragment();
			if (!LoginActivity.loginSucceeded) {
				activity.showLoginError();
			}
			break;
		case 9:
			// Re-enables both buttons, which the click listeners disable when an attempt starts.
			activity.miLoginButton.setEnabled(true);
			activity.wxLoginButton.setEnabled(true);
			break;
		case 10: {
			DisplayMetrics metrics = activity.getResources()
					.getDisplayMetrics();
			// Converts the width to scaled pixels, rounded to the nearest whole number: 1080 px at
			// scaledDensity 3.0 gives 360.
			int w = (int) ((float) metrics.widthPixels / metrics.scaledDensity + 0.5f);
			BottomDialog dialog = new BottomDialog(activity, w, 230,
					R.layout.dialog_bottom, R.style.Theme_dialog, null);
			dialog.show();
		}
			break;
		case 11:
			activity.checkAppUpdate();
			break;
		default:
			break;
		}
	}
}
