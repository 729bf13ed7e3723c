/*
 * Shows one day's activity stats picked from a histogram of days, above a list of articles, and
 * lets the user pull the list header down to sync with a Bluetooth device. initData adds
 * SportsFragment, whose onCreateView inflates the layout and stores its views in this activity's
 * package-private fields, so the bind and animation methods only work after that has run.
 * onCreateView then posts message 5 to syncHandler. Pull gestures come back through onPullStart,
 * onEnd and onCancel, which restyle the header kept in a SportsViewHolder tag, and onCancel starts
 * the sync. syncHandler is registered with the application in onResume and removed in onPause.
 */
package com.daltadex.button.sports;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.MainApplication;
import com.daltadex.button.R;
import com.daltadex.button.bt.BluetoothSyncer;
import com.daltadex.button.bt.SyncCallback;
import com.daltadex.button.database.ArticleDao;
import com.daltadex.button.database.CalorieData;
import com.daltadex.button.database.DbHelper;
import com.daltadex.button.database.SportMetricOne;
import com.daltadex.button.database.SportMetricTwo;
import com.daltadex.button.support.NotificationHelper;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.button.widget.HistogramAdapter;
import com.daltadex.button.widget.HistogramTouchCallback;
import com.daltadex.button.widget.OnIndexChangedListener;
import com.daltadex.button.widget.PullDownController;
import com.daltadex.button.widget.ScrollBoundsProvider;
import com.daltadex.button.widget.ThreeColorHistogram;
import com.daltadex.button.widget.ToastTextView;
import com.daltadex.library.utils.DateLibrary;
import com.daltadex.library.utils.MiuiLibrary;
import com.daltadex.library.utils.ResourcesLibrary;

import java.util.Date;

public class SportsActivityWithListView extends DaltadexActivity implements HistogramTouchCallback {
	/**
	 * Static, so it is kept across instances of this activity and is empty until the first sync
	 * attempt. The header subtitle shows the time of the previous attempt, because onCancel
	 * overwrites this only after drawing it.
	 */
	private static String lastSyncTime = "";

	DbHelper stepDataManager;
	ArticleDao pushMessageHandler;
	private BluetoothSyncer bluetoothSyncer;
	private SyncCallback syncListener;
	
	private FragmentManager fragmentManager;

	private Thread syncThread;

	private NotificationHelper notificationManager;

	Handler syncHandler;

	boolean syncing;

	PullDownController pullRefreshHelper;

	FrameLayout pullToRefreshView;
	View bottomView;
	ThreeColorHistogram histogram;

	TextView firstStatText;
	TextView secondStatText;
	TextView thirdStatText;
	TextView totalStepText;
	TextView totalTimeText;
	TextView totalCalorieText;
	TextView stepValueText;
	TextView timeValueText;
	TextView calorieValueText;
	TextView timeValueText2;
	TextView distanceValueText;
	TextView timeValueText3;
	ScrollBoundsProvider topView;
	ToastTextView toastView;
	
	AdapterView.OnItemClickListener itemClickListener;
	CusListView listView;

	LinearLayout sportDataLayout;
	/**
	 * showSyncIndicator sets this to -1 while it waits for a running countdown thread, and back to
	 * 200 before it starts the next one.
	 */
	int joinTimeout;
	private View statusBarPadding;

	OnIndexChangedListener histogramSelectionListener;

	HistogramAdapter histogramAdapter;

	/**
	 * The listeners and the adapter are built here with a reference to this activity, before any
	 * view exists. SportsFragment.onCreateView attaches them to views later.
	 */
	public SportsActivityWithListView() {
		syncHandler = new SportsListHandler(this);

		syncing = false;
		syncListener = new SportsDataListener(this);
		itemClickListener = new ArticleItemClickListener(this);

		histogramSelectionListener = new SportsScrollListener(this);
		joinTimeout = 200;
		histogramAdapter = new SportsChartAdapter(this);
	}

