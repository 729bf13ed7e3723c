/*
 * Ends ShareSportActivity by calling finish when its back control is clicked.
 */
package com.daltadex.button.share;

import android.view.View;

class SportFinishClickListener implements View.OnClickListener {
    final ShareSportActivity activity;
    
    SportFinishClickListener(ShareSportActivity activity){
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
