/*
 * Holds the content view that bindItem fills with a text message's HTML.
 */
package com.daltadex.button.chat;

import android.widget.TextView;

class TextViewHolder {
	TextView contentView;
	final MessageBinder binder;
	
	TextViewHolder(MessageBinder binder) {
		this.binder = binder;
	}
}
