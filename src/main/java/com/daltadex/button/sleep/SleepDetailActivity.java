/*
 * Hosts the sleep detail screen: a history chart fragment and a single-day fragment. Choosing a
 * day in the history reloads the day view. The activity registers as the history fragment's
 * DataReadyListener. onDataReady records the date, refreshes the day fragment and retitles the
 * screen. The recorded date also decides what sharing sends. findViews uses homeBackView, so it
 * relies on setupLayout having run first.
 */
package com.daltadex.button.sleep;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.SportDataServer;
import com.daltadex.button.model.SportDataSyncer;
import com.daltadex.button.share.ShareSleepActivity;
import com.daltadex.button.sports.DataReadyListener;
import com.daltadex.library.utils.DateLibrary;
import com.daltadex.library.utils.MiuiLibrary;

public class SleepDetailActivity extends DaltadexActivity implements
		DataReadyListener {

	/**
	 * Starts as today's key from DateLibrary.getYMD, the same form that onDataReady compares
	 * against.
	 */
	String selectedDate = DateLibrary.getYMD();
	FragmentSleepHistory historyFragment;
	FragmentSleepToday todayFragment;
	TextView homeBackView;
	private View statusBarPadding;
	private View shareButton;

	@Override
	protected void setupLayout() {
		setContentView(R.layout.activity_sleep_detail);
		shareButton = findViewById(R.id.button_share);
		homeBackView = (TextView) findViewById(R.id.home_back);
		((TextView) findViewById(R.id.textview_sync_time))
				.setText(DateLibrary.getHM(SportDataSyncer
						.getLastSyncTime(appContext)));
	}

	@Override
	public void onDataReady(String date) {
		Log.d("timestamp",
				System.currentTimeMillis()
						+ " sporttoday onitem selected");
		selectedDate = date;
		todayFragment.refreshData(selectedDate);
		// Today's date shows the localized "today" wording, and any other date shows as its raw
		// string.
		String todayText = date.equals(DateLibrary.getYMD()) ? getString(R.string.today)
				: date;
		homeBackView.setText(getString(R.string.sleep_detail_title, todayText));
	}

	@Override
	protected void findViews() {
		statusBarPadding = findViewById(R.id.status_bar_padding);
		historyFragment = (FragmentSleepHistory) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_sport_history_chart);
		todayFragment = (FragmentSleepToday) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_sport_today_chart);
		String todayText = getString(R.string.today);
		// The title starts with the "today" wording, before any bar is chosen.
		homeBackView.setText(getString(R.string.sleep_detail_title, todayText));

	}

	@Override
	protected void initData() {
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());

	}

	@Override
	protected void bindListeners() {
		// Dates reach this activity only after this registration. Earlier onIndexChanged calls
		// find no listener and skip the report.
		historyFragment.setDataReadyListener(this);

	}

	public void onHomebackClick(View v) {
		finish();
	}

	public void onShareClick(View view) {
		long userId = LoginManager.getInstance().getCurrentDogId();
		// Sharing goes ahead only when the server has sport data for the selected date and the
		// current dog. Otherwise a short toast is shown.
		if (SportDataServer.getInstance().getSportDataByDate(selectedDate,
				userId) == null) {
			Toast noDatas = Toast.makeText(this, getResources().getString(
					R.string.no_datas), Toast.LENGTH_SHORT);
			noDatas.show();
		} else {
			Intent intent = new Intent(this, ShareSleepActivity.class);
			// The receiving activity reads the date under the "shareDate" key.
			intent.putExtra("shareDate", selectedDate);
			startActivity(intent);
		}
	}
}