	private void initPullHeader(View v) {
		// Looks up the header's child views once and caches them in a SportsViewHolder set as the
		// view's tag. A view that already has a tag is left unchanged. The pull callbacks cast
		// that tag back, so they rely on this having run first.
		Object obj = v.getTag();
		if (obj == null) {
			SportsViewHolder vh = new SportsViewHolder(this);
			vh.icon = (ImageView) v.findViewById(R.id.pull_to_refresh_image);
			vh.progress = (ProgressBar)v
					.findViewById(R.id.pull_to_refresh_progress);
			vh.title = (TextView)v.findViewById(R.id.pull_to_refresh_text);
			vh.subtitle = (TextView) v.findViewById(R.id.pull_to_refresh_sub_text);
			vh.percent = (TextView)v.findViewById(R.id.pull_to_sync_progress_text);
			v.setTag(vh);
		} else {
			SportsViewHolder vh = (SportsViewHolder) obj;
		}
	}

	void bindStepData(String date) {
		SportMetricOne sm = stepDataManager.loadMetricOne(date);
		// Appending the int to a StringBuilder gives its decimal text, e.g. 42 becomes "42".
		firstStatText.setText(new StringBuilder().append(sm.value1).toString());
		secondStatText.setText(new StringBuilder().append(sm.value2)
				.toString());
		thirdStatText.setText(new StringBuilder().append(sm.value3).toString());
	}

	/**
	 * Shows the stats of the day idx days back (0 is today) from the local store, then restarts
	 * the sync indicator. If reading fails, the error is printed and every stat is cleared.
	 */
	void onDataSourceChanged(int idx) {
		try {
			// idx 0 is today, and idx 2 reads the date two days back, formatted by getYMD. A
			// failure in any of the three binds clears fields that an earlier bind had already
			// filled.
			String date = DateLibrary.getYMD(daysAgo(idx));
			bindStepData(date);
			bindTimeData(date);
			bindCalorieData(date);
		} catch (Exception ex) {
			ex.printStackTrace();
			firstStatText.setText("");
			secondStatText.setText("");
			thirdStatText.setText("");
			totalStepText.setText("");
			totalTimeText.setText("");
			totalCalorieText.setText("");

			stepValueText.setText("");
			timeValueText.setText("");
			calorieValueText.setText("");
			timeValueText2.setText("");
			distanceValueText.setText("");
			timeValueText3.setText("");
		}
		// Runs after both success and failure, so the countdown restarts on every call.
		showSyncIndicator();
	}

	void bindTimeData(String date) {
		SportMetricTwo sm = stepDataManager.loadMetricTwo(date);
		// Each value is divided by 60 with integer division, so 150 becomes 2 and 59 becomes 0.
		timeValueText.setText(DateLibrary.formatMinute(appContext,
				sm.value1 / 60));
		timeValueText2.setText(DateLibrary.formatMinute(appContext,
				sm.value2 / 60));
		timeValueText3.setText(DateLibrary.formatMinute(appContext,
				sm.value3 / 60));
		// The total is summed before dividing, so three values of 50 give 150 / 60 = 2, even
		// though each part alone shows 0.
		int time = ((sm.value1 + sm.value2 + sm.value3) / 60);
		totalTimeText.setText(DateLibrary.formatMinute(appContext, time));
	}

	Date daysAgo(int i) {
		Date now = new Date();
		// addDay with -i moves back i days from now, so i = 0 returns the current date and time.
		Date back = DateLibrary.addDay(now, -i);
		return back;
	}

	void bindCalorieData(String date) {
		CalorieData cd = stepDataManager.loadMetricThree(date);
		stepValueText.setText(new StringBuilder().append(cd.value1).toString());
		calorieValueText.setText(new StringBuilder().append(cd.value2)
				.toString());
		distanceValueText.setText(new StringBuilder().append(cd.value3)
				.toString());
		String stepUnit = ResourcesLibrary.getString(appContext,
				R.string.unit_step);
		String calorieUnit = ResourcesLibrary.getString(appContext,
				R.string.unit_calorie);
		// Sums all three values into the step total, e.g. 100, 20 and 30 give "150" followed by
		// the step unit string.
		int totalStep = (cd.value1 + cd.value2 + cd.value3);
		totalStepText.setText(new StringBuilder().append(
				new StringBuilder().append(totalStep)).append(stepUnit)
				.toString());
		totalCalorieText.setText(" " + calorieUnit);
	}

