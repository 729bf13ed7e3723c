package com.daltadex.button.wxapi;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.firstrun.GenderActivity;
import com.daltadex.button.firstrun.LoginActivity;
import com.daltadex.button.model.PersonInfoManager;
import com.daltadex.button.model.PersonInfoModel;
import com.daltadex.button.model.QRCodeManager;
import com.daltadex.button.support.RandomBytes;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;

import org.json.JSONObject;

/**
 * Handles the reply of wxLoginUrl as the other logins do: stores the session (login type "wx")
 * and the profile, then opens the home screen, or the first run when no dog is configured.
 */
class WXLoginResponseListener implements OnResponseListener {
	final WXEntryActivity activity;

	WXLoginResponseListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	public void handleLoginResult(JSONObject response) {
		if (response.optLong("result") < 0l) {
			Toast.makeText(activity.getApplicationContext(), R.string.login_error, Toast.LENGTH_LONG).show();
			activity.finish();
			return;
		}
		int dogConfigured = response.optInt("dog_configed");
		long masterUid = response.optLong("userId");
		String headImgUrl = response.optString("HeadImageUrl");
		int year = 0;
		int month = 0;
		int day = 0;
		// "y-m-d"; a missing or malformed Birthday keeps the parts parsed so far.
		try {
			String[] yearMonthDay = response.optString("Birthday").split("-");
			year = Integer.parseInt(yearMonthDay[0]);
			month = Integer.parseInt(yearMonthDay[1]);
			day = Integer.parseInt(yearMonthDay[2]);
		} catch (Exception e) {
		}

		LoginManager lm = LoginManager.getInstance();
		lm.saveLoginType("wx");
		lm.setSessionId(response.optString("sessionId"), false);
		lm.setUserId(masterUid, true);
		lm.saveDogConfigured(dogConfigured);
		LoginActivity.loginSucceeded = true;

		PersonInfoManager pm = PersonInfoManager.getInstance();
		PersonInfoModel personInfo = pm.findPersonByMasterUid(masterUid + "");
		if (personInfo == null) {
			personInfo = new PersonInfoModel();
			personInfo.setSyncFlag(1);
		}
		// Local edits not yet synced (flag other than 1) win over the server profile.
		if (personInfo.getSyncFlag() == 1) {
			personInfo.setName(response.optString("Name"));
			personInfo.setGender(response.optInt("Gender"));
			personInfo.setHeadImgUrl(headImgUrl);
			personInfo.setYear(year);
			personInfo.setMonth(month);
			personInfo.setDay(day);
			pm.savePersonAndSync(personInfo, false);
		}
		lm.saveUserImage(personInfo.getId(), headImgUrl);
		QRCodeManager.getInstance().syncQrCodes();

		Intent intent;
		if (dogConfigured > 0) {
			lm.fetchDogInfo(null);
			intent = new Intent(activity.getApplicationContext(), RandomBytes.targetClass);
		} else {
			intent = new Intent(activity.getApplicationContext(), GenderActivity.class);
			intent.putExtra("first_login", true);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * A network error closes the screen; the login screen's buttons come back on resume.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(activity.getApplicationContext(), R.string.login_error, Toast.LENGTH_LONG).show();
		activity.finish();
	}

	@Override
	public void onResponse(Object obj) {
		handleLoginResult((JSONObject) obj);
	}
}
