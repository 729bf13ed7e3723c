/*
 * Resolves img sources in message HTML to drawables, looking them up by field name through
 * MessageBinder.getResId.
 */
package com.daltadex.button.chat;

import android.graphics.drawable.Drawable;
import android.text.Html;

class HtmlImageGetter implements Html.ImageGetter {
	final MessageBinder binder;
	
	HtmlImageGetter(MessageBinder binder) {
		this.binder = binder;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public Drawable getDrawable(String source) {
		int resId = binder.getResId(source);
		// 0 means getResId found no usable field with that name.
		if (resId == 0) {
			return null;
		}
		Drawable d = binder.context.getResources().getDrawable(resId);
		// The bounds are three times the intrinsic width at normal height, so the image is drawn
		// stretched sideways.
		d.setBounds(0, 0, d.getIntrinsicWidth() * 3, d.getIntrinsicHeight());
		return d;
	}	
}
