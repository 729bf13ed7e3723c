/*
 * Shows a dog's sport figures for a day inside a pull-to-refresh scroll view. An added fragment
 * creates the views and stores them in this activity's fields. dispatchTouchEvent routes touches
 * to PullDownController while the scroll view is at its top and the press starts in the bottom
 * region. The pull callbacks onPullOffsetChanged, onPullStart, onEnd and onCancel update the
 * layout and header. onCancel either starts a Bluetooth sync or posts a delayed message 6. loadDay
 * reads three metric tables from DbHelper for one day, then starts the title animation and a
 * ScrollAnimationRunnable thread.
 */
package com.daltadex.button.sports;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.MainApplication;
import com.daltadex.button.R;
import com.daltadex.button.bt.BluetoothSyncer;
import com.daltadex.button.bt.SyncCallback;
import com.daltadex.button.database.CalorieData;
import com.daltadex.button.database.DbHelper;
import com.daltadex.button.database.SportMetricOne;
import com.daltadex.button.database.SportMetricTwo;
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

/**
 * 展示狗狗详细运动数据的Activity
 *
 */
public class SportsActivityWithScrollView extends DaltadexActivity implements
        HistogramTouchCallback {

    /**
     * 上部分视图
     */
    ScrollBoundsProvider topView;
    /**
     * 底部视图
     */
    View bottomView;

    /**
     * 刷新Header
     */
    FrameLayout pullToRefreshView;

    /**
     * 上次刷新数据的时间
     */
    private static String lastSyncTime = "";

    /**
     * Its scroll position gates the pull gesture in handleTouch, and its on-screen top anchors the
     * hit test in isTouchInView.
     */
    ScrollView scrollView;
    /**
     * 实现滚动效果的类
     */
    PullDownController pullToRefreshHelper;

    // 包含活动内容的容器视图
    LinearLayout contentContainer;

    /**
     * 跳的tv
     */
    TextView jumpValue;

    /**
     * 抖毛的tv
     */
    TextView doumaoValue;

    /**
     * 转圈的tv
     */
    TextView spinValue;

    /**
     * Assigned by the fragment, which also gives it histogramAdapter and selectionListener.
     */
    ThreeColorHistogram histogram;

    /**
     * Built at field initialization, so it already exists when the fragment hands it to the
     * histogram.
     */
    HistogramAdapter histogramAdapter = new SportsDayAdapter(this);

	/* Helper callbacks */

    OnIndexChangedListener selectionListener = new ScrollIndexChangedListener(this);

    /**
     * Pushes the bottom view down by offset pixels through its top padding; an offset of 0
     * restores the original position.
     */
    @Override
    public void onPullOffsetChanged(int offset) {
        bottomView.setPadding(0, offset, 0, 0);
    }

    /**
     * True only when the scroll view is at its very top, the one state in which dispatchTouchEvent
     * tries a pull gesture; the event itself is not examined.
     */
    @Override
    public boolean handleTouch(MotionEvent event) {
        if (scrollView.getScrollY() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Status bar spacer handed to MiuiLibrary.adaptToMiui in initData.
     */
    private View statusBarPadding;

	/* Sporttercise Common stuff */

    Handler handler = new ScrollSportsHandler(this);

    private FragmentManager fragmentManager;

    /**
     * The base layout must contain fragment_container and status_bar_padding, which the later
     * setup steps look up.
     */
    @Override
    protected void setupLayout() {
        setContentView(R.layout.activity_base);
    }

    @Override
    protected void findViews() {
        statusBarPadding = findViewById(R.id.status_bar_padding);
        // fragmentManager must be set before addSportsFragment uses it.
        fragmentManager = getFragmentManager();
        syncManager = new BluetoothSyncer();
        addSportsFragment();
    }

    @Override
    protected void bindListeners() {
    }

    /*
     * 对应到 fragment_sports_with_scrollview 的组件
     */

    TextView totalStep;
    /**
     * Day totals, filled by the summary methods or set to zero by loadDay's error path.
     */
    TextView totalTime;
    TextView totalCalorie;

    /**
     * Distance fields come from metric three and duration fields from metric two, one pair per
     * category.
     */
    TextView fastRunDistance;
    TextView fastRunDuration;
    TextView normalDistance;
    TextView normalDuration;

    TextView walkDistance;
    TextView walkDuration;

    ToastTextView toastTextView;

    @Override
    protected void initData() {
        MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
        // The fragment's onCreateView reads repository to size the histogram, so it must be set
        // before that view is created.
        repository = DbHelper.getInstance();
    }

    /**
     * Decided on ACTION_DOWN and kept for the rest of the gesture; when false, MOVE and UP pass
     * straight through.
     */
    private boolean pullGestureActive = false;

    private BluetoothSyncer syncManager;

    /**
     * Every event still reaches super.dispatchTouchEvent; the pull logic only observes it and may
     * rewrite its action. Multitouch pointer actions match no case and pass through unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!handleTouch(event)) {
            return super.dispatchTouchEvent(event);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!pullGestureActive) {
                        return super.dispatchTouchEvent(event);
                    } else {
                        // When handleUp returns true, the release becomes CANCEL, so children do
                        // not treat it as a click.
                        if (pullToRefreshHelper.handleUp(event))
                            event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // The pull gesture is tracked only for presses inside the region computed by
                    // isTouchInView.
                    pullGestureActive = isTouchInView(event.getRawY(), bottomView);
                    if (!pullGestureActive) {
                        return super.dispatchTouchEvent(event);
                    } else {
                        // The tracker is reset before the first sample and the start point is
                        // recorded, so later moves measure from this press.
                        pullToRefreshHelper.resetVelocityTracker();
                        pullToRefreshHelper.addVelocityMovement(event);
                        pullToRefreshHelper.recordStart(event);
                        pullToRefreshHelper.setMoving(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!pullGestureActive) {
                        return super.dispatchTouchEvent(event);
                    } else {
                        pullToRefreshHelper.addVelocityMovement(event);
                        // Each time handleMove returns true, the children get CANCEL for this
                        // event, ending their own handling of the gesture.
                        if (pullToRefreshHelper.handleMove(event)) {
                            event.setAction(MotionEvent.ACTION_CANCEL);
                            return super.dispatchTouchEvent(event);
                        }
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * @param y
     * @param v
     * @return 判断一个纵坐标是否在某个视图区域之内
     */
    private boolean isTouchInView(float y, View v) {
        // Tests y against the scroll view's on-screen top plus v's height, inclusive at both ends:
        // a top of 200 and a height of 1500 accept 200 through 1700. y must be a raw screen
        // coordinate, as getRawY gives.
        int[] xy = new int[2];
        scrollView.getLocationOnScreen(xy);
        int progressTop = xy[1];
        int progressBottom = progressTop + v.getHeight();
        if (y >= progressTop && y <= progressBottom) {
            return true;
        }
        return false;
    }

    /**
     * Resets the header to its pull state: unrotated arrow, pull hint, no progress bar and no sync
     * time. The header's tag must already hold the ItemViewHolder set by bindPullHeader.
     */
    @Override
    public void onPullStart() {
        toastTextView.dismiss();
        ItemViewHolder viewHolder = (ItemViewHolder) pullToRefreshView.getTag();

        viewHolder.icon.setVisibility(View.VISIBLE);
        viewHolder.icon.setImageResource(R.drawable.pulldown);
        viewHolder.icon.setRotation(0);
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.titleText.setText(R.string.prv_pull_hint);
        viewHolder.valueText.setVisibility(View.GONE);
    }

    /**
     * Same header with the arrow turned 180 degrees and the release hint.
     */
    @Override
    public void onEnd() {
        ItemViewHolder viewHolder = (ItemViewHolder) pullToRefreshView.getTag();

        viewHolder.icon.setVisibility(View.VISIBLE);
        viewHolder.icon.setImageResource(R.drawable.pulldown);
        viewHolder.icon.setRotation(180);
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.titleText.setText(R.string.prv_release_hint);
        viewHolder.valueText.setVisibility(View.GONE);
    }

    DbHelper repository;

    /**
     * Cleared in onCancel right after a sync starts.
     */
    boolean syncing = false;

    private SyncCallback syncCallback = new ScrollDataListener(this);

    @Override
    public void onCancel() {// start sync
        ItemViewHolder viewHolder = (ItemViewHolder) pullToRefreshView.getTag();

        viewHolder.icon.setVisibility(View.GONE);
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        viewHolder.titleText.setText(R.string.prv_connect_hint);
        String sync = ResourcesLibrary.getString(this, R.string.pre_sync_time);
        // Shows the time of the previous call, because lastSyncTime is updated only at the end; it
        // is empty until one call has finished. Being static, it is shared by all instances in the
        // process.
        viewHolder.valueText.setText(new StringBuilder(String.valueOf(sync)).append(" ")
                .append(lastSyncTime).toString());
        viewHolder.valueText.setVisibility(View.VISIBLE);

        ServerLogger.i("read data");
        // When no sync is possible, message 6 carrying the update-success string reaches handler
        // after 1000 ms instead.
        if (!syncManager.isSyncable(null)) {
            Message message = handler.obtainMessage();
            message.arg1 = R.string.sports_data_update_success;
            message.what = 6;
            handler.sendMessageDelayed(message, 1000);
        } else {
            syncManager.startSync(syncCallback);
            syncing = false;
        }

        lastSyncTime = DateLibrary.getHM();
    }

    /**
     * The fragment receives this activity so it can fill the view fields. Because commit is
     * asynchronous, those fields stay null until the fragment's view is created.
     */
    private void addSportsFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, new SportsActivityWithScrollView$SportsFragment(this), null);
        fragmentTransaction.commit();
    }

    public void onHomebackClick(View v) {
        finish();
    }

    /**
     * Paired with addHandler in onResume; the two calls bracket the time this activity's handler
     * is registered with the application.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ((MainApplication) getApplication()).removeLastHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MainApplication) getApplication()).addHandler(handler);
    }

    LinearLayout dataTitleLayout;
    /**
     * Normally 200; set to -1 while startSyncing waits for a running animation thread, then
     * restored before the next thread starts.
     */
    int syncDelay = 200;
    private Thread syncThread;

    /**
     * Caches the header's image, progress bar and two texts in an ItemViewHolder tag once; a
     * header that already has a tag is left unchanged.
     */
    void bindPullHeader(View pullHeader) {
        Object obj = pullHeader.getTag();
        if (obj == null) {
            ItemViewHolder viewHolder = new ItemViewHolder(this);
            viewHolder.icon = (ImageView) pullHeader.findViewById(R.id.pull_to_refresh_image);
            viewHolder.progressBar = (ProgressBar) pullHeader.findViewById(R.id.pull_to_refresh_progress);
            viewHolder.titleText = (TextView) pullHeader.findViewById(R.id.pull_to_refresh_text);
            viewHolder.valueText = (TextView) pullHeader.findViewById(R.id.pull_to_refresh_sub_text);

            pullHeader.setTag(viewHolder);
        } else {
            ItemViewHolder viewHolder = (ItemViewHolder) obj;
        }
    }

    /**
     * Runs one animation thread at a time. A live previous thread gets syncDelay -1 and is joined,
     * which blocks the caller until it ends, before a fresh thread starts.
     */
    private void startSyncing() {
        if (syncThread == null) {
            syncThread = new Thread(new ScrollAnimationRunnable(this));
        } else {
            if (syncThread.isAlive()) {
                syncDelay = -1;
                try {
                    syncThread.join();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            syncDelay = 200;
            syncThread = new Thread(new ScrollAnimationRunnable(this));
        }

        syncThread.start();

        // Only a hidden title animates in: it grows from nothing about its center over 250 ms
        // while fading in from 0.1 over 300 ms, both on one accelerate curve.
        if (dataTitleLayout.getVisibility() == View.INVISIBLE) {
            dataTitleLayout.setVisibility(View.VISIBLE);

            Animation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
            alphaAnimation.setDuration(300);

            Animation scaleAnimation = new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(250);
            scaleAnimation.setFillAfter(true);

            Interpolator interpolator = new AccelerateInterpolator(1.2f);

            // true makes the set's interpolator apply to both child animations.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setInterpolator(interpolator);
            dataTitleLayout.startAnimation(animationSet);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Guarded because syncManager is assigned only in findViews.
        if (syncManager != null)
            syncManager.stop();
    }

    /**
     * 隐藏动画
     */
    final void hideSyncIndicator() {
        // Mirror of startSyncing's entry animation: it shrinks to nothing about the center in 250
        // ms and fades to 0.1 in 240 ms.
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
        alphaAnimation.setDuration(240);

        Animation scaleAnimation = new ScaleAnimation(1.0f, 0, 1.0f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(250);
        scaleAnimation.setFillAfter(true);

        Interpolator interpolator = new AccelerateInterpolator(1.5f);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(interpolator);
        dataTitleLayout.startAnimation(animationSet);
        // The view is marked INVISIBLE at once, yet the animation still plays, because a parent
        // draws a child with a running animation. The INVISIBLE state lets the next startSyncing
        // replay the entry animation.
        dataTitleLayout.setVisibility(View.INVISIBLE);
    }

    final void postHistogramUpdate() {
        // View.postDelayed runs the ScrollResetTask on the UI thread after 500 ms; histogram must
        // already be assigned.
        histogram.postDelayed(new ScrollResetTask(this), 500);
    }

    /**
     * Appends a fixed-text row, and each call adds another copy; addWalkTimeItem, addSpinItem and
     * addSpeedItem follow the same pattern.
     */
    final void addShakeItem() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // With a null parent, the root's layout_ attributes are ignored and contentContainer
        // applies its default layout params on addView.
        View item = inflater.inflate(R.layout.listview_item_sports, null);
        TextView t = (TextView) item.findViewById(R.id.list_item_title);
        t.setText("今日抖毛次数 34次 ");
        t = (TextView) item.findViewById(R.id.list_item_subtitle);
        t.setText("狗狗可能该洗澡了，抖毛次数偏多");
        contentContainer.addView(item);
    }

    final void addWalkTimeItem() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View item = inflater.inflate(R.layout.listview_item_sports, null);
        TextView t = (TextView) item.findViewById(R.id.list_item_title);
        t.setText("遛狗时间1小时32分");
        t = (TextView) item.findViewById(R.id.list_item_subtitle);
        t.setText("你是一位有爱心的主人");
        contentContainer.addView(item);
    }

    final void addSpinItem() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View item = inflater.inflate(R.layout.listview_item_sports, null);
        TextView t = (TextView) item.findViewById(R.id.list_item_title);
        t.setText("转圈12次 ");
        t = (TextView) item.findViewById(R.id.list_item_subtitle);
        t.setText("今天狗狗的心情很好啊");
        contentContainer.addView(item);
    }

    final void addSpeedItem() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View item = inflater.inflate(R.layout.listview_item_sports, null);
        TextView t = (TextView) item.findViewById(R.id.list_item_title);
        t.setText("今日最高奔跑速度40km/h");
        t = (TextView) item.findViewById(R.id.list_item_subtitle);
        t.setText("你的狗狗超越了98%的同龄狗狗");
        contentContainer.addView(item);
    }

    /**
     * Shows metric three's values as the fast-run, normal and walk distances, and value1 + value2
     * + value3 with the step unit as the total.
     */
    private void showStepSummary(String ymd) {
        CalorieData itemSportTercise = repository.loadMetricThree(ymd);
        fastRunDistance.setText(new StringBuilder(String
                .valueOf(itemSportTercise.value1)).toString());
        normalDistance.setText(new StringBuilder(String
                .valueOf(itemSportTercise.value2)).toString());
        walkDistance.setText(new StringBuilder(String
                .valueOf(itemSportTercise.value3)).toString());

        String unit_step = ResourcesLibrary.getString(this, R.string.unit_step);
        String unit_calorie = ResourcesLibrary.getString(this, R.string.unit_calorie);

        totalStep.setText(new StringBuilder(String
                .valueOf(itemSportTercise.value1
                        + itemSportTercise.value2 + itemSportTercise.value3))
                .append(unit_step).toString());
        totalCalorie.setText(new StringBuilder(" ").append(unit_calorie)
                .toString());
    }

    /**
     * Durations are divided by 60 with integer division, each one separately and the total after
     * summing: values of 50, 50 and 50 show 0, 0 and 0 minutes but a total of 2.
     */
    private void showDurationSummary(String ymd) {
        SportMetricTwo itemDurationTwo = repository.loadMetricTwo(ymd);
        fastRunDuration.setText(DateLibrary.formatMinute(this, (itemDurationTwo.value1 / 60)));
        normalDuration.setText(DateLibrary.formatMinute(this, (itemDurationTwo.value2 / 60)));
        walkDuration.setText(DateLibrary.formatMinute(this, (itemDurationTwo.value3 / 60)));
        int fastTime = (itemDurationTwo.value1 + itemDurationTwo.value2);
        int totalTimeTemp = fastTime + itemDurationTwo.value3;
        totalTime.setText(DateLibrary.formatMinute(this, totalTimeTemp / 60));
    }

    /**
     * Counts back from the current moment: 0 is today and 1 is yesterday.
     */
    private Date getDateBefore(int day) {
        return DateLibrary.addDay(new Date(), -day);
    }

    /**
     * Metric one's three values fill the jump, doumao and spin counters.
     */
    private void showDailySummary(String ymd) {
        SportMetricOne metricOne = repository.loadMetricOne(ymd);
        jumpValue.setText(new StringBuilder(String.valueOf(metricOne.value1)).toString());
        doumaoValue.setText(new StringBuilder(String.valueOf(metricOne.value2)).toString());
        spinValue.setText(new StringBuilder(String.valueOf(metricOne.value3)).toString());

    }

    /**
     * If any of the three loads throws, the error is printed and every field is set to zero.
     * The sync animation starts either way.
     */
    private void loadDay(int day) {
        // The catch overwrites every field, so a failure in a later load also replaces numbers
        // that an earlier load already showed; the screen never mixes loaded and fallback values.
        try {
            Date date = getDateBefore(day);
            String ymd = DateLibrary.getYMD(date);
            showDailySummary(ymd);
            showDurationSummary(ymd);
            showStepSummary(ymd);

        } catch (Exception e) {
            e.printStackTrace();
            jumpValue.setText(String.valueOf(0));
            doumaoValue.setText(String.valueOf(0));
            spinValue.setText(String.valueOf(0));

            String unit_step = ResourcesLibrary.getString(this, R.string.unit_step);
            String unit_calorie = ResourcesLibrary.getString(this, R.string.unit_calorie);
            totalStep.setText(String.valueOf(0) + unit_step);
            totalTime.setText(DateLibrary.formatMinute(this, 0));
            totalCalorie.setText(String.valueOf(0) + unit_calorie);

            fastRunDistance.setText(String.valueOf(0));
            fastRunDuration.setText(DateLibrary.formatMinute(this, 0));
            normalDistance.setText(String.valueOf(0));
            normalDuration.setText(DateLibrary.formatMinute(this, 0));
            walkDistance.setText(String.valueOf(0));
            walkDuration.setText(DateLibrary.formatMinute(this, 0));
        }

        startSyncing();
    }

}
