/*
 * Receives the complete code once every NumberFragment digit box is filled.
 */
package com.daltadex.button.device;

public interface NumberListener {
	void onNumberEntered(String number);
}
