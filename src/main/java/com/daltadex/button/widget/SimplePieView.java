/*
 * Draws a progress pie, with a translucent white disc filling the largest circle that fits and an
 * opaque white sector over it showing value as a percentage. setValue stores the number and calls
 * invalidate, and onDraw turns it into degrees.
 */
package com.daltadex.button.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SimplePieView extends View {

	private Paint paint;
	private int fillColor = 0x40FFFFFF;
	private float value;

	private int highlightColor = 0xFFFFFFFF;

	private void drawSector(float cx, float cy, float begin, float sweep, int radius, Canvas canvas) {
		paint.setColor(highlightColor);
		canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), begin, sweep, true, paint);
	}

	private void initPaint(Context context) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		this.value = 0;
	}

	@Override
	public void onDraw(Canvas canvas) {
		int height = getHeight();
		int width = getWidth();
		// The smaller side sets the diameter so the circle always fits; 200 by 120 gives a radius
		// of 60.
		int size = height > width ? width : height;
		int centerX = width / 2;
		int centerY = height / 2;
		int radius = size / 2;
		paint.setShader(null);
		paint.setColor(fillColor);

		canvas.drawCircle(centerX, centerY, radius, paint);
		// Starts at -90, the top, and sweeps clockwise 3.6 degrees per unit, so 25 gives 90
		// degrees, a quarter, and 100 closes the circle.
		drawSector(centerX, centerY, -90, 3.6f * value, radius, canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setValue(int value) {
        this.value = value;
        invalidate();
    }

	public SimplePieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}
}
