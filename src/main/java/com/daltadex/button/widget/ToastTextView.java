package com.daltadex.button.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.daltadex.button.R;

/**
 * An in-layout toast: a text strip shown on a success or error colour that fades in and hides
 * itself after two seconds, or earlier through hide().
 */
public class ToastTextView extends TextView {

	private static final long SHOW_MS = 2000;
	private static final long FADE_MS = 200;

	/**
	 * One task instance for the view's lifetime, so removeCallbacks in show() and hide() can find
	 * a pending one.
	 */
	private final Runnable hideTask = new ToastHideTask(this);

	public ToastTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showSuccess(String text) {
		show(text, getResources().getColor(R.color.widget_toast_success));
	}

	public void showError(String text) {
		show(text, getResources().getColor(R.color.widget_toast_error));
	}

	private void show(String text, int color) {
		// Drops the hide scheduled by an earlier show, so a toast replacing another gets its full
		// two seconds.
		removeCallbacks(hideTask);
		setText(text);
		setBackgroundColor(color);
		// Stop a fade still running from an earlier show before alpha is reset to 0; otherwise it
		// would keep writing alpha over the new fade.
		animate().cancel();
		setAlpha(0f);
		setVisibility(View.VISIBLE);
		animate().alpha(1f).setDuration(FADE_MS);
		postDelayed(hideTask, SHOW_MS);
	}

	/**
	 * Hides the toast now.
	 */
	public void hide() {
		removeCallbacks(hideTask);
		animate().cancel();
		setVisibility(View.GONE);
	}
}
