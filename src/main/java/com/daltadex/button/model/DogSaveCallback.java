/*
 * Reports whether uploading a dog's profile to the server succeeded.
 */
package com.daltadex.button.model;

public interface DogSaveCallback {
	public void onSyncSuccess(DogInfoModel model);
	public void onSyncFailed();
}
