/*
 * Holds the time, name and avatar views of a row; bindItem creates a new one on each bind.
 */
package com.daltadex.button.chat;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	TextView timeView;
	TextView nameView;
	ImageView avatarView;
	
	final MessageBinder binder;
	ItemViewHolder(MessageBinder binder) {
		this.binder = binder;
	}
}