	private void refreshArticleList() {
		// Uses the same "article_list" tag that addSportsFragment registers. Before that fragment
		// is added the lookup returns null and nothing happens.
		SportsFragment list = (SportsFragment) getFragmentManager().findFragmentByTag("article_list");
		if (list != null) {
			list.refreshList();
		}
	}

	private void addSportsFragment() {
		FragmentTransaction tran = fragmentManager.beginTransaction();
		// Passes this activity in directly. onAttach sets it again, so a fragment recreated
		// through the no-argument constructor still gets it.
		Fragment f = new SportsFragment(this);
		tran.add(R.id.fragment_container, f,
				"article_list");
		// commit is asynchronous, so the fragment's views, and the activity fields they fill, are
		// not ready when this returns.
		tran.commit();
	}

	final void postDelayedRefresh() {
		// Posts what = 5 to syncHandler after 500 ms. onActivityResult sends the same code without
		// delay.
		syncHandler.sendEmptyMessageDelayed(5, 500);
	}

	private void showSyncIndicator() {
		// The first call only creates the countdown thread. Later calls first wait for the
		// previous thread to end.
		if (syncThread == null) {
			syncThread = new Thread(new CountdownRunnable(this));
		} else {
			if (syncThread.isAlive()) {
				joinTimeout = -1;
				try {
					// join blocks the calling thread until the old countdown finishes, so this
					// method never starts a second countdown while the first is alive.
					syncThread.join();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			joinTimeout = 200;
			syncThread = new Thread(new CountdownRunnable(this));
		}

		syncThread.start();
		// Animates only when the layout is hidden. It grows from its centre from scale 0 to 1 over
		// 250 ms while fading from 0.1 to 1 over 300 ms, both under one shared accelerate
		// interpolator.
		if (sportDataLayout.getVisibility() == View.INVISIBLE) {
			sportDataLayout.setVisibility(View.VISIBLE);
			AlphaAnimation aa = new AlphaAnimation(0.1f, 1f);
			aa.setDuration(300);
			ScaleAnimation sa = new ScaleAnimation(0, 1, 0, 1,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			sa.setDuration(250);
			sa.setFillAfter(true);

			AccelerateInterpolator interpolator = new AccelerateInterpolator(
					1.2f);
			AnimationSet as = new AnimationSet(true);
			as.addAnimation(sa);
			as.addAnimation(aa);
			as.setInterpolator(interpolator);

			sportDataLayout.startAnimation(as);
		}
	}

	final void hideSyncIndicator() {
		// Mirror of the show animation: it shrinks to the centre and fades to 0.1, with a stronger
		// 1.5 acceleration.
		AlphaAnimation aa = new AlphaAnimation(1f, 0.1f);
		aa.setDuration(240);

		ScaleAnimation sa = new ScaleAnimation(1, 0, 1, 0,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		sa.setDuration(250);
		sa.setFillAfter(true);

		AccelerateInterpolator interpolator = new AccelerateInterpolator(1.5f);
		AnimationSet as = new AnimationSet(true);
		as.addAnimation(sa);
		as.addAnimation(aa);
		as.setInterpolator(interpolator);

		sportDataLayout.startAnimation(as);
		// Marking the layout INVISIBLE is what lets the next showSyncIndicator call animate it
		// back in.
		sportDataLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void setupLayout() {
		setContentView(R.layout.activity_base);
	}

	@Override
	public void onIndexChanged(int i) {
		int padding = i;
		// The index value is used directly as the top padding, in pixels, of the view below the
		// header.
		bottomView.setPadding(0, padding, 0, 0);
	}

	@Override
	public boolean handleTouch(MotionEvent event) {
		// Returns true for an empty list, and for a list scrolled fully to its top, where the
		// first row is item 0 and its top edge sits at 0. Any scroll past that returns false.
		View childView = listView.getChildAt(0);
		if (childView == null) {
			return true;
		}

		if ((listView.getFirstVisiblePosition() == 0)
				&& (childView.getTop() == 0)) {
			return true;
		}

		return false;
	}

	@Override
	protected void findViews() {
		statusBarPadding = findViewById(R.id.status_bar_padding);
	}

	@Override
	protected void initData() {
		// Uses statusBarPadding, so findViews must have run before this.
		MiuiLibrary.adaptToMiui(statusBarPadding, this.getWindow());
		stepDataManager = DbHelper.getInstance();
		pushMessageHandler = ArticleDao.getInstance();
		notificationManager = NotificationHelper.getInstance();
		fragmentManager = getFragmentManager();
		bluetoothSyncer = new BluetoothSyncer();
		addSportsFragment();
		
		//handle push message.
		com.xiaomi.mipush.sdk.g msg = (com.xiaomi.mipush.sdk.g) getIntent().getSerializableExtra("key_message");
		if(msg != null){
			pushMessageHandler.saveArticle(msg);
		}
	}

	@Override
	protected void bindListeners() {
	}

	@Override
	public void onPullStart() {
		// Reads the holder cached by initPullHeader. The icon is shown at rotation 0 with the pull
		// hint, and the progress and subtitle are hidden.
		SportsViewHolder vh = (SportsViewHolder) pullToRefreshView.getTag();
		vh.icon.setVisibility(View.VISIBLE);
		vh.icon.setImageResource(R.drawable.pulldown);
		vh.icon.setRotation(0);
		vh.progress.setVisibility(View.GONE);
		vh.title.setText(R.string.prv_pull_hint);
		vh.subtitle.setVisibility(View.GONE);
		vh.percent.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onEnd() {
		SportsViewHolder vh = (SportsViewHolder) pullToRefreshView.getTag();
		vh.icon.setVisibility(View.VISIBLE);
		vh.icon.setImageResource(R.drawable.pulldown);
		// Same header as onPullStart, but the arrow is turned 180 degrees and the release hint is
		// shown.
		vh.icon.setRotation(180);
		vh.progress.setVisibility(View.GONE);
		vh.title.setText(R.string.prv_release_hint);
		vh.subtitle.setVisibility(View.GONE);
		vh.percent.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onCancel() {
		SportsViewHolder vh = (SportsViewHolder) pullToRefreshView.getTag();
		vh.icon.setVisibility(View.GONE);
		vh.progress.setVisibility(View.VISIBLE);
		vh.title.setText(R.string.prv_connect_hint);
		String timeText = ResourcesLibrary.getString(appContext,
				R.string.pre_sync_time);
		// Shows the time of the previous attempt, because lastSyncTime is only overwritten at the
		// end of this method.
		vh.subtitle.setText(new StringBuilder().append(timeText).append(" ")
				.append(lastSyncTime).toString());
		vh.subtitle.setVisibility(View.VISIBLE);

		ServerLogger.info("read data");
		// When bound and already ready, no sync is started; instead message 6, with the success
		// text id in arg1, is posted after 1 second. Otherwise startSync runs with syncListener.
		// Message 7 is sent at once only in the bound case.
		if (bluetoothSyncer.isBound(null)) {
			vh.title.setText(R.string.prv_sync_hint);
			if (bluetoothSyncer.isSyncReady()) {
				Message msg = syncHandler.obtainMessage();
				msg.arg1 = R.string.sports_data_update_success;
				msg.what = 6;
				syncHandler.sendMessageDelayed(msg, 1000);
			} else {
				bluetoothSyncer.startSync(syncListener);
				syncing = false;
			}
			syncHandler.sendEmptyMessage(7);
		} else {
			bluetoothSyncer.startSync(syncListener);
			syncing = false;
		}

		lastSyncTime = DateLibrary.getHM();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 10 needs only RESULT_OK to post message 5. Any other request returns early
		// unless its result is OK.
		if (requestCode == 10) {
			if (resultCode == RESULT_OK) {
				syncHandler.sendEmptyMessage(5);
			}
		} else {
			if (resultCode != RESULT_OK) {
				return;
			}

			switch (requestCode) {
			// Request 1 is the favourites list started by onRightBarButtonClick. A "state" extra
			// of 1 rebuilds the article list.
			case 1:
				int state = data.getIntExtra("state", 0);
				if (state == 1) {
					refreshArticleList();
				}
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// notificationManager is null if initData never ran. Otherwise notification 3 is
		// cancelled.
		if (notificationManager != null) {
			notificationManager.cancelNotify(3);
		}
	}

	public void onHomebackClick(View v) {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While the syncer is bound, a sport notification is shown as the activity leaves the
		// foreground. removeLastHandler then undoes the addHandler call made in onResume.
		if (bluetoothSyncer.isBound(null)) {
			notificationManager.showSportNotify();
		}
		((MainApplication)this.getApplication()).removeLastHandler();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cancels notification 3 and registers syncHandler with the application, paired with the
		// removal in onPause.
		notificationManager.cancelNotify(3);
		((MainApplication)getApplication()).addHandler(syncHandler);
	}

	public void onRightBarButtonClick(View v) {
		Intent intent = new Intent(appContext, ArticleFavorListActivity.class);
		startActivityForResult(intent, 1);
	}

	/**
	 * Builds the article list and sync header views and stores them in the owning activity's
	 * fields. The activity reference comes from the constructor or from onAttach.
	 */
	public static class SportsFragment extends Fragment {
		SportsActivityWithListView activity;
		SportsListAdapter adapter;
		public SportsFragment(){
		}

		public SportsFragment(SportsActivityWithListView activity){
			this.activity = activity;
		}

		@Override
		public void onAttach(Activity a) {
			super.onAttach(a);
			activity = (SportsActivityWithListView) a;
		}
		
		/**
		 * Does nothing until onCreateView has created the first adapter. After that it closes the
		 * old adapter's cursor before a new adapter replaces it on the list.
		 */
		public void refreshList(){
			if(adapter != null){
				adapter.closeCursor();
				adapter = new SportsListAdapter(activity);
				activity.listView.setAdapter(adapter);
			}
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.fragment_sports, container, false);
			
			// From here on, views are written into the activity's fields, so activity methods that
			// use them depend on this having run.
			activity.topView = (ScrollBoundsProvider) v.findViewById(R.id.top_view);

			activity.pullToRefreshView = (FrameLayout) v.findViewById(R.id.pull_to_refresh_view);
			activity.initPullHeader(activity.pullToRefreshView);

			activity.listView = (CusListView)v.findViewById(R.id.listview);
			adapter = new SportsListAdapter(activity);
			activity.listView.setAdapter(adapter);
			activity.bottomView = v.findViewById(R.id.bottom_view);
			activity.histogram = (ThreeColorHistogram) v
					.findViewById(R.id.three_color_histogram);
			
			activity.histogram
					.setOnSelectionListener(this.activity.histogramSelectionListener);
			activity.histogram.setAdapter(this.activity.histogramAdapter);
			activity.histogram.setTotalValue(650);
			activity.sportDataLayout = (LinearLayout) v.findViewById(R.id.sport_data_title);

			activity.listView.setOnItemClickListener(this.activity.itemClickListener);

			activity.listView.setOnTouchListener(new FragmentTouchListener(this));

			// The controller gets the top, bottom and header views, plus the activity as its
			// callback, so those views must already be assigned above.
			activity.pullRefreshHelper = new PullDownController(
					this.activity.appContext, activity.topView, activity.bottomView,
					activity.pullToRefreshView, this.activity);

			activity.pullRefreshHelper.setHasChild(true);
			
			activity.totalStepText = ((TextView) v.findViewById(R.id.tv_total_step));
			activity.totalTimeText = ((TextView) v.findViewById(R.id.tv_total_time));
			activity.totalCalorieText = ((TextView) v.findViewById(R.id.tv_total_calorie));
			activity.toastView = (ToastTextView) v.findViewById(R.id.toast_text_view);
			
			// Posted last, and 500 ms later, after every view above has been stored on the
			// activity.
			this.activity.postDelayedRefresh();
			
			return v;
		}
	}
}
