/*
 * Holds the title, subtitle and image views of a line message row for bindItem.
 */
package com.daltadex.button.chat;

import android.widget.ImageView;
import android.widget.TextView;

class LineViewHolder {
	TextView titleView;
	TextView subtitleView;
	ImageView imageView;
	final MessageBinder binder;
	
	LineViewHolder(MessageBinder binder) {
		this.binder = binder;
	}
	
	
}
