/*
 * Reads the dot count, dot size and two colours from the layout attributes, and onDraw spaces the
 * dots evenly on a circle, colouring the first rounded share of them. The setters only store a
 * value and invalidate, so each change shows on the next draw.
 */
package com.daltadex.button.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.daltadex.button.ResourceIds;

/**
 * A ring of point_count dots showing a percentage: from the top, clockwise, the share of dots
 * the value covers takes the value colour, the rest the bar colour.
 */
public class PointCircleView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int pointCount;
	private final float pointSize;
	private int barColor;
	private int valueBarColor;
	private float value = 0f;

	public PointCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
				ResourceIds.PointCircleView, 0, 0);
		// At least one dot, so the angle step 360 / pointCount in onDraw stays finite.
		pointCount = Math.max(1, array.getInt(ResourceIds.PointCircleView_point_count, 72));
		// The default of 3 dp is turned into pixels through the display density.
		pointSize = array.getDimension(ResourceIds.PointCircleView_point_size,
				3 * getResources().getDisplayMetrics().density);
		barColor = array.getColor(ResourceIds.PointCircleView_background_color, 0x40FFFFFF);
		valueBarColor = array.getColor(ResourceIds.PointCircleView_value_color, 0xFFFFFFFF);
		array.recycle();
	}

	/**
	 * Sets the percentage shown, clamped into 0..100.
	 */
	public void setValue(float percent) {
		value = Math.max(0f, Math.min(100f, percent));
		invalidate();
	}

	public void setBarColor(int color) {
		barColor = color;
		invalidate();
	}

	public void setValueBarColor(int color) {
		valueBarColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Insetting by the whole dot size keeps each dot, of radius pointSize / 2, inside the
		// view.
		float radius = Math.min(cx, cy) - pointSize;
		// With 72 dots, 50 percent lights 36; 1 percent gives 0.72, which rounds to 1 lit dot.
		int lit = Math.round(value * pointCount / 100f);
		for (int i = 0; i < pointCount; i++) {
			// Subtracting 90 degrees starts at the top, and because screen y grows downward,
			// rising angles run clockwise.
			double angle = Math.toRadians(360.0 * i / pointCount - 90);
			paint.setColor(i < lit ? valueBarColor : barColor);
			canvas.drawCircle(cx + (float) (Math.cos(angle) * radius),
					cy + (float) (Math.sin(angle) * radius), pointSize / 2, paint);
		}
	}
}
