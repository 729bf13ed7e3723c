/*
 * Runs the examination screen: once attached to a window it spins the loading circle and starts a
 * sport-data sync. Each sync-state change then syncs the current dog's info through an
 * ExamResponseListener. The top PseudoScalbleLayout ranges from full screen height down to half,
 * and changeAndMoveUI moves the cancel button, loading circle and result panel by a fraction f.
 * The activity stays registered with the SportDataSyncer singleton until onDestroy.
 */
package com.daltadex.button.sports;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.avator.AvatorStorage;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogManager;
import com.daltadex.button.model.SportDataSyncer;
import com.daltadex.button.model.SyncStateListener;
import com.daltadex.library.utils.MiuiLibrary;
import com.daltadex.library.utils.ScreenLibrary;

public class ExaminationActivity extends DaltadexActivity implements SyncStateListener {
	ScalableLayoutContainer scalableContainer;
	View bottomView;
	ListView sportList;
	PseudoScalbleLayout topView;
	Button cancelButton;
	View circleView;
	View resultContainer;
	ImageView loadingCircle;
	int screenHeight;
	int resultOffset;
	Animation rotateAnimation;

	private View statusBarPadding;

	/**
	 * Registers as listener before starting, so callbacks raised during startSync reach this
	 * activity; message 2 goes to ExaminationHandler right after.
	 */
	private void startSync() {
		startTime = System.currentTimeMillis();
		SportDataSyncer syncer = SportDataSyncer.getInstance();
		syncer.addListener(this);
		syncer.startSync();
		handler.sendEmptyMessage(2);
	}

	private void syncDogInfo() {
		long dogId = LoginManager.getInstance().getCurrentDogId();
		DogInfoModel model = DogManager.getInstance().findDogById(dogId);
		DogManager.getInstance().syncDogInfo(model, new ExamResponseListener(this));
	}

	@Override
	protected void setupLayout() {
		setContentView(R.layout.activity_examination);
	}

	private int timeoutMillis = 3000;
	Handler handler = new ExaminationHandler(this);

	boolean started = false;
	boolean finished = false;

	/**
	 * At f 0 the result panel is hidden, at 1 the circle, and other values cross-fade the two.
	 * With screenHeight 2000, max 2000, mini 1000 and a result centre of 1500, resultOffset is
	 * 1000. Then f 0.5 moves the cancel button down 400, the circle up 50 and the panel up 500,
	 * each at half alpha.
	 */
	public void changeAndMoveUI(float f) {
		Log.d("ExaminationActivity", "changeAndMoveUI: " + f);
		// Computed from the panel's laid-out centre on first use; a result of 0 makes it recompute
		// on the next call.
		if (resultOffset == 0) {
			int resultOrigin = (resultContainer.getTop() + resultContainer.getBottom()) / 2;
			resultOffset = resultOrigin - (topView.getMaxHeight() - topView.getMiniHeight()) / 2;
		}
		cancelButton.setTranslationY(screenHeight * 0.4f * f);
		circleView.setTranslationY(-f * 100);
		// At exactly 0 or 1 only a visibility changes; the panel keeps the alpha and translation
		// of the last in-between call.
		if (f == 1) {
			circleView.setVisibility(View.GONE);
		} else if (f == 0) {
			resultContainer.setVisibility(View.GONE);
		} else {
			circleView.setVisibility(View.VISIBLE);
			circleView.setAlpha(1f - f);
			resultContainer.setVisibility(View.VISIBLE);
			resultContainer.setAlpha(f);
			resultContainer.setTranslationY(-f * resultOffset);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		startExam();
	}

	public void startExam() {
		rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.exmination_rotate);
		rotateAnimation.setInterpolator(new DecelerateInterpolator());
		loadingCircle.startAnimation(rotateAnimation);
		startSync();
	}

	SportSummary summary = null;
	TextView healthScoreView, loveScoreView, adviceText;
	TextView healthRankingView, loveRankingView, loadingText;
	ImageView avatorButton;

