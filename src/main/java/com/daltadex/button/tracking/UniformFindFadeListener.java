/*
 * Clears the activity's animating flag once the attached view animation ends; start and repeat
 * events leave the flag untouched.
 */
package com.daltadex.button.tracking;

import android.view.animation.Animation;

class UniformFindFadeListener implements Animation.AnimationListener {
    final UniformFindActivity activity;

    UniformFindFadeListener(UniformFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
    
}
