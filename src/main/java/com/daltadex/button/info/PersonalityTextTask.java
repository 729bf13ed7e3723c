/*
 * Runnable posted by FeatureLoadListener that writes a personality text into the activity's
 * featureText view. When the text is empty, it shows a fixed placeholder string resource instead.
 */
package com.daltadex.button.info;

import com.daltadex.button.R;
import com.daltadex.library.utils.StringLibrary;

class PersonalityTextTask implements Runnable {
	/**
	 * The activity is reached through this listener's activity field.
	 */
	final FeatureLoadListener outer;
	private final String personality;
	PersonalityTextTask(FeatureLoadListener featureLoadListener, String text) {
		this.outer = featureLoadListener;
		this.personality = text;
	}

	@Override
	public void run() {
		if (StringLibrary.isEmpty(personality)) {
			this.outer.activity.featureText
					.setText(R.string.dog_feature_top_title_empty_value);
		} else {
			this.outer.activity.featureText.setText(this.personality);
		}
	}
}
