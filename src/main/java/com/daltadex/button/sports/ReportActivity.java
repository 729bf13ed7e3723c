/*
 * Shows a dog's examination report. Once attached to a window it spins a light view, records a
 * start time, asks DogManager to sync the current dog's info with an ExamResponseListener2
 * callback, and posts message 2 to a ReportHandler. A sync state change sends the same request
 * again. showExamResult fills the stars, ranking, advice and activity totals from an ExamResult
 * and SportDataServer, and playResultAnimation swaps the loading state for the result views. The
 * header starts shifted down into the loading area and is animated back to 0 when results show.
 */
package com.daltadex.button.sports;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.avator.AvatorStorage;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogManager;
import com.daltadex.button.model.SportDataServer;
import com.daltadex.button.model.SportDataSyncer;
import com.daltadex.button.model.SyncStateListener;
import com.daltadex.button.model.TotalDataModel;
import com.daltadex.button.support.NetworkUtil;
import com.daltadex.library.utils.DateLibrary;
import com.daltadex.library.utils.MiuiLibrary;

public class ReportActivity extends DaltadexActivity implements SyncStateListener {

    long startTime;
    View header;
    ImageView dogAvatar;
    private View statusBarPadding;
    View lightView;
    TextView loadingText;
    Button cancelButton;
    View examResultContainer;
    View starsBackground;
    ImageView starsImage;
    TextView rankingText;
    TextView tipText;
    TextView timeText;
    TextView runDataText;
    TextView walkDataText;
    TextView walkDogDataText;
    TextView sleepDataText;
    TextView activeValueText;
    TextView nameText;
    View shareContainer;
    View starsContainer;

    Handler handler = new ReportHandler(this);

    boolean examFinished = false;
    boolean examCancelled = false;
    Animation rotateAnimation;

    ExamResult lastResult = null;
    int headerOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() only schedules teardown, so the toast below still shows and later lifecycle
        // calls may still run.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            finish();
            Toast.makeText(this, R.string.exam_fail_networt_invalid,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Computed on the first focus change, once views have positions. The offset centres the
        // header between its own top and the loading text's top, e.g. loading top 800, header top
        // 200 and header height 200 give (800+200)/2 - 100 = 400. A result of exactly 0 is
        // recomputed on later focus changes.
        if (headerOffset == 0) {
            headerOffset = (loadingText.getTop() + header.getTop()) / 2;
            headerOffset -= header.getMeasuredHeight() / 2;
            header.setTranslationY(headerOffset);
        }
    }

