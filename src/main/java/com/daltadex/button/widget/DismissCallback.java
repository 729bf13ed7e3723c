package com.daltadex.button.widget;

/**
 * Told when a FragmentDialogBase panel has been dismissed.
 */
public interface DismissCallback {

	/**
	 * Called after the fragment is removed or popped, and also when it never had a view.
	 */
	void onDismiss();
}
