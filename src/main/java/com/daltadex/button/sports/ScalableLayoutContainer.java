/*
 * Turns vertical drags on a content view into a collapse of a PseudoScalbleLayout header. The
 * content is translated up by currentHeight, which is kept in [0, maxDistance], where maxDistance
 * is the header's maximum minus its minimum height, and the header gets its new height through
 * canScrollBy. Both views are looked up from the root view by styled-attribute ids when attached,
 * and the range is refreshed on each size change and layout. dispatchTouchEvent records movement,
 * onInterceptTouchEvent claims mostly vertical drags that began on the content, and onTouchEvent
 * scrolls. On release it either clicks or settles to an end with a velocity-timed ValueAnimator.
 * With dragable false, every touch method defers to FrameLayout.
 */
package com.daltadex.button.sports;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.daltadex.button.ResourceIds;
import com.daltadex.library.utils.LogLibrary;
import com.daltadex.library.utils.ScreenLibrary;

public class ScalableLayoutContainer extends FrameLayout {

    private static final Interpolator scrollInterpolator = new EaseOutQuartInterpolator();

    private int maxDistance;

    private int maxHeightPx;
    private int miniHeightPx;
    PseudoScalbleLayout heightLayout;
    View contentView;

    ValueAnimator animator = ValueAnimator.ofFloat(0, 1);

    float downRawY;
    float downRawX;
    private float lastX;
    private float lastY;

    private float deltaRawX;
    private float deltaRawY;
    private float moveDx;
    private float moveDy;
    private boolean isDragging = false;
    private boolean touchOnContent = false;

    /**
     * Upward translation of the content in pixels: 0 leaves the header at its laid-out height, and
     * maxDistance shrinks it by the full range.
     */
    private float currentHeight = 0;
    boolean dragable = true;

    private int heightLayoutId;
    private int contentViewId;

    public ScalableLayoutContainer(Context context) {
        this(context, null);
    }

    public ScalableLayoutContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalableLayoutContainer(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                ResourceIds.ScalableLayoutContainer, 0, 0);
        // Index 1 holds the content view id and index 0 the header id; 0 means unset, and
        // findViews then skips that lookup.
        contentViewId = array.getResourceId(1, 0);
        heightLayoutId = array.getResourceId(0, 0);
        array.recycle();
        animator.setInterpolator(scrollInterpolator);

