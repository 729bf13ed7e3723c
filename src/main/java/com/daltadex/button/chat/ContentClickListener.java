/*
 * Passes a tap on the message body to the binder's listener with the binder's row position at
 * click time; nothing happens when no listener is set.
 */
package com.daltadex.button.chat;

import android.view.View;

class ContentClickListener implements View.OnClickListener {
	final MessageBinder binder;
	
	ContentClickListener(MessageBinder binder) {
		this.binder = binder;
	}

	@Override
	public void onClick(View v) {
		if (binder.listener != null) {
			binder.listener.onItemClick(binder.position);
		}
	}
}
