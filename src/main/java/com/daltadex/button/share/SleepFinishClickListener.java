/*
 * Ends ShareSleepActivity by calling finish when its back control is clicked.
 */
package com.daltadex.button.share;

import android.view.View;

class SleepFinishClickListener implements View.OnClickListener {
    final ShareSleepActivity activity;
    
    SleepFinishClickListener(ShareSleepActivity activity){
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