        float density = context.getResources().getDisplayMetrics().density;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The minimum fling speed is 400 dp per second converted to pixels, e.g. 1200 px/s at
        // density 3.
        mFlingThreshold = (int) (400 * density);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

    }

    private void scrollBy(float distance) {
        // A finger moving up gives a negative distance and so collapses further, e.g.
        // currentHeight 50 and distance -20 give 70, which is then clamped into [0, maxDistance].
        currentHeight -= distance;
        if (currentHeight > maxDistance) {
            currentHeight = maxDistance;
        } else if (currentHeight < 0) {
            currentHeight = 0;
        }

        getContentView().setTranslationY(-currentHeight);
        // The header gets its laid-out height minus the collapse and clamps that again to its own
        // bounds.
        getHeightLayout().canScrollBy(
                (int) (getHeightLayout().getHeight() - currentHeight));

    }

    private void settleHeight(float currentHeight, float velocity) {

        float absDistance = Math.abs(currentHeight);
        // downFling means less than half collapsed but flung fast upward (negative velocity);
        // upFling means at least half collapsed but flung fast downward. maxDistance / 2 is
        // integer division.
        boolean downFling = absDistance < maxDistance / 2 && velocity < 0
                && (Math.abs(velocity) > mFlingThreshold);

        boolean upFling = absDistance >= maxDistance / 2 && velocity > 0
                && (Math.abs(velocity) > mFlingThreshold);
        float startDistance = 0;
        float endDistance = 0;

        // A fast fling overrides the half-way rule. With maxDistance 200, currentHeight 80,
        // velocity -1500 and threshold 1200, it snaps to 200, while a slow release at 80 goes back
        // to 0.
        if ((absDistance >= maxDistance / 2 && !upFling) || downFling) {
            startDistance = maxHeightPx - absDistance;
            endDistance = maxDistance;
        } else if ((absDistance < maxDistance / 2 && !downFling) || upFling) {
            startDistance = 0;
            endDistance = 0;
        }

        // Duration 0 makes animateHeight time the move from the velocity.
        animateHeight(absDistance, endDistance, velocity, 0);
    }

    /**
     * Compares raw screen coordinates with the view's on-screen rectangle, built from its measured
     * size; points on the edges count as inside.
     */
    private boolean isTouchInsideView(float rawX, float rawY, View view) {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewY = location[1];
        int viewX = location[0];
        int height = view.getMeasuredHeight();
        int viewY1 = viewY + height;
        int width = view.getMeasuredWidth();
        int viewX1 = viewX + width;
        if (rawY < viewY || rawY > viewY1 || rawX < viewX || rawX > viewX1) {
            return false;
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateHeightRange();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);


        // Sizes the content so that, with the header at its minimum height, it fills the screen
        // below the header, e.g. screen 1920, minimum 300 and container top 75 give 1545.
        if (contentView != null && heightLayout != null
                && heightLayout instanceof PseudoScalbleLayout) {
            Point point = ScreenLibrary.getScreenSize(getContext());
            int[] location = new int[2];
            getLocationOnScreen(location);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            int mainHeight = point.y;
            lp.height = mainHeight - heightLayout.getMiniHeight() - location[1];
            contentView.setLayoutParams(lp);

        }
    }

    /**
     * Sets an absolute collapse instead of a delta, with the same clamp and the same view updates
     * as scrollBy.
     */
    final void setCurrentHeight(float changedHeight) {
        currentHeight = changedHeight;

        if (currentHeight > maxDistance) {
            currentHeight = maxDistance;
        } else if (currentHeight < 0) {
            currentHeight = 0;
        }


        LogLibrary.d(ScalableLayoutContainer.class.getSimpleName(),
                "changedHeight: " + changedHeight);
        getContentView().setTranslationY(-currentHeight);
        getHeightLayout().canScrollBy(
                (int) (getHeightLayout().getHeight() - currentHeight));

    }

    private PseudoScalbleLayout getHeightLayout() {
        return heightLayout;
    }

    private View getContentView() {
        return contentView;
    }

    /**
     * Requires heightLayout to have been found, since both bounds come from it.
     */
    private void updateHeightRange() {
        maxHeightPx = heightLayout.getMaxHeight();
        miniHeightPx = heightLayout.getMiniHeight();
        maxDistance = maxHeightPx - miniHeightPx;
    }

    public void findViews() {
        if (contentViewId != 0) {
            // Searching from the root view lets both views live outside this container; a view
            // under the header id that is not a PseudoScalbleLayout is ignored.
            contentView = getRootView().findViewById(contentViewId);
        }

        if (heightLayoutId != 0) {
            View idView = getRootView().findViewById(heightLayoutId);
            if (idView instanceof PseudoScalbleLayout) {
                heightLayout = (PseudoScalbleLayout) idView;
            }

        }
    }

    public void animateHeight(float currentH, float endH, float velocity,
            int duration) {
        // Cancelling and dropping the old listeners first stops a running settle from writing
        // heights alongside the new one.
        animator.cancel();
        animator.removeAllUpdateListeners();
        animator.setInterpolator(scrollInterpolator);
        velocity = Math.abs(velocity);
        float distance = endH - currentH;
        LogLibrary.d(ScalableLayoutContainer.class.getSimpleName(),
                "currentH: " + currentH + ",distance: " + distance);
        // With no explicit duration, the time is four times what the distance takes at the release
        // speed, or 400ms when velocity is 0, capped at 600ms. For example, 120px at 1500px/s
        // gives 80*4 = 320ms, and 200px at 500px/s gives 1600, capped to 600.
        if (duration == 0) {
            duration = velocity > 0 ? Math.round(Math.abs(1000
                    * (distance / velocity)))
                    * 4
                    : 400;
            duration = Math.min(duration, 600);
        }

        animator.setDuration(duration);

        animator.addUpdateListener(new ScaleUpdateListener(this, currentH,
                distance));

        animator.start();
    }

    private int maxFlingVelocity;

    private int mFlingThreshold;

    public void animateToMax(int duration) {
        // Runs from 0 to full collapse; with duration 0 and velocity 0 this takes 400ms.
        animateHeight(0, maxDistance, 0, duration);
    }

    private VelocityTracker velocityTracker = null;

    /**
     * Reuses one tracker across gestures, clearing it on each ACTION_DOWN seen in
     * dispatchTouchEvent.
     */
    public void prepareVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findViews();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatchTouchEvent;
        // Positions are recorded here, before interception and the children, so both later
        // handlers see this event's deltas.
        if (!dragable) {
            dispatchTouchEvent = super.dispatchTouchEvent(ev);
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    deltaRawY = 0.0f;
                    deltaRawX = 0.0f;
                    lastX = ev.getX();
                    lastY = ev.getY();
                    downRawX = ev.getRawX();
                    downRawY = ev.getRawY();

                    // Only gestures that start on the content view can become drags.
                    touchOnContent = isTouchInsideView(downRawX, downRawY,
                            contentView);
                    isDragging = false;

                    prepareVelocityTracker();
                    break;

                case MotionEvent.ACTION_MOVE:
                    float x = ev.getRawX();
                    float y = ev.getRawY();
                    // deltaRawX and deltaRawY measure total travel from the down point; moveDx and
                    // moveDy are the step since the previous event.
                    deltaRawX = ev.getRawX() - downRawX;
                    deltaRawY = ev.getRawY() - downRawY;
                    moveDx = x - lastX;
                    moveDy = y - lastY;
                    lastX = x;
                    lastY = y;
                    break;
            }
            dispatchTouchEvent = super.dispatchTouchEvent(ev);
        }
        return dispatchTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean onInterceptTouchEvent;
        if (!dragable) {
            onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
        } else {

            switch (ev.getAction()) {

                case MotionEvent.ACTION_MOVE:
                    if (touchOnContent) {
                        // A drag needs more than 10px of travel on either axis, with more vertical
                        // than horizontal movement, e.g. dx 4 and dy -15 qualify.
                        if ((Math.abs(deltaRawX) > 10 || Math
                                .abs(deltaRawY) > 10)
                                && Math.abs(deltaRawY) > Math.abs(deltaRawX)) {
                            isDragging = true;
                        } else {
                            isDragging = false;
                        }

                        LogLibrary.d(ScalableLayoutContainer.class
                                .getSimpleName(),
                                "currentHeight: " + currentHeight
                                        + ", maxDistance: " + maxDistance
                                        + " yDistance: " + deltaRawY);

                        // Pushing further past an end (up at full collapse, down at zero collapse)
                        // is not claimed, so the children keep the events.
                        boolean isAtMax = currentHeight == maxDistance
                                && deltaRawY < 0;
                        boolean isAtMin = currentHeight == 0 && deltaRawY > 0;

                        isDragging = isDragging && isAtMax == false
                                && isAtMin == false;

                        if (isDragging) {
                            LogLibrary.d("ScalableLayoutContainer", "intercept");
                            return true;
                        }
                    }
                    break;
            }

            onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
        }
        return onInterceptTouchEvent;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateHeightRange();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onTouchEvent;
        if (!dragable) {
            onTouchEvent = super.onTouchEvent(event);
        } else {

            LogLibrary.d("ScalableLayoutContainer",
                    "onTouchEvent: " + event.getAction());

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Relies on dispatchTouchEvent having prepared the tracker for this gesture.
                    velocityTracker.addMovement(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    velocityTracker.addMovement(event);



                    if (touchOnContent && isDragging) {
                        LogLibrary.d("ScalableLayoutContainer", "1set bottonView top: "
                                + contentView.getTop());
                        LogLibrary.d("ScalableLayoutContainer", "distanceY: " + moveDy);
                        animator.cancel();
                        // Skips the scroll only when already at an end and moving outward;
                        // returning true keeps this drag's events here.
                        if (!((currentHeight <= 0 && moveDy >= 0) || (currentHeight >= maxDistance
                                && moveDy <= 0))) {
                            scrollBy(moveDy);
                        }

                        return true;
                    } else {
                        return false;
                    }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Under 5px of travel on both axes counts as a tap. Otherwise the vertical
                    // speed in px per second, capped at the system maximum, picks the end to
                    // settle at.
                    if (Math.abs(deltaRawX) < 5 && Math.abs(deltaRawY) < 5) {
                        LogLibrary.d(ScalableLayoutContainer.class.getSimpleName(),
                                "performClick");
                        performClick();
                    } else {
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        float velocity = velocityTracker.getYVelocity();
                        LogLibrary.d(ScalableLayoutContainer.class.getSimpleName(),
                                "mVelocityTracker: " + velocity
                                    + ", min: "+ mFlingThreshold);
                        settleHeight(currentHeight, velocity);
                    }
                    // Clearing touchOnContent ends the drag until the next down on the content.
                    touchOnContent = false;
                    return true;
            }
            LogLibrary.d("ScalableLayoutContainer", "dispatchTouchEvent");
            onTouchEvent = super.onTouchEvent(event);
        }
        return onTouchEvent;
    }

    public void setDragable(boolean dragable) {
        // False sends every touch method straight to FrameLayout.
        this.dragable = dragable;
    }

}
