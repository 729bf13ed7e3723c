/*
 * Overlay that fills its area with a solid colour and then erases the middle by drawing a mask
 * bitmap with the CLEAR transfer mode. The radius defaults to four fifths of half the screen
 * width, the same figure SmartImageView.getSelectedImage uses. When resizeOnDraw is set, the
 * radius becomes half the view's width instead. The background and mask bitmaps are built on the
 * first draw and kept.
 */
package com.daltadex.button.avator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.daltadex.button.R;
import com.daltadex.library.utils.ResourcesLibrary;
import com.daltadex.library.utils.ScreenLibrary;

public class TransparencyView extends View {


	public TransparencyView(Context context) {
		super(context);
		init(context);
	}

	public TransparencyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TransparencyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 获取圆形裁图半径
	 */
	int radius;

	Bitmap background;

	/**
	 * Built from radius on the first draw and kept, so a radius set later does not resize it.
	 */
	Bitmap circleMask;
	Paint paint;
	Rect bounds;
	PorterDuffXfermode clearMode;
	int bgColor;
	boolean resizeOnDraw;
	Context context;

	private void init(Context context) {
		this.context = context;
		// 半径为屏幕宽度的一半的4/5
		setRadius((ScreenLibrary.getScreenSize(this.context).x >> 1) * 4 / 5);

		clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
		paint = new Paint();


		bgColor = ResourcesLibrary.getColor(this.context, R.color.avatar_preview_circle_background);

	}

	private void setRadius(int r) {
		radius = r;
		bounds = new Rect(0, 0, radius * 2, radius * 2);
	}

	Bitmap createCircleBitmap(int radius) {
		Bitmap resultBitmap = Bitmap.createBitmap(radius * 2, radius * 2,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(resultBitmap);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		paint.setColor(0xffffcc44);

		canvas.drawCircle(radius, radius, radius, paint);

		return resultBitmap;
	}

	Bitmap createColorBitmap(int width, int height) {
		Bitmap colorBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas bgCanvas = new Canvas(colorBitmap);
		Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bgPaint.setColor(bgColor);
		Rect bgRect = new Rect(0, 0, width, height);
		bgCanvas.drawRect(bgRect, bgPaint);
		return colorBitmap;
	}

	// 获取半径
	public int getAvatorRadius() {
		return radius;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();


		if (resizeOnDraw) {
			setRadius(width/2);
		}

		paint.setAntiAlias(true); // set antialias

		// Drawing happens on an offscreen layer so that CLEAR erases only this layer's colour.
		// Once the layer is restored, whatever lies behind the view shows through the hole.
		int restoreCount = canvas.saveLayer(0.0f, 0.0f, width, height, null,
				Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
						| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
						| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
						| Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		paint.setShader(null);

		if (background == null) {
			background = createColorBitmap(width, height);
		}

		canvas.drawBitmap(background, 0, 0, paint);

		if (circleMask == null) {
			circleMask = createCircleBitmap(radius);
		}

		paint.setXfermode(clearMode);

		// Centres the mask; for a 1080x1920 view with radius 432, its top-left is (108, 528).
		canvas.drawBitmap(circleMask, (width / 2 - radius),
				(height / 2 - radius), paint);

		// Reset so later draws with this shared paint do not clear.
		paint.setXfermode(null);

		// Restore
		canvas.restoreToCount(restoreCount);

	}

	@Override
	public void setBackgroundResource(int resid) {
		// Reads the resource as the overlay colour instead of setting a View background. The
		// colour takes effect only when onDraw builds a new background bitmap, which it does while
		// background is null.
		bgColor = ResourcesLibrary.getColor(context, resid);
	}
}
