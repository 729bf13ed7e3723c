package com.daltadex.button.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

import com.daltadex.button.R;

/**
 * The one out-of-range alert bubble: a pulsing icon shown at a screen point. A tap on it, or
 * dismissing it, closes it and tells the OnActionListener, which stops the alert.
 */
public class WinAnimPopup {

	/**
	 * getInstance takes no lock, so this singleton is meant to be used from one thread.
	 */
	private static WinAnimPopup instance;

	private PopupWindow popup;
	private View content;
	private OnActionListener callback;
	private boolean closing;

	private WinAnimPopup() {
	}

	public static WinAnimPopup getInstance() {
		if (instance == null) {
			instance = new WinAnimPopup();
		}
		return instance;
	}

	/**
	 * Closes the popup without animation and drops the instance.
	 */
	public static void destroy() {
		if (instance != null) {
			instance.dismiss(false);
			instance = null;
		}
	}

	public void setCallback(OnActionListener callback) {
		this.callback = callback;
	}

	/**
	 * Shows the popup with its top left corner at (x, y) on the activity's screen; moves it there
	 * when it is already shown.
	 */
	public void show(Activity activity, int x, int y) {
		if (popup != null && popup.isShowing()) {
			// Width and height of -1 keep the popup's current size; only the position changes.
			popup.update(x, y, -1, -1);
			return;
		}
		content = activity.getLayoutInflater().inflate(R.layout.widget_win_anim_popup, null);
		content.setOnClickListener(new PopupClickListener(this));
		popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Reset here so that a dismiss after a fresh show is not ignored.
		closing = false;
		popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, x, y);
		// Scales between 1x and 1.2x around the icon's centre, 500 ms each way, until the popup is
		// dismissed.
		Animation pulse = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		pulse.setDuration(500);
		pulse.setRepeatMode(Animation.REVERSE);
		pulse.setRepeatCount(Animation.INFINITE);
		content.startAnimation(pulse);
	}

	/**
	 * Closes the popup, fading it out first when animate is true.
	 */
	public void dismiss(boolean animate) {
		// closing stays true while the fade runs, so a second dismiss is ignored and the callback
		// is not run twice.
		if (popup == null || closing) {
			return;
		}
		closing = true;
		// A popup that is not on screen has nothing to fade, so it closes at once.
		if (animate && popup.isShowing()) {
			Animation fade = new AlphaAnimation(1f, 0f);
			fade.setDuration(300);
			// Keeps the content at alpha 0 once the fade ends instead of snapping back to opaque
			// before the window closes.
			fade.setFillAfter(true);
			fade.setAnimationListener(new PopupExitListener(this));
			content.startAnimation(fade);
		} else {
			finishDismiss();
		}
	}

	/**
	 * false closes the popup at once; true leaves it as it is.
	 */
	public void setVisible(boolean visible) {
		if (!visible) {
			dismiss(false);
		}
	}

	final void finishDismiss() {
		if (popup == null) {
			return;
		}
		popup.dismiss();
		// With popup null, repeated calls do nothing and the next show builds a new window.
		popup = null;
		content = null;
		closing = false;
		// The callback runs after the state is cleared, so it may call show again.
		if (callback != null) {
			callback.onAction();
		}
	}
}
