/*
 * Turns a login reply JSON into a stored session and a next screen. A negative result only shows
 * an error toast. Otherwise LoginManager stores the session and user id, the local person record
 * takes the profile fields when its sync flag is 1, QR codes are synced, and the user is sent on
 * according to dog_configed. Network errors are ignored.
 */
package com.daltadex.button.firstrun;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.PersonInfoManager;
import com.daltadex.button.model.PersonInfoModel;
import com.daltadex.button.model.QRCodeManager;
import com.daltadex.button.support.RandomBytes;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;

import org.json.JSONObject;

/**
 * Handles the email login reply, stores the session and routes either to the main screen or to
 * first-run setup. The WeChat login hands its reply on to it as well.
 */
public class EmailLoginResponseListener implements OnResponseListener {
	final Activity activity;

	public EmailLoginResponseListener(Activity activity) {
		this.activity = activity;
	}

	public void handleLoginResult(JSONObject response) {
		// Runs before the result check, so the progress becomes dismissable on both the error path
		// and the success path.
		LoginActivity.setProgressDismissable(true);

		if (response.optLong("result") < 0l) {
			Toast.makeText(activity.getApplicationContext(),
					R.string.login_error, Toast.LENGTH_LONG).show();
		} else {
			String sessionId = response.optString("sessionId");
			int dogConfigured = response.optInt("dog_configed");
			long masterUid = response.optLong("userId");

			String userName = response.optString("Name");
			int gender = response.optInt("Gender");
			String headImgUrl = response.optString("HeadImageUrl");
			// Parts of the birthday that are not parsed stay 0. For example, a value with only two
			// dash-separated parts sets year and month, then the third index throws and day stays
			// 0; a missing value sets nothing.
			int year = 0;
			int month = 0;
			int day = 0;
			try {
				String birthDay = response.optString("Birthday");
				String[] yearMonthDay = birthDay.split("-");
				year = Integer.parseInt(yearMonthDay[0]);
				month = Integer.parseInt(yearMonthDay[1]);
				day = Integer.parseInt(yearMonthDay[2]);
			} catch (Exception e) {
			}

			LoginManager lm = LoginManager.getInstance();
			lm.saveLoginType("email");
			lm.setSessionId(sessionId, false);
			lm.setUserId(masterUid, true);

			// 本地是否有该用户信息
			PersonInfoManager pm = PersonInfoManager.getInstance();
			PersonInfoModel personInfo = pm.findPersonByMasterUid(masterUid
					+ "");
			// A user unknown locally gets a new record with sync flag 1, so the check below always
			// fills it from the reply. An existing record is overwritten only when its own flag is
			// 1.
			if (personInfo == null) {
				personInfo = new PersonInfoModel();
				personInfo.setSyncFlag(1);
			}

			if (personInfo.getSyncFlag() == 1) {
				personInfo.setName(userName);
				personInfo.setGender(gender);
				personInfo.setHeadImgUrl(headImgUrl);
				personInfo.setYear(year);
				personInfo.setMonth(month);
				personInfo.setDay(day);
				pm.savePersonAndSync(personInfo, false);
			}

			lm.saveUserImage(personInfo.getId(), headImgUrl);
			QRCodeManager.getInstance().syncQrCodes();

			Intent i;
			// A positive dog_configed fetches the dog info and opens RandomBytes.targetClass. A
			// zero, negative or missing value saves 0 and opens GenderActivity with first_login
			// set.
			if (dogConfigured > 0) {
				lm.fetchDogInfo(null);
				i = new Intent(activity.getApplicationContext(),
						RandomBytes.targetClass);
			} else {
				lm.saveDogConfigured(0);
				i = new Intent(activity.getApplicationContext(),
						GenderActivity.class);
				i.putExtra("first_login", true);
			}
			// Clearing the task means Back cannot return to the login screens.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(i);
		}
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {

	}

	@Override
	public void onResponse(Object obj) {
		handleLoginResult((JSONObject) obj);
	}
}
