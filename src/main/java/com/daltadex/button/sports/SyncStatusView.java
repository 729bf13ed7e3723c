package com.daltadex.button.sports;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The sync status line of the sport page; its text pulses while a sync runs.
 */
public class SyncStatusView extends TextView {

	private final ObjectAnimator pulse;

	public SyncStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Alpha swings from 1 to 0.3 in 600 ms and back again, so one bright-dim-bright cycle
		// takes 1.2 s.
		pulse = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f);
		pulse.setDuration(600);
		pulse.setRepeatCount(ValueAnimator.INFINITE);
		pulse.setRepeatMode(ValueAnimator.REVERSE);
	}

	public void startAnimation() {
		pulse.start();
	}

	/**
	 * Ends the pulse and leaves the text fully shown.
	 */
	public void stopAnimation() {
		// Cancel leaves the alpha wherever the pulse stopped, so it is reset to fully opaque
		// below.
		pulse.cancel();
		setAlpha(1f);
	}
}
