/*
 * Clears the activity's menuMoreAnimating flag when the attached animator ends. A cancelled
 * animator also clears it, because Android calls onAnimationEnd after onAnimationCancel.
 */
package com.daltadex.button.tracking;

import android.animation.Animator;

class UniformFindAnimatorListener implements Animator.AnimatorListener {
    final UniformFindActivity activity;

    UniformFindAnimatorListener(UniformFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.menuMoreAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
	
}
