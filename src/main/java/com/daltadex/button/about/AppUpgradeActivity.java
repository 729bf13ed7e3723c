/*
 * Screen that checks for and downloads an update: a radar animation runs on the pie chart while
 * AppUpdater checks, the chart becomes a progress bar during the download, and the icon and texts
 * show error, no-update or success. Update events arrive through AppUpgradeCallback, which posts
 * messages to AppUpgradeHandler, and the handler calls the screen methods here. While forceUpdate
 * is true the back key, exit and home-back do nothing; once the download has finished a click on
 * the chart retries the install.
 */
package com.daltadex.button.about;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.widget.LinePieChartView;
import com.daltadex.library.utils.MiuiLibrary;
import com.daltadex.library.utils.ResourcesLibrary;

/**
 * 检查更新的雷达
 */
public class AppUpgradeActivity extends DaltadexActivity {
	View statusBarPadding;
	LinePieChartView pieChart;
	private TextView titleText;
	private TextView subtitleText;
	private TextView exitText;
	ImageView upgradeIcon;
	
	ObjectAnimator radarAnimator;
	
	AppUpdater updater;
	String currentVersion;
	String latestVersion;
	
	/**
	 * Set by showUpgradeSuccess; RetryClickListener installs only once it is true.
	 */
	boolean upgradeFinished = false;
	/**
	 * Copied from each check result by AppUpgradeCallback; false until the first result arrives,
	 * so back works during the check.
	 */
	boolean forceUpdate;
	
	Handler messageHandler = new AppUpgradeHandler(this);
	
	void showError(String errorMessage) {
		radarAnimator.end();
		pieChart.setRadarMode(false);
		
		upgradeIcon.setBackgroundResource(R.drawable.wrong_mark);
		titleText.setText(R.string.network_connection_error);
		subtitleText.setText(errorMessage);
	}
	
	/**
	 * With an update it keeps the radar running and starts the download; positive progress from
	 * the download then replaces the radar in AppUpgradeCallback.
	 */
	void showResult(boolean hasUpdate) {
		String currentString = ResourcesLibrary.getString(this, R.string.current_version);
		String toString = ResourcesLibrary.getString(this, R.string.last_version);
		
		if (hasUpdate) {
			titleText.setText(R.string.soft_update_title);
			subtitleText.setText(currentString + ": " + currentVersion + " " + toString + ": " + latestVersion);
			// 有新更新，启动下载
			updater.startDownload();
		} else {
			radarAnimator.end();
			pieChart.setRadarMode(false);
			upgradeIcon.setBackgroundResource(R.drawable.ok_mark);
			titleText.setText(R.string.soft_update_no);
			subtitleText.setText(currentString + ": " + currentVersion);
		}
	}
	
	final void startUpdateCheck() {
		radarAnimator.start();
		updater.checkUpdate();
	}
	
	final void showUpgradeSuccess() {
		upgradeFinished = true;
		String currentString = ResourcesLibrary.getString(this, R.string.current_version);
		String toString = ResourcesLibrary.getString(this, R.string.last_version);
		upgradeIcon.setBackgroundResource(R.drawable.fw_upgrade_icon);
		titleText.setText(R.string.soft_success_update);
		subtitleText.setText(currentString + ": " + currentVersion + " " + toString + ": " + latestVersion);
	}

	
	/*********************************************
	 * UI EVENTS
	 *********************************************/

	@Override
	protected void setupLayout() {
		setContentView(R.layout.activity_upgrade);
	}

	@Override
	protected void findViews() {
		statusBarPadding = findViewById(R.id.status_bar_padding);
		pieChart = (LinePieChartView) findViewById(R.id.searching_pie_chart);
		titleText = (TextView) findViewById(R.id.check_upgrade_title);
		subtitleText = (TextView) findViewById(R.id.check_upgrade_subtitle);
		exitText = (TextView) findViewById(R.id.check_upgrade_exit);
		upgradeIcon = (ImageView) findViewById(R.id.upgrade_icon);
	}
	
	@Override
	protected void initData() {
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
		exitText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		
		// Animates the chart's radarRadian property from its current value to 360 over 4 s,
		// repeating without end.
		radarAnimator = ObjectAnimator.ofFloat(pieChart, "radarRadian", 360f);
		radarAnimator.setDuration(4000);
		// 如果没有LinearInterpolator，则动画将在每次循环末端与开端衔接处产生卡顿
		radarAnimator.setInterpolator(new LinearInterpolator());
		radarAnimator.setRepeatCount(ValueAnimator.INFINITE);
		
		// 延迟初始化动画
		messageHandler.sendEmptyMessage(1);
		// Created after the start message is queued; that message is handled only after the
		// current main-thread work returns, so startUpdateCheck finds this updater.
		updater = new AppUpdater();
	}

	@Override
	protected void bindListeners() {
		pieChart.setOnClickListener(new RetryClickListener(this));
		
		updater.setCallback(new AppUpgradeCallback(this));
	}

	@Override
	public void onBackPressed() {
		// 不能退出
		if(!forceUpdate) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Setting cancelled lets a running DownloadThread stop after its current chunk and makes
		// installApk return early.
		if (updater != null) {
			// 停止线程
			updater.setCancelled(true);
		}
		super.onDestroy();
	}

	
	public void onExitClick(View v) {
		if (!forceUpdate) {
			finish();
		}
	}

	public void onHomebackClick(View v) {
		if (!forceUpdate) {
			finish();
		}
	}
	
}
