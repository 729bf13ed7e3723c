/*
 * A runnable that writes the given text into featureText on the activity reached through its
 * FeatureLoadListener.
 */
package com.daltadex.button.info;

class NickNameUpdater implements Runnable {
	NickNameUpdater(FeatureLoadListener owner, String rs) {

		this.owner = owner;
		this.text = rs;
	}

	final FeatureLoadListener owner;
	private final String text;

	@Override
	public void run() {

		owner.activity.featureText.setText(text);
	}
}
