/*
 * Lets the layout's translation be set as a fraction of its own size; for example,
 * setTranslationYp(0.25f) on a 400 px tall layout moves it 100 px down. While the size is still 0,
 * the fraction is only stored, and a RelativeTranslationXPreDrawListener or
 * RelativeTranslationYPreDrawListener is registered.
 */
package com.daltadex.button.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public class CusAnimationRelativeLayout extends RelativeLayout {

	/**
	 * One slot serves both axes, so while it stays set, only the first setter called at size 0
	 * registers a listener.
	 */
	ViewTreeObserver.OnPreDrawListener preDrawListener = null;
	float translationXFraction = 0f;
	float translationYFraction = 0f;
	
	public CusAnimationRelativeLayout(Context context) {
		super(context);
	}
	
	public CusAnimationRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CusAnimationRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public float getTranslationXp() {
		int width = this.getWidth();
		// Derived from the actual translation, so it reads 0 before layout even with a fraction
		// pending. getTranslationYp instead returns the stored fraction.
		return (width == 0) ? 0f : (this.getTranslationX()/width);
	}
	
	public float getTranslationYp() {
		return translationYFraction;
	}
	
	public void setTranslationXp(float translationXp) {
		int width = this.getWidth();
		translationXFraction = translationXp;
		if (width == 0) {
			if (preDrawListener == null) {
				preDrawListener = new RelativeTranslationXPreDrawListener(this);
				this.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
			}
		} else
			this.setTranslationX(width*translationXp);
	}
	
	public void setTranslationYp(float translationYp) {
		int height = this.getHeight();
		translationYFraction = translationYp;
		if (height == 0) {
			if (preDrawListener == null) {
				preDrawListener = new RelativeTranslationYPreDrawListener(this);
				this.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
			}
		} else
			this.setTranslationY(height*translationYp);
	}
}
