package com.daltadex.button.sports;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.daltadex.button.EventCenter;
import com.daltadex.button.MainFragment;
import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.chat.ActionListener;
import com.daltadex.button.chat.MessageListAdapter;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogManager;
import com.daltadex.button.model.SportDataServer;
import com.daltadex.button.model.SportDataSyncer;
import com.daltadex.button.model.SyncStateListener;
import com.daltadex.button.model.TotalDataModel;
import com.daltadex.button.widget.CirclePageIndicator;
import com.daltadex.library.utils.DateLibrary;

/**
 * The first home page: a header pager with last night's sleep (page 0) and today's sport (page 1),
 * the dog's chat below it, the sync button with its status line and the report button. The header
 * collapses as the chat is dragged up. Event 1 (new sport data) reloads the header.
 */
public class SportFragment extends MainFragment implements RenderColorProvider, SyncStateListener {

	Context context;
	MessageListAdapter messageAdapter;
	ActionListener actionListener = new SportActionListener(this);
	ListView listView;
	CirclePageIndicator pageIndicator;
	ViewPager viewPager;
	SportPagerAdapter pagerAdapter;
	int defaultColor;
	/**
	 * The page background; it takes the colour of the header page shown, blended while swiping.
	 */
	ColorDrawable colorView;
	SportDataSyncer syncManager;
	SyncStatusView syncStatusView;

	private PseudoScalbleLayout topView;
	private View syncButton;
	private View reportButton;
	private final Handler handler = new SportFragmentHandler(this);
	/**
	 * Today's totals of the current dog, null when there are none.
	 */
	private TotalDataModel totals;
	private int calorie;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		defaultColor = getResources().getColor(R.color.sport_detail_main_color);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_sport);
	}

	@Override
	protected void setupLayout() {
		context = getActivity();
		colorView = new ColorDrawable(defaultColor);
		rootView.setBackgroundDrawable(colorView);
	}

	@Override
	protected void findViews() {
		topView = (PseudoScalbleLayout) rootView.findViewById(R.id.sport_top_view);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_sport);
		pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator_sport);
		listView = (ListView) rootView.findViewById(R.id.listview_chat);
		syncStatusView = (SyncStatusView) rootView.findViewById(R.id.textview_sync_status);
		syncButton = rootView.findViewById(R.id.button_sync);
		reportButton = rootView.findViewById(R.id.button_report);
	}

	@Override
	protected void initData() {
		pagerAdapter = new SportPagerAdapter(this, context);
		viewPager.setAdapter(pagerAdapter);
		pageIndicator.setViewPager(viewPager);
		// Set after setViewPager so that it stays the pager's listener; it feeds the indicator.
		viewPager.setOnPageChangeListener(new SportPageChangeListener(this));
		viewPager.setCurrentItem(1);
		colorView.setColor(getRenderColor());
		topView.setOnHeightChangeListener(new SportScrollListener(this));

		handler.post(new AdapterSetupRunnable(this));

		syncManager = SportDataSyncer.getInstance();
		syncManager.addListener(this);
		long lastSync = SportDataSyncer.getLastSyncTime(context);
		if (lastSync == 0) {
			syncStatusView.setText(R.string.sport_never_synced);
		} else {
			syncStatusView.setText(getString(R.string.sport_last_sync, DateLibrary.getHM(lastSync)));
		}
		syncButton.setOnClickListener(new SyncClickListener(this));
		reportButton.setOnClickListener(new ReportClickListener(this));

		EventCenter.registerHandler(1, handler);
		loadData();
		refreshViews();
	}

	/**
	 * Reads today's totals and calories of the current dog.
	 */
	void loadData() {
		long dogId = LoginManager.getInstance().getCurrentDogId();
		totals = SportDataServer.getInstance().getSportDataTotal(dogId);
		DogInfoModel dog = DogManager.getInstance().findDogById(dogId);
		calorie = totals != null && dog != null ? SportDataServer.getInstance().calculateCalorie(dog, totals) : 0;
	}

	/**
	 * Shows what loadData read; no totals show as zero. The ring and the big number of the sport
	 * page show the day's vigor total.
	 */
	void refreshViews() {
		TotalDataModel shown = totals != null ? totals : new TotalDataModel();
		pagerAdapter.setBarProgress(calorie, 0, 0, (int) shown.getProcesedVigorTotal());
		pagerAdapter.setBarValues(shown.getSportNormal(), shown.getSportStrong());
		pagerAdapter.setSummaryValues(shown.getSleepTotal(), shown.getDeepSleepTotal());
	}

	/**
	 * Collapses both header pages by ratio, from 0 (open) to 1 (folded).
	 */
	void onDataSetChanged(float ratio) {
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			((TopViewTransform) pagerAdapter.getPage(i)).applyTransform(ratio, 0);
		}
	}

	/**
	 * The colour of the header page shown; before the page has views, the sport colour.
	 */
	@Override
	public int getRenderColor() {
		if (pagerAdapter == null) {
			return defaultColor;
		}
		return ((RenderColorProvider) pagerAdapter.getPage(viewPager.getCurrentItem())).getRenderColor();
	}

	@Override
	public void onSyncResult(boolean success) {
		syncStatusView.stopAnimation();
		if (success) {
			syncStatusView.setText(R.string.sport_data_sync_success);
			loadData();
			refreshViews();
		} else {
			syncStatusView.setText(R.string.sport_data_sync_fail);
		}
	}

	/**
	 * Reports the upload that follows a sync; the page already shows the stored data.
	 */
	@Override
	public void onSyncChanged(boolean syncing) {
	}

	@Override
	public void onProgress(int progress) {
		syncStatusView.setText(getString(R.string.sport_data_sync_progress, progress));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (syncManager != null) {
			syncManager.removeListener(this);
		}
		if (messageAdapter != null) {
			messageAdapter.release();
		}
	}
}
