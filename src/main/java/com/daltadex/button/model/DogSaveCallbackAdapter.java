/*
 * Turns a successful first upload into DogManager.syncDogInfo for the now server-known dog,
 * forwarding the original listener; onSyncFailed does nothing.
 */
package com.daltadex.button.model;

import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;

class DogSaveCallbackAdapter implements DogSaveCallback {
	
	private final OnResponseListener listener;
	final DogManager owner;
	
	DogSaveCallbackAdapter(DogManager manager, OnResponseListener l) {
		this.owner = manager;
		this.listener = l;
	}
	
	@Override
	public void onSyncSuccess(DogInfoModel model) {
		owner.syncDogInfo(model, listener);
	}

	@Override
	public void onSyncFailed() {
		
	}

}
