/*
 * Shows the feedback form by adding a FeedbackActivity$FeedbackFragment to fragment_container,
 * once initData has applied the status-bar adjustment and taken the fragment manager. The only
 * other action, onHomebackClick, closes the screen.
 */
package com.daltadex.button.about;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.library.utils.MiuiLibrary;

public class FeedbackActivity extends DaltadexActivity {
	private FragmentManager fragmentManager;
	View statusBarPadding;
	
	
	/**
	 * Adds the feedback fragment; it runs once from initData.
	 */
	private void showFeedbackFragment() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		FeedbackActivity$FeedbackFragment fragment = new FeedbackActivity$FeedbackFragment(this);
		transaction.add(R.id.fragment_container, fragment, null);
		transaction.commit();
	}

	
	/**********************************************
	 * UI EVENTS
	 **********************************************/

	@Override
	protected void setupLayout() {
		setContentView(R.layout.activity_base);
	}

	@Override
	protected void findViews() {
		statusBarPadding = findViewById(R.id.status_bar_padding);
	}
	
	@Override
	protected void initData() {
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow(), true);
		// The framework FragmentManager, matching the fragment's android.app.Fragment base rather
		// than the support one AboutActivity uses.
		fragmentManager = getFragmentManager();
		showFeedbackFragment();
	}

	@Override
	protected void bindListeners() {
	}
	
	// 返回事件
	public void onHomebackClick(View v) {
		finish();
	}

}
