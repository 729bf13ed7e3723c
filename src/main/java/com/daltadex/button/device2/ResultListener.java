/*
 * Receives bind outcomes: stage 2 with the version, or -1 with an error type.
 */
package com.daltadex.button.device2;

public interface ResultListener {

	public void onResult(int stage, int errorType, int arg);
	
}
