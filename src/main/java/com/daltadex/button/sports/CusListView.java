/*
 * ListView subclass with only the XML-inflation constructor; its scroll-offset override returns
 * the superclass value unchanged.
 */
package com.daltadex.button.sports;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CusListView extends ListView {

	public CusListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int computeVerticalScrollOffset() {
		return super.computeVerticalScrollOffset();
	}

	public void setVerticalScrollOffset(int i) {
	}
}
