/*
 * Draws a compass rose of four ticked axes with eight direction labels, plus a pulsing dot for
 * each tagged marker placed by angle and distance. onDraw scales marker distances so the shared
 * static scale reaches an axis end, and it reports scale and tick spacing to the distance listener
 * on every draw. updateMarker and updateScale both move scale. resetRotation and endRotation run
 * one rotation back to 0 at a time.
 */
package com.daltadex.button.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;

import com.daltadex.button.R;
import com.daltadex.library.utils.ResourcesLibrary;
import com.daltadex.library.utils.ScreenLibrary;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CompassView extends View {

	private SensorManager sensorManager;
	private SensorEventListener sensorListener;
	private Paint linePaint;
	private Paint textPaint;
	private int padding;
	private int tickLength;
	private int dotRadius;
	private int normalColor;

	/**
	 * Kept in insertion order; tags are not checked for uniqueness, so findMarker returns the
	 * earliest marker with a given tag.
	 */
	private List<CompassDrawState> markers;

	float rotation = 0;
	/**
	 * True from resetRotation until endRotation, so a second resetRotation in between does
	 * nothing.
	 */
	boolean rotating = false;

	float offset;
	OnAngleChangedListener bearingListener;
	private OnVectorChangedListener distanceListener;
	/**
	 * Static, so it is shared by every CompassView and kept after a view goes away. It starts at
	 * 600, the marker distance that is drawn at the end of an axis.
	 */
	private static float scale = 600;
	
	public CompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		sensorListener = new CompassSensorListener(this);
		offset = 0;
		normalColor = ResourcesLibrary.getColor(context, R.color.radar_line_normal_color);

		float density = ScreenLibrary.getDensity(context);
		tickLength = ScreenLibrary.dip2px(15f, density);
		padding = ScreenLibrary.realPxFrom1x(20, density);
		dotRadius = ScreenLibrary.dip2px(3.5f, density);
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setStrokeWidth(ScreenLibrary.realPxFrom1x(1, density));
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(normalColor);

		float ssd = ScreenLibrary.getScaledDensity(context);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(ScreenLibrary.sp2px(10f, ssd));
		textPaint.setColor(normalColor);

		markers = new ArrayList<CompassDrawState>();
	}

	/**
	 * Of j = 1..11, only 1, 3, 9 and 11 pass both filters. Each gets a full tick at start + j*step
	 * and half ticks half a step above and below, so the band around the center, j = 6, stays
	 * clear.
	 */
	private void drawTicks(Canvas canvas, float x, float start, float step) {
		final float left = x - tickLength / 2;
		final float half = x - tickLength / 4;
		for (int j = 1; j < 12; j++) {
			if (j % 2 == 0) {
				continue; 
			}
			if (j > 4 && j < 8) {
				continue; 
			}
			canvas.drawLine(left, start + j * step, left + tickLength, start + j * step, linePaint);
			canvas.drawLine(half, start + j * step - step / 2, half + tickLength / 2, start + j
					* step - step / 2, linePaint);
			canvas.drawLine(half, start + j * step + step / 2, half + tickLength / 2, start + j
					* step + step / 2, linePaint);
		}
	}

	/**
	 * A marker is drawn at its angle in degrees; its distance is scaled so
	 * that scale maps to length, e.g. 300 with scale 600 lands halfway.
	 */
	private void drawMarkers(Canvas canvas, int x, int y, int length) {
		Iterator<CompassDrawState> iter = markers.iterator();
		while (iter.hasNext()) {
			CompassDrawState state = iter.next();
			// With 90 already subtracted and y growing downward, an input angle of 90 lands
			// straight right of center and 180 straight below.
			double angle = Math.toRadians(state.angle);
			canvas.drawCircle(x + (float) (Math.cos(angle) * state.distance * (length / scale)),
					y
							+ (float) (Math.sin(angle) * state.distance
									* (length / scale)), dotRadius, state.paint);
		}
	}

	/**
	 * The int tag is stored in the tag field and looked up there; returns the first match or
	 * null.
	 */
	public CompassDrawState findMarker(int tag) {
		CompassDrawState one = null;
		Iterator<CompassDrawState> iter = markers.iterator();
		while (iter.hasNext()) {
			CompassDrawState i = iter.next();
			if (i.tag == tag) {
				one = i;
				break;
			}
		}
		return one;
	}

	/**
	 * Uses the orientation sensor at game rate and delivers to the CompassSensorListener made in
	 * the constructor; unregisterSensor removes it again.
	 */
	public void registerSensor() {
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void addMarker(float angle, float distance, int tag) {
		addMarker(angle, distance, tag, normalColor);
	}

	/**
	 * Each marker gets its own fill paint, whose alpha pulses between 255 and 32 every second,
	 * reversing forever after a 300 ms delay. The pulse starts from a CompassStartTask posted to
	 * this view, after the marker is already in the list.
	 */
	public void addMarker(float angle, float distance, int tag, int color) {
		final CompassDrawState one = new CompassDrawState(this);
		one.tag = tag;
		one.angle = angle - 90;
		one.distance = distance;
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		ObjectAnimator animator = ObjectAnimator.ofInt(paint, "alpha", 255, 32);
		animator.setDuration(1000);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.setStartDelay(300);
		one.paint = paint;
		one.animator = animator;
		markers.add(one);
		post(new CompassStartTask(this, one));
	}

	public void updateMarker(int tag, float angle, float distance) {
		CompassDrawState one = findMarker(tag);
		if (null != one) {
			// As in addMarker, 90 is subtracted so angle 0 points up.
			one.angle = angle - 90;
			one.distance = distance;
			// Auto-zoom runs only with exactly two markers and a positive distance, moving scale
			// by at most 100 per call. For example, scale 600 with distance 150 (under 200) gives
			// 500, and scale 300 with distance 250 (over 240) gives 400. No redraw is requested.
			if (markers.size() == 2 && one.distance > 0) {
				if (scale > 100 && one.distance < scale/3) {
					scale -= 100;
				} else if (scale < 600 && one.distance > scale * 0.8f ) {
					scale += 100;
				}
			}
		}
	}

	public void unregisterSensor() {
		sensorManager.unregisterListener(sensorListener);
	}

	public void resetRotation() {
		if (!rotating) {
			rotating = true;
			RotateAnimation rotation = new RotateAnimation(CompassView.this.rotation, 0,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotation.setDuration(200);
			startAnimation(rotation);
			CompassView.this.rotation = 0;
		}
	}
	
	public void endRotation() {
		rotating = false;
	}
	
	/**
	 * Markers with a distance of 0 or less (no position yet) are skipped, so they leave the scale
	 * unchanged.
	 */
	public void updateScale() {
		// The loop runs only with two markers or fewer, and each positive distance replaces factor
		// in turn. Starting from 600, a marker at 100 gives 200 (doubled, being under 300), and
		// one at 400 gives 200 (halved).
		float factor = scale;
		if (markers.size() <= 2) {
			Iterator<CompassDrawState> iterator = markers.iterator();
			while(iterator.hasNext()) {
				CompassDrawState marker = iterator.next();
				if (marker.distance <= 0) {
					continue;
				}
				if (marker.distance < factor/2) {
					factor = marker.distance * 2;
				} else {
					factor = marker.distance / 2;
				}
			}
		}
		scale = factor;
	}

	protected void onDraw(Canvas canvas) {
		final int h = getHeight();
		final int w = getWidth();
		// e is the side of the largest centered square and r is half of it; the rose is laid out
		// inside that square.
		final int e = h > w ? w : h;
		final int r = e / 2;
		final int centerX = w / 2;
		final int centerY = h / 2;
		
		final int EDGE_PADDING = (int) textPaint.measureText("N");
		
		float x = centerX;
		float y = (h - e) / 2 + padding;
		float xt = centerX;
		float yt = (h - e) / 2 + e - padding;
		// An axis runs from padding below the square's top to padding above its bottom in 12
		// steps. For example, a 300 px square with padding 20 gives 20 to 280 and a step of about
		// 21.7.
		float step = (yt - y) / 12f;
		
		canvas.drawLine(x, y - EDGE_PADDING, xt, yt + EDGE_PADDING, linePaint);
		drawTicks(canvas, x, y, step);

		// The same axis and ticks are drawn again, turned 90, 45 and -45 degrees about the center;
		// save and restore keep each turn from adding to the next.
		canvas.save();
		canvas.rotate(90, centerX, centerY);
		canvas.drawLine(x, y - EDGE_PADDING, xt, yt + EDGE_PADDING, linePaint);
		drawTicks(canvas, x, y, step);
		canvas.restore();

		canvas.save();
		canvas.rotate(45, centerX, centerY);
		canvas.drawLine(x, y - EDGE_PADDING, xt, yt + EDGE_PADDING, linePaint);
		drawTicks(canvas, x, y, step);
		canvas.restore();

		canvas.save();
		canvas.rotate(-45, centerX, centerY);
		canvas.drawLine(x, y - EDGE_PADDING, xt, yt + EDGE_PADDING, linePaint);
		drawTicks(canvas, x, y, step);
		canvas.restore();
		
		
		if (null != distanceListener) {
			// The third value is the distance one tick stands for. An axis is 2 * scale long in 12
			// steps, so scale 600 gives 100 per tick.
			distanceListener.onCompassUpdate(scale, step, scale * 2 / 12);
		}
		
		// Diagonal labels sit on radius r at -45 (upper right), 45, 135 and -135 degrees. Each is
		// rotated about its own drawing point and shifted by D and DIVISOR.
		float enX = centerX
				+ (float) (Math.cos(Math.toRadians(-45)) * r);
		float enY = centerY
				+ (float) (Math.sin(Math.toRadians(-45)) * r);
		
		final int D = (int) textPaint.measureText("EN") / 3;
		final int DIVISOR = (int) textPaint.measureText("EN") / 2;
		canvas.save();
		canvas.rotate(45, enX - D - DIVISOR, enY - D + DIVISOR);
		canvas.drawText("EN", enX - D - DIVISOR, enY - D + DIVISOR, textPaint);
		canvas.restore();

		float esX = centerX
				+ (float) (Math.cos(Math.toRadians(45)) * r);
		float esY = centerY
				+ (float) (Math.sin(Math.toRadians(45)) * r);
		canvas.save();
		canvas.rotate(135, D + esX - DIVISOR, esY - D - DIVISOR);
		canvas.drawText("ES", esX + D - DIVISOR, esY - D - DIVISOR, textPaint);
		canvas.restore();

		float wsX = centerX
				+ (float) (Math.cos(Math.toRadians(135)) * r);
		float wsY = centerY
				+ (float) (Math.sin(Math.toRadians(135)) * r);
		canvas.save();
		canvas.rotate(-135, D * 2 + wsX + DIVISOR, D + wsY - DIVISOR);
		canvas.drawText("WS", wsX + D * 2 + DIVISOR, wsY + D - DIVISOR, textPaint);
		canvas.restore();

		float wnX = centerX
				+ (float) (Math.cos(Math.toRadians(-135)) * r);
		float wnY = centerY
				+ (float) (Math.sin(Math.toRadians(-135)) * r);
		canvas.save();
		canvas.rotate(-45, wnX - D + DIVISOR, D * 2 + wnY + DIVISOR);
		canvas.drawText("WN", wnX - D + DIVISOR, wnY + D * 2 + DIVISOR, textPaint);
		canvas.restore();
		
		final int NORTH_WIDTH = (int) textPaint.measureText("N");
		final int NORTH_HEIGHT = (int) textPaint.measureText("N");
		
		// N sits centered at the square's top and S upside down at its bottom. W and E are turned
		// -90 and 90 degrees near the view's edges, not the square's.
		canvas.drawText("N", centerX - NORTH_WIDTH / 2, (h-e)/2 + NORTH_WIDTH/2 + NORTH_HEIGHT, textPaint);
		
		canvas.save();
		canvas.rotate(180, NORTH_WIDTH/2 + centerX, (h-e)/2+e - NORTH_WIDTH/2 - NORTH_HEIGHT);
		canvas.drawText("S", NORTH_WIDTH/2 + centerX, (h-e)/2+e - NORTH_WIDTH/2 - NORTH_HEIGHT, textPaint);
		canvas.restore();
		
		final int t = (int) textPaint.measureText("W");
		canvas.save();
		canvas.rotate(-90, NORTH_WIDTH/2 + NORTH_HEIGHT, t/2 + centerY);
		canvas.drawText("W", NORTH_WIDTH/2 + NORTH_HEIGHT, t/2 + centerY, textPaint);
		canvas.restore();
		
		canvas.save();
		canvas.rotate(90, w - NORTH_WIDTH/2 - NORTH_HEIGHT, centerY - NORTH_WIDTH/2);
		canvas.drawText("E", w - NORTH_WIDTH/2 - NORTH_HEIGHT, centerY - NORTH_WIDTH/2, textPaint);
		canvas.restore();

		// Draw target dots.
		drawMarkers(canvas, centerX, centerY, r - padding);
	}

	/**
	 * Stops the markers' endless pulsing, which would otherwise keep this view alive.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		for (CompassDrawState marker : markers) {
			marker.animator.cancel();
		}
	}

	public void setOnBearingChangedListener(OnAngleChangedListener listener) {
		this.bearingListener = listener;
	}
	
	public void setOnDistanceChangedListener(OnVectorChangedListener listener) {
		this.distanceListener = listener;
	}
	
	/**
	 * An overload next to View.setPadding(int, int, int, int). It changes only the rose inset used
	 * by onDraw, not the layout padding, and requests no redraw.
	 */
	public void setPadding(int padding) {
		this.padding = padding;
	}
}
