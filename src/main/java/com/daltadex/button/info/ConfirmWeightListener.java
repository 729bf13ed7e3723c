/*
 * Applies a weight chosen in a dialog to a dog model, hands the model to DogManager, redraws the
 * activity's dog info and broadcasts event 1; cancelling changes nothing.
 */
package com.daltadex.button.info;

import com.daltadex.button.EventCenter;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogManager;

class ConfirmWeightListener implements WeightCallback{
	final DogSettingActivity activity;
	private final DogInfoModel model;
	ConfirmWeightListener(DogSettingActivity activity,DogInfoModel model){
		this.activity = activity;
		this.model = model;
	}
	
	@Override
	public void onCancelClick() {
		
	}

	@Override
	public void onConfirmClick(int weight) {
		this.model.setWeight(weight);
		// Weight and sync flag are both set before deleteAndUpload, so the manager receives the
		// updated model.
		this.model.setSyncFlag(0);
		DogManager.getInstance().deleteAndUpload(this.model);
		// 检查身份认证
		activity.showDogInfo();
		// 发送事件
		EventCenter.sendEvent(1);
	}
}
