/*
 * Clears the activity's animateTitle flag when a title animation ends; the start and repeat
 * callbacks do nothing, so only the end changes state.
 */
package com.daltadex.button;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final WebViewActivity activity;
    AnimationEndListener(WebViewActivity activity){
    	this.activity=activity;
    }
    @Override
    public void onAnimationStart(Animation arg0) {
    	
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationEnd(Animation arg0) {
    	activity.animateTitle = false;
    }
}
