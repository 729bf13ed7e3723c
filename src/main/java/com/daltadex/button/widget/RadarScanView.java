package com.daltadex.button.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.daltadex.button.R;
import com.daltadex.button.ResourceIds;

/**
 * A radar screen: three rings inside a margin of ringMargin pixels, a sweep turned by startScan,
 * and a pulse that grows from the centre to a ring set by the signal strength (setRssi), strong
 * signals near the centre. The icon attribute is drawn in the centre. After update, each ring is
 * labelled with its distance, the outer ring being the compass scale.
 */
public class RadarScanView extends View {

	private static final float SWEEP_DEGREES = 45f;
	/**
	 * The weakest and strongest RSSI (dBm) the pulse distinguishes.
	 */
	private static final int RSSI_WEAK = -100;
	private static final int RSSI_STRONG = -40;

	/**
	 * The margin between the view edge and the outer ring, in pixels.
	 */
	public int ringMargin;

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pulsePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private final Drawable icon;
	private final ValueAnimator sweepAnimator;
	private final ValueAnimator pulseAnimator;
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float signalFraction = 1f;
	private float scale = 0f;

	public RadarScanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
				ResourceIds.CusRadarScanView, 0, 0);
		icon = array.getDrawable(ResourceIds.CusRadarScanView_icon);
		array.recycle();
		float density = getResources().getDisplayMetrics().density;
		// Public and read on every draw, so changing it takes effect at the next redraw.
		ringMargin = (int) (20 * density);
		int color = getResources().getColor(R.color.widget_radar_color);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(density);
		ringPaint.setColor(color);
		sweepPaint.setColor(color);
		sweepPaint.setAlpha(64);
		pulsePaint.setStyle(Paint.Style.STROKE);
		pulsePaint.setStrokeWidth(2 * density);
		pulsePaint.setColor(color);
		labelPaint.setColor(color);
		labelPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
		RadarFrameListener frameListener = new RadarFrameListener(this);
		sweepAnimator = ValueAnimator.ofFloat(0f, 360f);
		sweepAnimator.setDuration(3000);
		sweepAnimator.setInterpolator(new LinearInterpolator());
		sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
		sweepAnimator.addUpdateListener(frameListener);
		pulseAnimator = ValueAnimator.ofFloat(0f, 1f);
		pulseAnimator.setDuration(1500);
		pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
		pulseAnimator.addUpdateListener(frameListener);
	}

	public void startScan() {
		// Repeated calls leave a running sweep alone instead of restarting it from 0.
		if (!sweepAnimator.isStarted()) {
			sweepAnimator.start();
		}
	}

	public void stopScan() {
		sweepAnimator.cancel();
		invalidate();
	}

	public void stopPulse() {
		pulseAnimator.cancel();
		invalidate();
	}

	/**
	 * Sets the signal strength in dBm and starts the pulse if it is not running.
	 */
	public void setRssi(int rssi) {
		// Maps -100..-40 dBm onto 0..1. For example, -70 dBm gives 0.5, so signalFraction is 0.5.
		// Values outside the range are clamped.
		float strength = (float) (rssi - RSSI_WEAK) / (RSSI_STRONG - RSSI_WEAK);
		signalFraction = 1f - Math.max(0f, Math.min(1f, strength));
		if (!pulseAnimator.isStarted()) {
			pulseAnimator.start();
		}
		invalidate();
	}

	/**
	 * Takes CompassView's scale (the distance at the outer ring) for the ring labels; the tick
	 * step and the distance per step are not drawn here.
	 */
	public void update(float scale, float step, float span) {
		// Only a changed scale triggers a redraw.
		if (this.scale != scale) {
			this.scale = scale;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy) - ringMargin;
		// Nothing is drawn when the view is smaller than twice the margin.
		if (radius <= 0) {
			return;
		}
		for (int i = 1; i <= 3; i++) {
			canvas.drawCircle(cx, cy, radius * i / 3, ringPaint);
			if (scale > 0) {
				// Labels the inner, middle and outer rings with a third, two thirds and the whole
				// of scale. A scale of 300 gives 100, 200 and 300.
				canvas.drawText(String.valueOf(Math.round(scale * i / 3)), cx + 4,
						cy - radius * i / 3 - 4, labelPaint);
			}
		}
		if (sweepAnimator.isStarted()) {
			bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
			float angle = (Float) sweepAnimator.getAnimatedValue();
			// The -90 puts angle 0 at the top, and the wedge trails behind the leading edge by
			// SWEEP_DEGREES.
			canvas.drawArc(bounds, angle - 90 - SWEEP_DEGREES, SWEEP_DEGREES, true, sweepPaint);
		}
		if (pulseAnimator.isStarted()) {
			float fraction = (Float) pulseAnimator.getAnimatedValue();
			// The pulse grows to at least 15% of the radius, so the strongest signals stay
			// visible.
			float target = radius * Math.max(0.15f, signalFraction);
			// The pulse fades as it grows, becoming fully transparent at the end of each cycle.
			pulsePaint.setAlpha((int) (255 * (1 - fraction)));
			canvas.drawCircle(cx, cy, target * fraction, pulsePaint);
		}
		if (icon != null) {
			// The icon is capped at the radius in each dimension and kept centred.
			int half = Math.min(icon.getIntrinsicWidth(), (int) radius) / 2;
			int halfHeight = Math.min(icon.getIntrinsicHeight(), (int) radius) / 2;
			icon.setBounds((int) cx - half, (int) cy - halfHeight, (int) cx + half,
					(int) cy + halfHeight);
			icon.draw(canvas);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Both animators repeat forever, so they are stopped here rather than left invalidating a
		// detached view.
		sweepAnimator.cancel();
		pulseAnimator.cancel();
		super.onDetachedFromWindow();
	}
}
