package com.daltadex.button.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

/**
 * A dialog of a given layout and theme, docked at the bottom of the screen. Its size is given in
 * scaled pixels (sp units), as callers derive it from the screen width.
 */
public class BottomDialog extends Dialog {

	private final int width;
	private final int height;
	private final int layoutRes;
	private final View.OnClickListener clickListener;

	/**
	 * @param clickListener set on the content view when not null
	 */
	public BottomDialog(Activity activity, int width, int height, int layoutRes, int styleRes,
			View.OnClickListener clickListener) {
		super(activity, styleRes);
		float scaledDensity = activity.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before the cast rounds to the nearest pixel: 101 sp at scaled density 1.5 is
		// 151.5, giving 152.
		this.width = (int) (width * scaledDensity + 0.5f);
		this.height = (int) (height * scaledDensity + 0.5f);
		this.layoutRes = layoutRes;
		this.clickListener = clickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Inflated without a parent, so the layout's root size is ignored; the window size comes
		// from setLayout below.
		View content = getLayoutInflater().inflate(layoutRes, null);
		if (clickListener != null) {
			// Taps on the content background reach this listener; child views with their own
			// listeners keep theirs.
			content.setOnClickListener(clickListener);
		}
		setContentView(content);
		Window window = getWindow();
		window.setLayout(width, height);
		window.setGravity(Gravity.BOTTOM);
	}
}
