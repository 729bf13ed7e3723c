/*
 * View that shows a bitmap under a shared ZoomModel and can return its centre crop as a bitmap.
 * Images arrive by Uri, Bitmap or path. The first two are decoded with a sample size that shrinks
 * large pictures; after any of the three, the aspect factor scale is recomputed and the view
 * redrawn. onDraw turns the model's pivot and zoom into a source window on the image, clipped to
 * its edges. The view observes the model, so each model change redraws it.
 */
package com.daltadex.button.avator;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;

import com.daltadex.button.widget.ZoomModel;
import com.daltadex.library.utils.ScreenLibrary;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Observable;
import java.util.Observer;

public class SmartImageView extends View implements Observer {

	private ZoomModel zoomState;

	//各种工具
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect srcRect = new Rect();
	private final Rect dstRect = new Rect();

	//图片缩放因子
	private float scale;

	//图像位图
	private Bitmap image;
	//上下文
	private Context context;

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setContext(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}

	public SmartImageView(Context context) {
		super(context);
		setContext(context);
	}

	/**
	 * 计算不同位图处理因子
	 */
	private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

		final double width = options.outWidth;
		final double height = options.outHeight;

		int sampleSize;

		// reqHeight works as a target pixel count, not a height: the factor is the smallest whole
		// n with width*height/n² at most reqHeight. Example: 4000x3000 against 90000 gives
		// ceil(sqrt(133.3)) = 12, decoding about 333x250.
		if (reqHeight == -1) {
			sampleSize = 1;
		} else {
			sampleSize = (int) Math.ceil(Math.sqrt(height * width / reqHeight));
		}

		//当设置宽度时，计算要通过什么进行处理
		int roundedSize;
		// A given reqWidth yields how many times it fits into the shorter side, and that replaces
		// the pixel-count factor only if it is not smaller. With reqWidth -1, as both callers
		// pass, roundedSize 128 leaves the pixel-count factor unchanged.
		if (reqWidth == -1) {
			roundedSize = 128;
		} else {
			roundedSize = (int) Math.min(Math.floor(width / reqWidth), Math.floor(height / reqWidth));
		}

		//查看满足条件
		if (roundedSize >= sampleSize) {
			if (reqHeight == -1 && reqWidth == -1) {
				sampleSize = 1;
			} else {
				if (reqWidth != -1) {
					sampleSize = roundedSize;
				}
			}
		}

