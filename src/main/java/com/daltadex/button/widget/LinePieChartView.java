package com.daltadex.button.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.daltadex.button.R;
import com.daltadex.button.ResourceIds;

/**
 * A ring with three modes. Radar mode (the start mode when the showAnim attribute is true) draws
 * a sweep that points at radarRadian degrees, turned by an ObjectAnimator on "radarRadian".
 * Progress mode draws an arc of radarRadian percent. With both off the ring is drawn whole, as a
 * finished result.
 */
public class LinePieChartView extends View {

	private static final float SWEEP_DEGREES = 60f;

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private boolean radarMode;
	/**
	 * Progress mode takes precedence over radar mode in onDraw.
	 */
	private boolean progressMode = false;
	private float radarRadian = 0f;

	public LinePieChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
				ResourceIds.LinePieChartView, 0, 0);
		// Radar mode is on unless the XML sets showAnim to false.
		radarMode = array.getBoolean(ResourceIds.LinePieChartView_showAnim, true);
		array.recycle();
		float density = getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(2 * density);
		ringPaint.setColor(getResources().getColor(R.color.widget_chart_ring));
		accentPaint.setStyle(Paint.Style.STROKE);
		accentPaint.setStrokeWidth(4 * density);
		accentPaint.setColor(getResources().getColor(R.color.widget_chart_accent));
		sweepPaint.setStyle(Paint.Style.FILL);
		sweepPaint.setColor(getResources().getColor(R.color.widget_chart_sweep));
	}

	public void setRadarMode(boolean radarMode) {
		this.radarMode = radarMode;
		invalidate();
	}

	public void setProcessBarModel(boolean progressMode) {
		this.progressMode = progressMode;
		invalidate();
	}

	/**
	 * The sweep angle in degrees in radar mode, the percentage in progress mode.
	 */
	public void setRadarRadian(float radarRadian) {
		this.radarRadian = radarRadian;
		invalidate();
	}

	public float getRadarRadian() {
		return radarRadian;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Inset by the widest stroke so the accent ring is not clipped at the edges.
		float inset = accentPaint.getStrokeWidth();
		// For example, a 200x160 view at density 2 (stroke 8) gets a centred 144 px square, with
		// left 28 and top 8.
		float size = Math.min(getWidth(), getHeight()) - 2 * inset;
		float left = (getWidth() - size) / 2;
		float top = (getHeight() - size) / 2;
		bounds.set(left, top, left + size, top + size);
		if (progressMode) {
			canvas.drawOval(bounds, ringPaint);
			// Starts at 12 o'clock (-90) and runs clockwise at 3.6 degrees per percent, so 25
			// gives 90; values over 100 draw a full ring.
			canvas.drawArc(bounds, -90, Math.min(100f, radarRadian) * 3.6f, false, accentPaint);
		} else if (radarMode) {
			canvas.drawOval(bounds, ringPaint);
			// The 60 degree wedge ends at radarRadian measured from 12 o'clock, so it trails the
			// pointer as the angle grows.
			canvas.drawArc(bounds, radarRadian - 90 - SWEEP_DEGREES, SWEEP_DEGREES, true, sweepPaint);
		} else {
			canvas.drawOval(bounds, accentPaint);
		}
	}
}
