package com.daltadex.button.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drags the boundary between a collapsible top view and the content below it. The offset (the
 * bottom view's top in pixels, reported through callback.onIndexChanged) runs from the top view's
 * mini height to its max height; on release it settles on the nearer end, or on the end a fling
 * points to. With a pull view (a refresh header shown below the expanded top view) the offset may
 * go past the max height: going past it calls onPullStart, passing the refresh threshold (the
 * header's height) calls onEnd, and releasing beyond the threshold starts the refresh (onCancel),
 * which holds the header open until finishRefresh.
 */
public class PullDownController {

	private static final int ANIMATION_MS = 200;
	/**
	 * The refresh threshold in dp while the pull view has not been laid out.
	 */
	private static final int DEFAULT_PULL_DP = 60;

	private final ScrollBoundsProvider topView;
	private final View pullView;
	private final HistogramTouchCallback callback;
	private final int touchSlop;
	private final int minFlingVelocity;
	private final int defaultPullDistance;

	private VelocityTracker velocityTracker;
	private ValueAnimator animator;
	private float startY;
	private int startOffset;
	/**
	 * -1 until the first offset is known; animateTo then starts from the top view's current
	 * height.
	 */
	private int offset = -1;
	private boolean moving;
	private boolean dragging;
	private boolean hasChild;
	private boolean pulling;
	private boolean pastThreshold;
	private boolean refreshing;

	/**
	 * @param bottomView the content below the top view, which the callback moves
	 * @param pullView the refresh header, or null when the screen has no pull-to-refresh
	 */
	public PullDownController(Context context, ScrollBoundsProvider topView, View bottomView,
			View pullView, HistogramTouchCallback callback) {
		this.topView = topView;
		this.pullView = pullView;
		this.callback = callback;
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		// Rounds to the nearest pixel: 60 dp at density 2.625 is 157.5, which becomes 158.
		defaultPullDistance = (int) (DEFAULT_PULL_DP
				* context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * With a child that scrolls by itself, handleTouch leaves the press to it and takes the
	 * gesture over only once a pull begins.
	 */
	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}

	public void setMoving(boolean moving) {
		this.moving = moving;
	}

	public void resetVelocityTracker() {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		} else {
			velocityTracker.clear();
		}
	}

	public void addVelocityMovement(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	/**
	 * Starts a gesture at the event's position; a running settle animation stops where it is.
	 */
	public void recordStart(MotionEvent event) {
		if (animator != null) {
			animator.cancel();
		}
		startY = event.getRawY();
		// An offset past max (pulled or refreshing) is kept, so the new drag starts from the open
		// header. Otherwise, and while still -1, the shown height is read.
		if (offset <= topView.getMaxHeight()) {
			offset = topView.getViewHeight();
		}
		startOffset = offset;
		dragging = false;
	}

	/**
	 * Follows the finger once it has moved past the touch slop and the callback allows a pull.
	 * Returns true while the gesture is a pull, so the caller withholds it from the children.
	 */
	public boolean handleMove(MotionEvent event) {
		if (!moving) {
			return false;
		}
		float dy = event.getRawY() - startY;
		if (!dragging) {
			// The callback can veto the pull even after the slop is passed.
			if (Math.abs(dy) < touchSlop || !callback.handleTouch(event)) {
				return false;
			}
			// Pushing up on a collapsed top view scrolls the content instead.
			if (dy < 0 && startOffset <= topView.getMiniHeight()) {
				return false;
			}
			dragging = true;
			// Restarting from here keeps the slop distance from being applied as a sudden jump.
			startY = event.getRawY();
			return true;
		}
		int max = topView.getMaxHeight();
		int target = startOffset + (int) dy;
		// With a pull view, the drag may reach twice the header height beyond max.
		int limit = pullView == null ? max : max + 2 * getPullDistance();
		if (target > limit) {
			target = limit;
		}
		if (target < topView.getMiniHeight()) {
			target = topView.getMiniHeight();
		}
		setOffset(target);
		updatePullState();
		return true;
	}

	/**
	 * Ends the gesture. Returns true when it was a pull, which then settles or starts the refresh.
	 */
	public boolean handleUp(MotionEvent event) {
		moving = false;
		if (!dragging) {
			return false;
		}
		dragging = false;
		int max = topView.getMaxHeight();
		int mini = topView.getMiniHeight();
		// Releasing beyond max ignores fling velocity and resolves the pull instead.
		if (offset > max) {
			// During a refresh, releasing returns to the open header rather than starting another
			// refresh.
			boolean refresh = pastThreshold && !refreshing;
			pulling = false;
			pastThreshold = false;
			if (refresh) {
				startRefresh();
			} else {
				animateTo(refreshing ? max + getPullDistance() : max);
			}
			return true;
		}
		float velocity = 0;
		if (velocityTracker != null) {
			// 1000 gives pixels per second, the unit of the scaled minimum fling velocity.
			velocityTracker.computeCurrentVelocity(1000);
			velocity = velocityTracker.getYVelocity();
		}
		int target;
		if (Math.abs(velocity) >= minFlingVelocity) {
			// A positive velocity is downward and expands the top view.
			target = velocity > 0 ? max : mini;
		} else {
			// Settles on the nearer end. With mini 100 and max 300, offset 200 goes to max and
			// offset 199 goes to mini.
			target = (offset - mini) * 2 >= (max - mini) ? max : mini;
		}
		animateTo(target);
		return true;
	}

	/**
	 * Drives a whole gesture from a touch listener.
	 */
	public boolean handleTouch(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			resetVelocityTracker();
			addVelocityMovement(event);
			recordStart(event);
			setMoving(true);
			// Not consuming DOWN when there is a child lets the child take the press.
			return !hasChild;
		case MotionEvent.ACTION_MOVE:
			addVelocityMovement(event);
			return handleMove(event);
		case MotionEvent.ACTION_UP:
		// CANCEL ends like UP so the offset always settles on an end.
		case MotionEvent.ACTION_CANCEL:
			addVelocityMovement(event);
			return handleUp(event);
		default:
			return false;
		}
	}

	/**
	 * Opens the refresh header and tells the callback the refresh starts.
	 */
	public void startRefresh() {
		// Prevents a second onCancel and a restart of the animation while already refreshing.
		if (refreshing) {
			return;
		}
		refreshing = true;
		animateTo(topView.getMaxHeight() + getPullDistance());
		callback.onCancel();
	}

	/**
	 * Closes the refresh header.
	 */
	public void finishRefresh() {
		refreshing = false;
		animateTo(topView.getMaxHeight());
	}

	/**
	 * Drops any gesture, pull or refresh and shows the top view expanded.
	 */
	public void reset() {
		if (animator != null) {
			animator.cancel();
		}
		moving = false;
		dragging = false;
		pulling = false;
		pastThreshold = false;
		refreshing = false;
		setOffset(topView.getMaxHeight());
	}

	private int getPullDistance() {
		// Before layout the header height is 0, so the dp default stands in as the threshold.
		if (pullView != null && pullView.getHeight() > 0) {
			return pullView.getHeight();
		}
		return defaultPullDistance;
	}

	private void updatePullState() {
		// No pull callbacks while refreshing; the header is already held open.
		if (pullView == null || refreshing) {
			return;
		}
		int extra = offset - topView.getMaxHeight();
		if (extra <= 0) {
			pulling = false;
			pastThreshold = false;
			return;
		}
		if (!pulling) {
			pulling = true;
			pastThreshold = false;
			callback.onPullStart();
		}
		// Each crossing of the threshold, in either direction, fires exactly one callback.
		if (!pastThreshold && extra >= getPullDistance()) {
			pastThreshold = true;
			callback.onEnd();
		} else if (pastThreshold && extra < getPullDistance()) {
			pastThreshold = false;
			callback.onPullStart();
		}
	}

	private void animateTo(int target) {
		if (animator != null) {
			animator.cancel();
		}
		// Starts from the current offset, or from the view's height while no offset is known yet.
		animator = ValueAnimator.ofInt(offset < 0 ? topView.getViewHeight() : offset, target);
		animator.setDuration(ANIMATION_MS);
		animator.addUpdateListener(new PullAnimationListener(this));
		animator.start();
	}

	final void setOffset(int value) {
		offset = value;
		// The top view is never asked for more than max; the extra pull reaches only the callback.
		topView.canScrollBy(Math.min(value, topView.getMaxHeight()));
		callback.onIndexChanged(value);
	}

}
