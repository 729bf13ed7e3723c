package com.daltadex.button.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The collapsible avatar header of the dog settings screen; it behaves as an
 * ExtendableTopRelativeLayout.
 */
public class AvatorTitleView extends ExtendableTopRelativeLayout {

	/**
	 * This two-argument constructor is the one used when the view is inflated from XML.
	 */
	public AvatorTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
