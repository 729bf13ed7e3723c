package com.daltadex.button.sports;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.SportDataServer;
import com.daltadex.button.model.SportDataSyncer;
import com.daltadex.button.share.ShareSportActivity;
import com.daltadex.library.utils.DateLibrary;
import com.daltadex.library.utils.MiuiLibrary;

/**
 * Sport detail: the day, week, month and year history above the ten-minute bars of the day picked
 * in the day history (today at first), with the time of the last sync and a share button.
 */
public class SportDetailActivity extends DaltadexActivity implements DataReadyListener {

	/**
	 * Today until the day history reports another date.
	 */
	String selectedDate = DateLibrary.getYMD();
	FragmentSportHistory historyFragment;
	FragmentSportToday todayFragment;
	TextView homeBackView;
	private View statusBarPadding;

	@Override
	protected void setupLayout() {
		// The sync time is read once here and not updated while the screen is open.
		setContentView(R.layout.activity_sport_detail);
		homeBackView = (TextView) findViewById(R.id.home_back);
		((TextView) findViewById(R.id.textview_sync_time)).setText(DateLibrary.getHM(SportDataSyncer
				.getLastSyncTime(appContext)));
	}

	/**
	 * Called by the day history when its selection changes: loads that day's bars and names the
	 * day in the title.
	 */
	@Override
	public void onDataReady(String date) {
		// This is kept so onShareClick shares the day on screen rather than today.
		selectedDate = date;
		todayFragment.refreshData(selectedDate);
		// Today is read at call time, so after midnight the old day is named by its date.
		String dayText = date.equals(DateLibrary.getYMD()) ? getString(R.string.today) : date;
		homeBackView.setText(getString(R.string.sport_detail_title, dayText));
	}

	@Override
	protected void findViews() {
		statusBarPadding = findViewById(R.id.status_bar_padding);
		historyFragment = (FragmentSportHistory) getSupportFragmentManager().findFragmentById(
				R.id.fragment_sport_history_chart);
		todayFragment = (FragmentSportToday) getSupportFragmentManager().findFragmentById(
				R.id.fragment_sport_today_chart);
		// homeBackView is set in setupLayout, so setupLayout must run before this.
		homeBackView.setText(getString(R.string.sport_detail_title, getString(R.string.today)));
	}

	@Override
	protected void initData() {
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
	}

	@Override
	protected void bindListeners() {
		// Until this runs, picks in the day history do not reach this screen or todayFragment.
		historyFragment.setDataReadyListener(this);
	}

	public void onHomebackClick(View v) {
		finish();
	}

	/**
	 * Shares the selected day when the current dog has data for it; otherwise says there is none.
	 */
	public void onShareClick(View view) {
		long dogId = LoginManager.getInstance().getCurrentDogId();
		// The check is per dog, so the same day may have data for one dog and none for another.
		if (SportDataServer.getInstance().getSportDataByDate(selectedDate, dogId) == null) {
			Toast.makeText(this, R.string.no_datas, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, ShareSportActivity.class);
			intent.putExtra("shareDate", selectedDate);
			startActivity(intent);
		}
	}
}
