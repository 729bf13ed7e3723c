/*
 * ImageButton that crops bitmap backgrounds to a circle. setBackground takes the bitmap out of a
 * BitmapDrawable and passes it to cropToCircle. cropToCircle paints a filled circle into a new
 * ARGB_8888 bitmap of the same size and draws the source over it with SRC_IN. The result is then
 * set as the background.
 */
package com.daltadex.button.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class CircleImageButton extends ImageButton {

	public CircleImageButton(Context context) {
		super(context);
	}

	public CircleImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * The circle's center and radius come from the width alone, so a 100x140 bitmap gets radius 50
	 * at (50,50) and its bottom 40 rows stay transparent.
	 */
	public Bitmap cropToCircle(Bitmap bitmap) {
		int width = bitmap.getWidth();
		Bitmap output = Bitmap.createBitmap(width, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		canvas.drawCircle(width / 2, width / 2, width / 2, paint);
		// SRC_IN keeps source pixels only where the circle was painted.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}
	
	/**
	 * Circle cropping applies only when the background is a BitmapDrawable that holds a bitmap.
	 * Any other drawable is set as it is.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void setBackground(Drawable background) {
		BitmapDrawable bg = background instanceof BitmapDrawable ? (BitmapDrawable) background : null;
		if (null == bg) {
			super.setBackground(background);
		} else {
			Bitmap bitmap = bg.getBitmap();
			if (null == bitmap) {
				super.setBackground(background);
			} else {
				Bitmap output = this.cropToCircle(bitmap);
				super.setBackground(new BitmapDrawable(output));
			}
		}
	}
}
