package com.daltadex.button.find;

/**
 * Callbacks for a find operation, one per stage: started, finished, or cancelled before finishing.
 */
public interface FindCallback {

	public void onStart();
	
	public void onEnd();
	
	public void onCancel();
	
}
