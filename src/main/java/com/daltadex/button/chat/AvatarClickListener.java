/*
 * Passes an avatar tap to the binder's listener, using the binder's row position at click time and
 * the message position captured at bind time.
 */
package com.daltadex.button.chat;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
	final MessageBinder binder;
	private final int position;

	AvatarClickListener(MessageBinder binder, int position) {
		this.binder = binder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (binder.listener != null) {
			binder.listener.onAvatarClick(binder.position, position);
		}
	}
}