    @Override
    protected void findViews() {
        statusBarPadding = findViewById(R.id.status_bar_padding);
        cancelButton = (Button) findViewById(R.id.button_cancel_exam);
        dogAvatar = (ImageView) findViewById(R.id.dog_avator_button);
        loadingText = (TextView) findViewById(R.id.textview_loading);
        examResultContainer = findViewById(R.id.exam_result_container);
        starsImage = (ImageView) findViewById(R.id.imageview_stars);
        lightView = findViewById(R.id.imageview_light);
        header = findViewById(R.id.header);
        rankingText = (TextView) findViewById(R.id.textview_ranking);
        tipText = (TextView) findViewById(R.id.textview_tip);
        starsBackground = findViewById(R.id.bg_stars);
        tipText = (TextView) findViewById(R.id.textview_tip);
        timeText = (TextView) findViewById(R.id.textview_time);
        runDataText = (TextView) findViewById(R.id.textview_data_run);
        walkDataText = (TextView) findViewById(R.id.textview_data_walk);
        walkDogDataText = (TextView) findViewById(R.id.textview_data_walkdog);
        sleepDataText = (TextView) findViewById(R.id.textview_data_sleep);
        nameText = (TextView) findViewById(R.id.textview_name);
        shareContainer = findViewById(R.id.share_container);
        starsContainer = findViewById(R.id.stars_contaner);
        activeValueText = (TextView) findViewById(R.id.active_value);
        // The light is made visible up front so the rotation started in startExam can be seen.
        lightView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void bindListeners() {
    }


    public void onCancelExamination(View view) {
        finish();
    }

    public void onHomebackClick(View view) {
        finish();
    }

    @Override
    protected void setupLayout() {
        setContentView(R.layout.activity_report);
    }

    @Override
    protected void initData() {
        MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
        DogInfoModel dogInfoModel = DogManager.getInstance().findDogById(
                LoginManager.getInstance().getCurrentDogId());
        loadDogAvatar(dogAvatar, dogInfoModel);
    }

    /**
     * Uses the stored avatar drawable for the dog's id when one loads; otherwise it calls
     * DogManager.saveDogImage with an ImageLoadCallback holding this activity and the view.
     */
    public void loadDogAvatar(ImageView imgView, DogInfoModel model) {
        long oldid = model.getId();
        Drawable drawable = AvatorStorage.loadAvatorDrawable(2, oldid);

        if (drawable != null) {
            Log.d(ReportActivity.class.getSimpleName(), "exists");
            imgView.setImageDrawable(drawable);
        } else {
            Log.d(ReportActivity.class.getSimpleName(), "exists false");
            DogManager.getInstance().saveDogImage(model,
                    new ImageLoadCallback(this, imgView));
        }
    }

    @Override
    public void onSyncChanged(boolean isStart) {
        // Any sync state change, start or end, sends the examination request again.
        requestPhysicalExamination();
    }

    @Override
    public void onProgress(int p) {
    }

    @Override
    public void onSyncResult(boolean isSucceed) {
    }

    public void startExam() {
        rotateAnimation = AnimationUtils.loadAnimation(this,
                R.anim.exmination_rotate);
        // Overrides whatever duration the animation resource sets.
        rotateAnimation.setDuration(3000);
        lightView.startAnimation(rotateAnimation);
        startExamination();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // INVISIBLE rather than GONE keeps the container measured, and onShareClick needs that
        // height to place it below its final position.
        shareContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches this activity as a SportDataSyncer listener when it stops being visible.
        SportDataSyncer.getInstance().removeListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach to a window starts a new spin and a new request.
        startExam();
    }

    private void startExamination() {
        startTime = System.currentTimeMillis();
        requestPhysicalExamination();
        handler.sendEmptyMessage(2);
    }

    private void requestPhysicalExamination() {
        long did = LoginManager.getInstance().getCurrentDogId();
        DogInfoModel dog = DogManager.getInstance().findDogById(did);
        Log.d("ReportActivity", "physicalExamination");

        DogManager.getInstance().syncDogInfo(dog, new ExamResponseListener2(this));
    }


    final void playResultAnimation() {
        // translationY 0 undoes the headerOffset set in onWindowFocusChanged; the cancel button
        // and loading text fade out while dropping 200px.
        header.animate().translationY(0).start();
        cancelButton.animate().alpha(0).translationY(200).start();
        loadingText.animate().alpha(0).translationY(200).start();
        examResultContainer.setAlpha(0);
        examResultContainer.setVisibility(View.VISIBLE);
        // The result container starts transparent and 100px low so it can fade and rise into
        // place.
        examResultContainer.setTranslationY(100);
        examResultContainer.animate().alpha(1).translationY(0).start();

        // The light's rotation stops, but the view stays visible behind the stars.
        lightView.clearAnimation();
        lightView.setVisibility(View.VISIBLE);
        starsBackground.setVisibility(View.VISIBLE);
        starsContainer.setAlpha(0);
        starsContainer.setVisibility(View.VISIBLE);
        starsContainer.animate().alpha(1).translationY(0).start();
    }

    public void showExamResult(ExamResult result) {
        LevelListDrawable drawable = (LevelListDrawable) starsImage.getDrawable();
        // Clamps the level into 0..10 before setting it on the star LevelListDrawable, e.g. 12
        // becomes 10 and -3 becomes 0.
        int level = result.level > 10 ? 10 : result.level < 0 ? 0 : result.level;
        drawable.setLevel(level);
        tipText.setText(result.advice);
        // Rank 0 shows the last-place string and hides the ranking unit; any other rank is shown
        // as a number with the unit.
        if (result.rank == 0) {
            rankingText.setText(R.string.exam_ranking_last);
            findViewById(R.id.ranking_unit).setVisibility(View.GONE);
        } else {
            rankingText.setText(String.valueOf(result.rank));
            findViewById(R.id.ranking_unit).setVisibility(View.VISIBLE);
        }
        DogInfoModel dog = DogManager.getInstance().findDogById(
                LoginManager.getInstance().getCurrentDogId());

        TotalDataModel model = SportDataServer.getInstance()
                .getSportDataTotal(dog.getId());

        nameText.setText(dog.getName());
        timeText.setText(DateLibrary.getMD());
        // Totals are multiplied by 1000 because the formatter takes milliseconds, and sleep is
        // light plus deep sleep. The vigor total is truncated to int.
        if (model != null) {
            activeValueText.setText("活力指数:"
                    + String.valueOf((int) model.getProcesedVigorTotal()));
            walkDataText.setText(DateLibrary.simpleFormatMillisecond(this,
                    model.getWalkTotal() * 1000));
            runDataText.setText(DateLibrary.simpleFormatMillisecond(this,
                    model.getRunTotal() * 1000));
            walkDogDataText.setText(DateLibrary.simpleFormatMillisecond(this,
                    model.getWalkDogTime() * 1000));
            sleepDataText.setText(DateLibrary.simpleFormatMillisecond(
                    this,
                    (model.getSleepTotal() + model.getDeepSleepTotal()) * 1000));
        } else {
            // Without totals for the dog, the active value falls back to 153 and every duration to
            // 0.
            activeValueText.setText("活力指数:" + String.valueOf(153));
            walkDataText.setText(DateLibrary.simpleFormatMillisecond(this, 0));
            runDataText.setText(DateLibrary.simpleFormatMillisecond(this, 0));
            walkDogDataText.setText(DateLibrary.simpleFormatMillisecond(this, 0));
            sleepDataText.setText(DateLibrary.simpleFormatMillisecond(this, 0));
        }

    }

    public void onShareClick(View v) {
        // Starts the container one full height below its place, then slides it up to 0.
        int height = shareContainer.getMeasuredHeight();
        shareContainer.setTranslationY(height);
        shareContainer.setVisibility(View.VISIBLE);
        shareContainer.animate().translationY(0).start();
    }
}
