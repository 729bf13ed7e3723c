/*
 * Receives the loaded dog list and looks for the first dog whose id equals the activity's dogId.
 * For that dog it builds a DogFeatureManager, then has the activity sync and show the dog info and
 * load the avatar. A null list or no matching id leaves the activity unchanged.
 */
package com.daltadex.button.info;

import com.daltadex.button.account.DogInfoCallback;
import com.daltadex.button.model.DogFeatureManager;
import com.daltadex.button.model.DogInfoModel;

import java.util.List;

class DogListLoadCallback implements DogInfoCallback {
	DogListLoadCallback(DogSettingActivity activity,DogInfoModel item) {

		this.activity = activity;
		this.model = item;
	}

	final DogSettingActivity activity;
	private final DogInfoModel model;

	@Override
	public void onDogInfoLoaded(List<DogInfoModel> dogs) {

		if(dogs == null)
			return;
		for(DogInfoModel dog : dogs){
			if(dog.getId() == activity.dogId){
				activity.dogInfoLoader = DogFeatureManager.getInstance(dog);
				activity.syncDogInfo(true);
				activity.showDogInfo();
				activity.loadAvatar();
				break;
			}
		}
	}
}
