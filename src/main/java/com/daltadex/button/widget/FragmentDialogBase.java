package com.daltadex.button.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.daltadex.button.MainApplication;

/**
 * A panel fragment laid over a screen: it slides up from the bottom when its view is created and
 * slides down, leaves the fragment manager and tells its DismissCallback when onRefresh is called.
 * Subclasses fill their layout in initViews, initData and bindListeners.
 */
public abstract class FragmentDialogBase extends Fragment implements RefreshCallback {

	private static final int ANIMATION_MS = 250;

	/**
	 * The application context, already set while a subclass constructor runs.
	 */
	public Context context = MainApplication.getAppContext();

	/**
	 * The activity the panel is attached to; null before onAttach.
	 */
	public Activity activity;

	protected View rootView;

	private final int layoutRes;
	private DismissCallback callback;
	/**
	 * Keeps dismissPanel from running twice while the exit animation plays; reset when the view is
	 * set up again.
	 */
	private boolean dismissing = false;

	public FragmentDialogBase(int layoutRes) {
		this.layoutRes = layoutRes;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		rootView = inflater.inflate(layoutRes, container, false);
		initViews();
		initData();
		bindListeners();
		return setupContentView();
	}

	/**
	 * Readies the existing root view for showing again: detaches it from an old parent and starts
	 * the slide-in.
	 */
	protected View setupContentView() {
		// Adding a view that still has a parent throws, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		dismissing = false;
		// Slides from one own height below (y delta 1.0) up into place.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(ANIMATION_MS);
		rootView.startAnimation(animation);
		return rootView;
	}

	protected abstract void initViews();

	protected abstract void initData();

	protected abstract void bindListeners();

	/**
	 * Sets who is told once the panel has closed.
	 */
	public void setCallback(DismissCallback callback) {
		this.callback = callback;
	}

	/**
	 * Closes the panel.
	 */
	@Override
	public void onRefresh() {
		dismissPanel();
	}

	/**
	 * Slides the panel out, then removes it (popping its back stack entry when it has one) and
	 * tells the callback. A second call while closing does nothing.
	 */
	public void dismissPanel() {
		if (dismissing) {
			return;
		}
		dismissing = true;
		// With no attached view there is nothing to animate, so removal happens at once.
		if (rootView == null || rootView.getParent() == null) {
			finishDismiss();
			return;
		}
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1);
		animation.setDuration(ANIMATION_MS);
		// Fill-after keeps the panel off-screen until it is removed, so it does not jump back when
		// the animation ends.
		animation.setFillAfter(true);
		animation.setAnimationListener(new PanelExitListener(this));
		rootView.startAnimation(animation);
	}

	final void finishDismiss() {
		FragmentManager manager = getFragmentManager();
		// The transaction is skipped when the fragment is already gone; the callback is still
		// told.
		if (manager != null && isAdded()) {
			if (hasBackStackEntry(manager)) {
				// Popping inclusively removes this entry as well as any entries added after it.
				manager.popBackStack(getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
			} else {
				// Allowing state loss lets a dismissal after onSaveInstanceState go through
				// instead of throwing.
				manager.beginTransaction().remove(this).commitAllowingStateLoss();
			}
		}
		if (callback != null) {
			callback.onDismiss();
		}
	}

	private boolean hasBackStackEntry(FragmentManager manager) {
		String tag = getTag();
		for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
			// Entries are matched by name against the fragment's tag, so popping is used only when
			// the panel was added to the back stack under its tag.
			if (tag != null && tag.equals(manager.getBackStackEntryAt(i).getName())) {
				return true;
			}
		}
		return false;
	}
}
