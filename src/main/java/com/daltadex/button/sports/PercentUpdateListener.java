/*
 * Writes each frame of an integer animation into a row's percent label, so a value of 42 shows as
 * "42%".
 */
package com.daltadex.button.sports;

import android.animation.ValueAnimator;

class PercentUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SportsListHandler handler;
    private final SportsViewHolder holder;

    PercentUpdateListener(SportsListHandler sportsListHandler, SportsViewHolder holder) {
        this.handler = sportsListHandler;
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // This cast needs an animator built with ofInt; a float animator would fail here.
        int newValue = (Integer) animation.getAnimatedValue();
        holder.percent.setText(newValue + "%");
    }
}
