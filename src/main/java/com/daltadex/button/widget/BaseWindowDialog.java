package com.daltadex.button.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog shown across the bottom of the screen with its own layout. The subclass hooks run
 * from onCreate, on the first show, so a subclass may set its fields after super(..).
 */
public abstract class BaseWindowDialog extends Dialog {

	/**
	 * The application context, set before any subclass field initializer runs.
	 */
	protected Context appContext;

	private final int layoutRes;

	public BaseWindowDialog(Activity activity, int layoutRes) {
		super(activity);
		this.appContext = activity.getApplicationContext();
		this.layoutRes = layoutRes;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which otherwise throws; the window
		// is sized only once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutRes);
		Window window = getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		// Views are found before they are filled, and filled before listeners attach, so filling
		// them triggers no listener.
		initViews();
		bindData();
		setupListeners();
	}

	/**
	 * Finds the views of the layout.
	 */
	protected abstract void initViews();

	/**
	 * Fills the views.
	 */
	protected abstract void bindData();

	/**
	 * Attaches the listeners.
	 */
	protected abstract void setupListeners();
}
