/*
 * Routes the result of a dog feature lookup to the activity's featureText view. A loaded model
 * supplies its personality text, and a non-numeric error message is shown as it is. A negative
 * numeric error code instead forces a logout with a toast.
 */
package com.daltadex.button.info;

import android.widget.Toast;

import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.DogFeatureCallback;
import com.daltadex.button.model.DogFeatureModel;

class FeatureLoadListener implements DogFeatureCallback {
	final DogSettingActivity activity;
	
	FeatureLoadListener(DogSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFeatureLoaded(DogFeatureModel model) {
		if(model != null){
			String text = model.getPersonallity();
			// View.post runs the task on the UI thread, where the TextView may be changed.
			activity.featureText.post(new PersonalityTextTask(this,text));
		}
	}

	@Override
	public void onFeatureError(String message) {
		try{
			// parseInt picks the path. "-1" logs out and returns, and "5" does nothing. "timeout"
			// or a null message throws and goes to NickNameUpdater.
			int i = Integer.parseInt(message);
			// 负数为错误码
			if (i < 0) {
				LoginManager.getInstance().logoutAndRedirect(false);
				Toast.makeText(activity.appContext, R.string.repeat_login, Toast.LENGTH_LONG)
						.show();
				return;
			}
		}catch(NumberFormatException e){
			// 其他情况
			activity.featureText.post(new NickNameUpdater(this,message));
		}
	}

}