		return sampleSize;
	}

	/**
	 * 根据Uri解析图片
	 */
	private Bitmap decodeUri(Uri uri) {
		Bitmap image = null;
		InputStream stream1 = null;
		InputStream stream2 = null;

		try {
			stream1 = openUriStream(uri);

			final BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions, so the factor is known before any pixels
			// are allocated. That pass consumes the stream, so a second stream is opened for the
			// real decode.
			options.inJustDecodeBounds = true;

			image = BitmapFactory.decodeStream(stream1, null, options);

			//计算读取因子
			options.inSampleSize = calculateSampleSize(options, -1, 300 * 300);
			options.inJustDecodeBounds = false;

			stream2 = openUriStream(uri);

			image = BitmapFactory.decodeStream(stream2, null, options);

		} finally {
			if (stream1 != null) {
				try {
					stream1.close();
					stream2.close();
				} catch (IOException ex) {
				}
			}
		}

		return image;
	}

	private void refreshView() {
		updateScale();
		invalidate();
	}

	/**
	 * file: Uris are opened by path; other schemes go through the ContentResolver. A missing file
	 * returns null instead of throwing.
	 */
	private InputStream openUriStream(Uri uri) {
		InputStream stream = null;
		try {

			// 对于媒体库的Uri需要使用openInputStream读取
			String scheme = uri.getScheme();

			if (scheme.equals(ContentResolver.SCHEME_FILE)) {
				String path = uri.getPath();
				stream = new FileInputStream(path);

			} else {
				stream = context.getContentResolver().openInputStream(uri);
			}

		} catch (java.io.FileNotFoundException e) {
		}

		return stream;
	}

	/**
	 * 更新缩放因子
	 */
	private void updateScale() {
		if(image != null) {
			// Image aspect ratio divided by view aspect ratio, handed to getZoomX and getZoomY in
			// onDraw. Example: a 400x300 image in a 1000x1000 view gives 1.333. It is refreshed in
			// onLayout because the view has no size before layout.
			scale = (float)this.image.getWidth() / this.image.getHeight() / ((float)getWidth() / getHeight());
		}
	}

	/**
	 * 设置上下文
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 获取选中区域的图片
	 */
	public Bitmap getSelectedImage() {
		Bitmap resultBitmap = null;

		//缓存选中
		this.setDrawingCacheEnabled(true);
		Bitmap cacheBitmap = this.getDrawingCache();

		if(cacheBitmap != null) {
			//The width of the bitmap, in pixels.
			int actWidth = cacheBitmap.getWidth();
			//The height of the bitmap
			int actHeight = cacheBitmap.getHeight();

			Point screenSize = ScreenLibrary.getScreenSize(this.getContext());
			//求取半径（屏幕宽度/2 * 4/5）
			int actRadius = (screenSize.x >> 1) * 4 / 5;

			resultBitmap = Bitmap.createBitmap(actRadius * 2, actRadius * 2, Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(resultBitmap);

			//获取Rect
			Rect src = new Rect(actWidth / 2 - actRadius, actHeight / 2 - actRadius,
					actWidth / 2 + actRadius, actHeight / 2 + actRadius);

			//获取RectF
			RectF dest = new RectF(0, 0, actRadius * 2, actRadius * 2);

			//定义画笔
			Paint paint = new Paint();
			paint.setShader(null);
			paint.setXfermode(null);
			canvas.drawBitmap(cacheBitmap, src, dest, paint);

		}

		return resultBitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (this.image != null && zoomState != null) {

			//设置抗锯齿
			paint.setAntiAlias(true);

			Bitmap displayBitmap = Bitmap.createBitmap(this.image);

			int canvasWidth = getWidth();
			int canvasHeight = getHeight();
			int bitWidth = displayBitmap.getWidth();
			int bitHeight = displayBitmap.getHeight();

			float pivotX = zoomState.getPivotX();
			float pivotY = zoomState.getPivotY();

			// scaleX and scaleY are view pixels per image pixel, and pivot is a fraction of each
			// image side. Example: a 1000-wide view, a 500-wide bitmap and zoom 1 give scaleX 2;
			// pivot 0.5 then gives left 250 - 250 = 0 and right 0 + 500 = 500.
			float scaleX = (canvasWidth * zoomState.getZoomX(scale)) / bitWidth;
			float scaleY = (canvasHeight * zoomState.getZoomY(scale)) / bitHeight;

			srcRect.left = (int)(pivotX * bitWidth - canvasWidth / (2 * scaleX));
			srcRect.top = (int)(pivotY * bitHeight - canvasHeight / (2 * scaleY));
			srcRect.right = (int)(srcRect.left + canvasWidth / scaleX);
			srcRect.bottom = (int)(srcRect.top + canvasHeight / scaleY);

			dstRect.left = 0;
			dstRect.top = 0;
			dstRect.right = getWidth();
			dstRect.bottom = getHeight();


			// Where the window overshoots an image edge, the source is clamped to that edge and
			// the matching destination edge moves inward by the overshoot times the scale. The
			// image keeps its scale and that strip of the view stays empty. Example: left -50 at
			// scaleX 2 moves dstRect.left to 100.
			if (srcRect.left < 0) {
				dstRect.left += -srcRect.left * scaleX;
				srcRect.left = 0;
			}
			if (srcRect.right > bitWidth) {
				dstRect.right -= (srcRect.right - bitWidth) * scaleX;
				srcRect.right = bitWidth;
			}
			if (srcRect.top < 0) {
				dstRect.top += -srcRect.top * scaleY;
				srcRect.top = 0;
			}
			if (srcRect.bottom > bitHeight) {
				dstRect.bottom -= (srcRect.bottom - bitHeight) * scaleY;
				srcRect.bottom = bitHeight;
			}

			// 绘制图片
			canvas.drawBitmap(displayBitmap, srcRect, dstRect, paint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		updateScale();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);


	}

	public void setImage(Bitmap bitmap) {
		// Encodes the bitmap in memory and decodes it back, so it goes through the same
		// sampling as setImageUri.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		byte[] data = out.toByteArray();
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = calculateSampleSize(options, -1, 300 * 300);
		options.inJustDecodeBounds = false;

		image = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		refreshView();
	}

	public void setImageUri(Uri uri) {
		image = decodeUri(uri);
		refreshView();
	}

	/** Shows the image file at path at full resolution, without the sampling setImageUri applies. */
	public void setImageNoCompress(String path) {
		image = BitmapFactory.decodeFile(path);
		refreshView();
	}

	/**
	 * Detaches from any earlier model first, so only the current model triggers redraws; state
	 * must not be null.
	 */
	public void setZoomState(ZoomModel state) {
		if (zoomState != null) {
			zoomState.deleteObserver(this);
		}

		zoomState = state;
		zoomState.addObserver(this);
		invalidate();
	}

	@Override
	public void update(Observable observable, Object data) {
		invalidate();
	}
}
