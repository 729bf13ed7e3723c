/*
 * Runs an app upgrade check screen in which a rotating radar chart shows progress while an
 * UpgradeChecker looks for a newer version and reports back. onCreate calls initContentView,
 * bindViews, initData and bindListeners in that order, and bindListeners depends on the checker
 * created in initData. A result ends in an error mark, an up-to-date mark with the rotation
 * stopped, or the version pair while a download starts. showUpgradeSuccess then sets upgradeDone
 * and shows the success text. While busy is true, the back key, exit and home-back presses are
 * ignored.
 */
package com.daltadex.button.upgrade;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltadex.button.R;
import com.daltadex.button.widget.LinePieChartView;
import com.daltadex.library.utils.MiuiLibrary;
import com.daltadex.library.utils.ResourcesLibrary;

public class AppUpgradeActivity extends Activity {
	View statusBarPadding;
	private TextView titleText;
	private TextView subtitleText;
	private TextView exitText;
	ImageView upgradeIcon;
	LinePieChartView pieChart;
	ObjectAnimator rotateAnimator;

	UpgradeChecker upgradeChecker;
	Handler handler = new UpgradeHandler(this);

	String lastVersion;
	String updateUrl;
	String currentVersion;
	boolean upgradeDone = false;
	
	boolean busy;

	private void showError(String error) {
		// Stops the endless rotation and the chart's searching state before the error mark is
		// shown.
		rotateAnimator.end();
		pieChart.setSearching(false);
		upgradeIcon.setBackgroundResource(R.drawable.wrong_mark);
		titleText.setText(R.string.network_connection_error);
		subtitleText.setText(error);
	}

	private void showResult(boolean upgradeAvailable) {
		String strCurr = ResourcesLibrary.getString(this, R.string.current_version);
		String strLast = ResourcesLibrary.getString(this, R.string.last_version);

		// When a newer version exists, the rotation keeps running and the download starts at once;
		// only the up-to-date branch stops the animation.
		if (upgradeAvailable) {
			titleText.setText(R.string.soft_update_title);
			subtitleText.setText(strCurr + ": " + currentVersion + " " + strLast + ": " + lastVersion);
			upgradeChecker.download();
		} else {
			rotateAnimator.end();
			pieChart.setSearching(false);
			upgradeIcon.setBackgroundResource(R.drawable.ok_mark);
			titleText.setText(R.string.soft_update_no);
			subtitleText.setText(strCurr + ": " + currentVersion);
		}
	}

	final void startSearching() {
		// rotateAnimator and upgradeChecker both come from initData, so this must not run before
		// it.
		rotateAnimator.start();
		upgradeChecker.start();
	}

	final void showUpgradeSuccess() {
		upgradeDone = true;
		String strCurr = ResourcesLibrary.getString(this, R.string.current_version);
		String strLast = ResourcesLibrary.getString(this, R.string.last_version);
		upgradeIcon.setBackgroundResource(R.drawable.fw_upgrade_icon);
		titleText.setText(R.string.soft_success_update);
		subtitleText.setText(strCurr + ": " + currentVersion + " " + strLast + ": " + lastVersion);
	}

	protected void initContentView() {
		setContentView(R.layout.activity_upgrade);
	}

	protected void bindViews() {
		statusBarPadding = findViewById(R.id.status_bar_padding);
		pieChart = (LinePieChartView) findViewById(R.id.searching_pie_chart);
		titleText = (TextView) findViewById(R.id.check_upgrade_title);
		subtitleText = (TextView) findViewById(R.id.check_upgrade_subtitle);
		exitText = (TextView) findViewById(R.id.check_upgrade_exit);
		upgradeIcon = (ImageView) findViewById(R.id.upgrade_icon);
	}

	protected void initData() {
		// adapter to miui
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
		
		// Sets the exit text's paint to underlined, anti-aliased text.
		exitText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		// ObjectAnimator drives the chart's radarRadian property to 360 through its setter, one
		// turn per 4000 ms at constant speed, repeating until end is called.
		rotateAnimator = ObjectAnimator.ofFloat(pieChart, "radarRadian", 360);
		rotateAnimator.setDuration(4000);
		rotateAnimator.setInterpolator(new LinearInterpolator());
		rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);

		// The message is queued to UpgradeHandler on this thread's looper, so it is handled after
		// the current call returns, not inside initData.
		handler.sendEmptyMessage(1);

		// create the upgrade checker
		upgradeChecker = new UpgradeChecker();
	}

	protected void bindListeners() {
		pieChart.setOnClickListener(new SearchClickListener(this));
		// Needs the upgradeChecker created in initData, which onCreate runs just before this
		// method.
		upgradeChecker.setListener(new UpgradeCallback(this));
	}

	/**
	 * Suppress back key while busy
	 */
	@Override
	public void onBackPressed() {
		if (!busy) {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView();
		bindViews();
		initData();
		bindListeners();
		
	}

	@Override
	protected void onDestroy() {
		// The null check covers a destroy that comes before initData created the checker.
		if (upgradeChecker != null) {
			upgradeChecker.cancel(true);
		}

		// finally, call super
		super.onDestroy();
	}

	public void onExitClick(View view) {
		// The exit and home-back handlers both close the screen only while busy is false.
		if (!busy) {
			finish();
		}
	}

	public void onHomebackClick(View view) {
		if (!busy) {
			finish();
		}
	}

}
