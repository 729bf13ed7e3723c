/*
 * Provides a SeekBar that ignores touch: onTouchEvent always returns false, so a touch never moves
 * the thumb and the event is not consumed by this view.
 */
package com.daltadex.button.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class DisableTouchSeekbar extends SeekBar {

	public DisableTouchSeekbar(Context context) {
		super(context);
	}

	public DisableTouchSeekbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DisableTouchSeekbar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
