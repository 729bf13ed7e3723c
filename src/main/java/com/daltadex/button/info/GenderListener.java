/*
 * Receives the gender picked in a gender dialog, as its int code.
 */
package com.daltadex.button.info;

public interface GenderListener {
	void onGenderSelected(int gender);
}
