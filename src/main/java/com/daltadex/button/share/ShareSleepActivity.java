/*
 * Shows one day's sleep summary for the current dog, with ShareFragment attached so the screen can
 * be captured and shared. initData relies on the views found in findViews. It loads that day's
 * data and fills in the name, date, deep and light sleep splits and the avatar. About 200 ms
 * later, SleepAnimationRunnable counts the big total up from 0.
 */
package com.daltadex.button.share;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.MainApplication;
import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.avator.AvatorStorage;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogManager;
import com.daltadex.button.model.SportDataModel;
import com.daltadex.button.model.SportDataServer;
import com.daltadex.button.widget.CircleImageButton;
import com.daltadex.library.utils.DateLibrary;
import com.daltadex.library.utils.MiuiLibrary;

public class ShareSleepActivity extends DaltadexActivity {
	
	private FragmentManager fragmentManager;
	private View statusBarPadding;
	private TextView homeBack;	
	
	TextView sleepHourText;
	TextView sleepMinuteText;
	TextView timeHourText;
	TextView timeMinuteText;
	
	private TextView dateText;
	private CircleImageButton dogAvatar;
	private TextView dogNameText;
	private TextView deepSleepHourText;
	private TextView deepSleepMinuteText;
	private TextView lightSleepHourText;
	private TextView lightSleepMinuteText;
	
	/**
	 * Kept in this field so that showShareFragment reuses a single instance.
	 */
	ShareFragment shareFragment;
	
	/**
	 * Deep plus light sleep seconds, set in initData and read later by SleepAnimationRunnable.
	 */
	int sleepTotalSeconds;
	
	//时间分割器
	final SleepDuration splitDuration(int seconds){
		// Seconds left over after whole minutes are dropped: 5430 gives 1 hour, then (5430 - 3600)
		// / 60 = 30 minutes.
		SleepDuration duration = new SleepDuration(this); 
		duration.hours = seconds / 3600;
		duration.minutes = (seconds - duration.hours * 3600) / 60;
		return duration;
	}
	
	private void showShareFragment() {
		if (shareFragment == null) {
			shareFragment = new ShareFragment();
		}

		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		// replace puts the fragment into frame_share and removes whatever that frame held before.
		transaction.replace(R.id.frame_share,
				shareFragment, null);

		transaction.commit();
	}
	
	private View.OnClickListener backClickListener = new SleepFinishClickListener(this);
	
	@Override
	protected void setupLayout() {
		setContentView(R.layout.activity_sleep_share);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		fragmentManager = getFragmentManager();
		
	}

	@Override
	protected void findViews() {		
		statusBarPadding = findViewById(R.id.status_bar_padding);
		homeBack = (TextView)findViewById(R.id.home_back);
		sleepHourText = (TextView)findViewById(R.id.sleep_time_hour);
		sleepMinuteText = (TextView)findViewById(R.id.sleep_time_minutes);
		dateText = (TextView)findViewById(R.id.date);
		dogAvatar = (CircleImageButton)findViewById(R.id.dog_avatar);
		timeHourText = (TextView)findViewById(R.id.time_hour);
		timeMinuteText = (TextView)findViewById(R.id.time_minutes);
		dogNameText = (TextView)findViewById(R.id.dog_name);
		deepSleepHourText = (TextView)findViewById(R.id.deep_sleep_time_hour);
		deepSleepMinuteText = (TextView)findViewById(R.id.deep_sleep_time_minutes);
		lightSleepHourText = (TextView)findViewById(R.id.light_sleep_time_hour);
		lightSleepMinuteText = (TextView)findViewById(R.id.light_sleep_time_minutes);
	}

	@Override
	protected void initData() {
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
		//获取日期
		String date = getIntent().getStringExtra("shareDate");
		//获取小狗ID
		long dogId = LoginManager.getInstance().getCurrentDogId();
		//获取睡眠数据
		SportDataModel sportDatas = SportDataServer.getInstance().getSportDataByDate(date,dogId);		
		// With no record for that day, the activity shows a toast and finishes without filling any
		// views.
		if (sportDatas == null) {
			//为空，无数据，打印Toast
			Toast.makeText(this, getResources().getString(R.string.no_datas), Toast.LENGTH_SHORT).show();
			finish();
		} else {
			DogInfoModel dog = DogManager.getInstance().findDogById(dogId);
			if (dog != null) {
				dogNameText.setText(dog.getName());
			}
			DateLibrary.simpleFormatMillisecond(MainApplication.getAppContext(), sportDatas.getSportDataTotal().getDeepSleepTotal() * 1000);
			DateLibrary.simpleFormatMillisecond(MainApplication.getAppContext(), sportDatas.getSportDataTotal().getSleepTotal() * 1000);
			//获取总睡眠时间
			sleepTotalSeconds = sportDatas.getSportDataTotal().getDeepSleepTotal() + sportDatas.getSportDataTotal().getSleepTotal();
			// The big figures start at 0, and SleepAnimationRunnable counts them up from there.
			sleepHourText.setText("0");
			sleepMinuteText.setText("0");			
			//设置日期
			String dateString = date.split(" ")[0].split("-")[1] + getResources().getString(R.string.date_month) + date.split(" ")[0].split("-")[2] + getResources().getString(R.string.date_day);
			dateText.setText(dateString);
			//设置深度睡眠
			SleepDuration deepSleep = splitDuration(sportDatas.getSportDataTotal().getDeepSleepTotal());
			deepSleepHourText.setText(deepSleep.hours+"");
			deepSleepMinuteText.setText(deepSleep.minutes+"");
			SleepDuration lightSleep = splitDuration(sportDatas.getSportDataTotal().getSleepTotal());
			//设置浅睡眠
			lightSleepHourText.setText(lightSleep.hours+"");
			lightSleepMinuteText.setText(lightSleep.minutes+"");
			Drawable avatarImage = AvatorStorage.loadAvatorDrawable(2, LoginManager.getInstance().getCurrentDogId());
			dogAvatar.setBackground(avatarImage);
			// The count-up runs 200 ms later on this thread's looper, after initData has returned.
			new Handler().postDelayed(new SleepAnimationRunnable(this), 200);			
			showShareFragment();
		}
	}

	@Override
	protected void bindListeners() {
		homeBack.setOnClickListener(backClickListener);
	}

}
