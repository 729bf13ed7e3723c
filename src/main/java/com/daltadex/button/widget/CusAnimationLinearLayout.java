/*
 * Lets the layout's translation be set as a fraction of its own size; for example,
 * setTranslationXp(0.5f) on a 200 px wide layout moves it 100 px right. While the size is still 0,
 * the fraction is only stored, and a TranslationXPreDrawListener or TranslationYPreDrawListener is
 * registered.
 */
package com.daltadex.button.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class CusAnimationLinearLayout extends LinearLayout {

	/**
	 * One slot serves both axes, so while it stays set, only the first setter called at size 0
	 * registers a listener.
	 */
	ViewTreeObserver.OnPreDrawListener preDrawListener = null;
	float translationXFraction = 0f;
	float translationYFraction = 0f;
	
	public CusAnimationLinearLayout(Context context) {
		super(context);
	}
	
	public CusAnimationLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CusAnimationLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public float getTranslationXp() {
		int width = this.getWidth();
		// Read back from the actual translation, so it is 0 before layout even with a fraction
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
				preDrawListener = new TranslationXPreDrawListener(this);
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
				preDrawListener = new TranslationYPreDrawListener(this);
				this.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
			}
		} else
			this.setTranslationY(height*translationYp);
	}
}
