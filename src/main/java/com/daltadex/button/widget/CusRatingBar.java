/*
 * Reads its attributes once in the constructor; setRate is the only later change to the lit count
 * and redraws. onDraw splits the width inside the padding into maxRate equal slots and centres one
 * circle in each slot, colouring it by whether its index is below rate.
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
 * A row of maxRate dots, the first rate of them in rateColor and the rest in unrateColor.
 */
public class CusRatingBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int maxRate;
	private final int rateColor;
	private final int unrateColor;
	private int rate;

	public CusRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
				ResourceIds.CusRatingBar, 0, 0);
		// Clamping to at least 1 keeps the division by maxRate in onDraw valid and draws at least
		// one dot; the default is 5.
		maxRate = Math.max(1, array.getInt(ResourceIds.CusRatingBar_maxRate, 5));
		// The initial rate is taken as given, so a value above maxRate lights every dot and a
		// negative one lights none.
		rate = array.getInt(ResourceIds.CusRatingBar_curRate, 0);
		rateColor = array.getColor(ResourceIds.CusRatingBar_rateColor, 0xFF4CAF50);
		unrateColor = array.getColor(ResourceIds.CusRatingBar_unrateColor, 0xFFDDDDDD);
		array.recycle();
	}

	/**
	 * Sets how many dots are lit, clamped into 0..maxRate.
	 */
	public void setRate(int rate) {
		this.rate = Math.max(0, Math.min(maxRate, rate));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: width 200 with no padding and maxRate 5 gives slots of 40 px; with height 30
		// the radius is min(40, 30) / 2 * 0.7 = 10.5.
		float slot = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / maxRate;
		float radius = Math.min(slot, getHeight() - getPaddingTop() - getPaddingBottom()) / 2 * 0.7f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < maxRate; i++) {
			paint.setColor(i < rate ? rateColor : unrateColor);
			// Dot i is centred in its slot, e.g. i = 2 with 40 px slots sits at 80 + 20 = 100.
			canvas.drawCircle(getPaddingLeft() + slot * i + slot / 2, cy, radius, paint);
		}
	}
}
