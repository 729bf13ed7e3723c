package com.daltadex.button.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image button that can glow: with an animation colour set, a disc of that colour is drawn
 * behind the image at the alpha of the "hxAlpha" property, which an ObjectAnimator pulses.
 */
public class HxView extends ImageView {

	private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean glowing = false;
	/**
	 * Starts opaque, so a glow set before any animation shows at full strength.
	 */
	private int hxAlpha = 255;

	public HxView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAnimColor(int color) {
		glowPaint.setColor(color);
		glowing = true;
		invalidate();
	}

	public void setHxAlpha(int alpha) {
		hxAlpha = alpha;
		invalidate();
	}

	/**
	 * Stops the glow.
	 */
	public void resetColor() {
		glowing = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (glowing) {
			// The alpha is set on every draw because setAnimColor's setColor replaces it with the
			// colour's own.
			glowPaint.setAlpha(hxAlpha);
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
					Math.min(getWidth(), getHeight()) / 2f, glowPaint);
		}
		// Drawn after the disc so the image sits on top of the glow.
		super.onDraw(canvas);
	}
}
