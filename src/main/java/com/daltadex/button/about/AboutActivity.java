/*
 * Hosts the about screen: initData adds the about fragment to fragment_container, and the layout's
 * click handlers open password editing, feedback, the ula web page, logout and manual update
 * checks. Update results are cached in hasUpdate, updateDescription and forceUpdate, filled by the
 * fragment's automatic check or by AboutUpdateCallback, so a later check-update click goes
 * straight to the dialog. AboutBackStackListener switches to a low-profile system UI when a
 * back-stack entry is pushed and back when it is popped. In that state the back key and
 * dismissFragment pop the stack, and only while forceUpdate is false.
 */
package com.daltadex.button.about;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.WebViewActivity;
import com.daltadex.button.info.EditPasswordActivity;
import com.daltadex.button.widget.ProgressDialog;
import com.daltadex.button.widget.RefreshCallback;
import com.daltadex.library.utils.MiuiLibrary;
import com.daltadex.library.utils.ResourcesLibrary;

public class AboutActivity extends DaltadexActivity {
	View editPasswordView;
	
	private View statusBarPadding;
	private RefreshCallback bottomPanel;

	Toast toast;
	FragmentManager fragmentManager;
	/**
	 * Back-stack size last seen; AboutBackStackListener compares the new count with it to tell a
	 * push from a pop.
	 */
	int backStackCount;
	private OnBackStackChangedListener backStackListener = new AboutBackStackListener(this);
	
	/**
	 * System UI flags from before enterFullscreen, restored by exitFullscreen.
	 */
	private int savedSystemUiVisibility;
	

	boolean hasUpdate;
	String updateDescription;
	boolean forceUpdate;
	
	/**
	 * True between enterFullscreen and exitFullscreen; onBackPressed uses it to pop the stack
	 * instead of leaving the activity.
	 */
	private boolean fullscreen;
	
	final void enterFullscreen() {
		savedSystemUiVisibility = statusBarPadding.getSystemUiVisibility();
		statusBarPadding.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		fullscreen = true;
	}
	
	final void exitFullscreen() {
		statusBarPadding.setSystemUiVisibility(savedSystemUiVisibility);
		statusBarPadding.setBackgroundColor(Color.TRANSPARENT);
		fullscreen = false;
	}
	
	final void showApkUpgradeDialog() {
		// Hides any pending check-update toast before the dialog opens; toast is created in
		// initData, so this needs initData to have run.
		toast.cancel();
		ApkUpgradeDialog dialog = new ApkUpgradeDialog(getActivity(), updateDescription, forceUpdate);
		dialog.show();
	}
	
	private void showAboutFragment() {
		FragmentTransaction trans = fragmentManager.beginTransaction();
		AboutActivity$AboutFragment fragment = new AboutActivity$AboutFragment(this);
		trans.add(R.id.fragment_container, fragment, null);
		trans.commit();
	}
	

	/*********************************************
	 * UI EVENTS
	 *********************************************/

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
		fragmentManager = getSupportFragmentManager();
		// Recorded before the fragment is added; that add is not placed on the back stack, so this
		// count stays the baseline.
		backStackCount = fragmentManager.getBackStackEntryCount();
		showAboutFragment();
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
		// A single toast shared by this activity and AboutUpdateCallback; its text is set before
		// each show.
		toast = Toast.makeText(appContext, "", Toast.LENGTH_SHORT);
	}

	@Override
	protected void bindListeners() {
		fragmentManager.addOnBackStackChangedListener(backStackListener);
	}

	
	public void dismissFragment(View v) {
		// 如果非强制升级，则返回
		if (!forceUpdate)
			fragmentManager.popBackStack();
	}

	@Override
	public void onBackPressed() {
		// In fullscreen, back closes the panel by popping the back stack instead of leaving the
		// activity, and does nothing while an update is forced.
		if (fullscreen) {
			// 如果非强制升级，则返回
			if (!forceUpdate)
				fragmentManager.popBackStack();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 手动检查更新
	 */
	public void onCheckUpdateClick(View v) {
		if (hasUpdate) {
			// 已知道有更新，则直接显示检查结果
			showApkUpgradeDialog();
		} else {
			// 未知道有更新，则检查更新
			toast.setText(R.string.background_check_update);
			toast.show();

			AppUpdater updater = new AppUpdater();
			updater.setCallback(new AboutUpdateCallback(this));
			updater.checkUpdate();
		}
	}

	public void onEditPasswordClick(View v) {
		startActivity(new Intent(appContext, EditPasswordActivity.class));
	}

	public void onFeedbackClick(View v) {
		startActivity(new Intent(appContext, FeedbackActivity.class));
	}

	public void onHomebackClick(View v) {
		finish();
	}

	/**
	 * Shows a progress dialog, then posts LogoutRunnable on statusBarPadding so it runs on the
	 * main thread 3000 ms later, where it closes the dialog and logs out.
	 */
	public void onLogoutClick(View v) {
		final ProgressDialog dialog = new ProgressDialog(getActivity(), R.string.logout_progress_tips);
		dialog.show();

		// 延时3秒，再注销退出
		statusBarPadding.postDelayed(new LogoutRunnable(this, dialog), 3000);
	}
	
	public void onUlaClick(View v) {
		Intent intent = new Intent(appContext, WebViewActivity.class);
		intent.putExtra("com.daltadex.button.weburl", "http://www.app.example/ula.html");
		intent.putExtra("com.daltadex.button.title", ResourcesLibrary.getString(appContext, R.string.ula));
		startActivity(intent);
	}

}
