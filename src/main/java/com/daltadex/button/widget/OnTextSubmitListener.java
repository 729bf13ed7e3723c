package com.daltadex.button.widget;

/**
 * Receives the text confirmed in an EditTextDialog.
 */
public interface OnTextSubmitListener {

	/**
	 * text is the confirmed dialog text; this interface promises nothing about emptiness.
	 */
	void onNameChanged(String text);
}
