/*
 * Maps bottom-bar taps. Position 0 queues the progress view at once, then the unbind and the
 * finish one second later in that order; position 1 closes the screen.
 */
package com.daltadex.button.device;

import com.daltadex.button.widget.OnItemClickListener;

class UnbindBottomBarListener implements OnItemClickListener {
	
	final UnbindActivity activity;
	
	UnbindBottomBarListener(UnbindActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(int pos) {
		if (pos == 0) {
	    	activity.handler.sendEmptyMessage(1);
	    	activity.handler.sendEmptyMessageDelayed(2, 1000);
	    	activity.handler.sendEmptyMessageDelayed(3, 1000);
	    } else if (pos == 1) {
	    	activity.onHomebackClick(null);
	    }
	}
}
