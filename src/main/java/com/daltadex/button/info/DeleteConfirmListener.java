package com.daltadex.button.info;

import com.daltadex.button.EventCenter;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogManager;
import com.daltadex.button.tracking.ConfirmCallback;
import com.daltadex.button.tracking.DialogFragment;

class DeleteConfirmListener implements ConfirmCallback{
	final DogSettingActivity activity;
	private final DialogFragment fragment;
	DeleteConfirmListener(DogSettingActivity activity,DialogFragment fragment){
		this.activity = activity;
		this.fragment = fragment;
	}	
	@Override
	public void onConfirmed(int which) {
        // Choice 0 deletes the dog, sends event 4 with its id and leaves the screen; any other
        // choice calls fragment.dismissDialog().
        if (which == 0) {
			DogInfoModel model = activity.dogInfoDao.findDogById(activity.dogId);
			DogManager.getInstance().deleteDog(model);
            
			// 通知EventListener
			EventCenter.sendEvent(4, (int)activity.dogId);
			// 回退
			activity.onHomebackClick(null);
        } else {
            fragment.dismissDialog();
        }
	}
}