	/**
	 * A null dog leaves the view as it is; without a stored drawable, saveDogImage is called with
	 * an ExaminationImageCallback that is given the view.
	 */
	public void loadAvator(ImageView view, DogInfoModel currentDog) {
		if (currentDog != null) {
			Drawable avator = AvatorStorage.loadAvatorDrawable(2, currentDog.getId());
			if (avator != null) {
				Log.d("ExaminationActivity", "exists");
				view.setImageDrawable(avator);
			} else {
				Log.d("ExaminationActivity", "exists false");
				DogManager.getInstance().saveDogImage(currentDog, new ExaminationImageCallback(this, view));
			}
		}
	}

	public void onCancelExamination(View view) {
		finish();
	}

	public void showSummary(SportSummary summary) {
		healthScoreView.setText(getResources().getString(R.string.exma_health_score, summary.sleepSeconds));
		loveScoreView.setText(getResources().getString(R.string.exma_love_score, summary.walkSeconds));
		healthRankingView.setText(getResources().getString(R.string.exam_ranking, summary.stepCount));
		loveRankingView.setText(getResources().getString(R.string.exam_ranking, summary.runSeconds));
		adviceText.setText(summary.dateText + "\n" + summary.summaryText);

	}

	long startTime;

	@Override
	public void onSyncResult(boolean success) {

	}

	@Override
	public void onSyncChanged(boolean syncing) {
		syncDogInfo();
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	protected void findViews() {
		statusBarPadding = findViewById(R.id.status_bar_padding);
		loadingCircle = (ImageView) findViewById(R.id.imageview_loading_circle);
		topView = (PseudoScalbleLayout) findViewById(R.id.my_top_view);
		scalableContainer = (ScalableLayoutContainer) findViewById(R.id.scalelayout_container);
		scalableContainer.setDragable(false);
		cancelButton = (Button) findViewById(R.id.button_cancel_exam);
		sportList = (ListView) findViewById(R.id.listview_sportData);
		sportList.setAdapter(new ExaminationListAdapter(this, this));
		bottomView = findViewById(R.id.my_bottom_view);
		circleView = findViewById(R.id.circel_view_contaner);
		resultContainer = findViewById(R.id.exam_result_container);
		// Starts invisible; changeAndMoveUI fades it in.
		resultContainer.setAlpha(0f);
		healthScoreView = (TextView) findViewById(R.id.textview_health_score);
		healthRankingView = (TextView) findViewById(R.id.textview_health_ranking);
		loveScoreView = (TextView) findViewById(R.id.textview_love_score);
		loveRankingView = (TextView) findViewById(R.id.textview_love_ranking);
		adviceText = (TextView) findViewById(R.id.sport_advice_txt);
		avatorButton = (ImageView) findViewById(R.id.dog_avator_button);
		loadingText = (TextView) findViewById(R.id.textview_loading);
	}

	@Override
	protected void initData() {
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());

		Point screenSize = ScreenLibrary.getScreenSize(this);
		screenHeight = screenSize.y;
		// The top view spans from the full screen height down to half of it, and bottomView starts
		// 20 pixels below the screen's bottom edge.
		topView.setMaxHeight(screenHeight);
		topView.setMiniHeight((int) (screenHeight * 0.5f));
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) bottomView.getLayoutParams();
		param.topMargin = screenHeight + 20;
		topView.setOnHeightChangeListener(new ExaminationScoreListener(this));
		long dogId = LoginManager.getInstance().getCurrentDogId();
		DogInfoModel model = DogManager.getInstance().findDogById(dogId);
		loadAvator(avatorButton, model);

	}

	@Override
	protected void bindListeners() {
		sportList.setOnItemClickListener(new RankingClickListener(this));
	}

	/**
	 * Removes this activity from the singleton syncer, which would otherwise keep calling it after
	 * destruction.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SportDataSyncer.getInstance().removeListener(this);
	}

	public void onHomebackClick(View view) {
		finish();
	}
}
