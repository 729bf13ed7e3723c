/*
 * Passes each new value to the activity's showScore, whatever the changed flag says.
 */
package com.daltadex.button.sports;

class ExaminationScoreListener implements MonitorChangeListener {
	final ExaminationActivity activity;

	ExaminationScoreListener(ExaminationActivity act) {
        activity = act;
	}

	@Override
	public void onValueChanged(boolean changed, float value) {
		this.activity.showScore(value);
	}
}
