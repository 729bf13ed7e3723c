/*
 * Shows one day's exercise summary for the current dog, with ShareFragment attached so the screen
 * can be captured and shared. initData relies on the views found in findViews. It loads that day's
 * data and fills in the name, date, avatar and the walk, run and walk-dog splits. About 200 ms
 * later, SportAnimationRunnable counts the big total up from 0.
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
import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.avator.AvatorStorage;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogManager;
import com.daltadex.button.model.SportDataModel;
import com.daltadex.button.model.SportDataServer;
import com.daltadex.button.widget.CircleImageButton;
import com.daltadex.library.utils.MiuiLibrary;

public class ShareSportActivity extends DaltadexActivity {
	
	private FragmentManager fragmentManager;
	private View statusBarPadding;
	private TextView homeBack;	
	
	TextView sportHourText;
	TextView sportMinuteText;
	TextView timeHourText;
	TextView timeMinuteText;
	
	private TextView dateText;
	private CircleImageButton dogAvatar;
	private TextView dogNameText;
	private TextView walkHourText;
	private TextView walkMinuteText;
	private TextView runHourText;
	private TextView runMinuteText;
	private TextView walkDogHourText;
	private TextView walkDogMinuteText;
	
	/**
	 * Kept in this field so that showShareFragment reuses a single instance.
	 */
	ShareFragment shareFragment;
	
	/**
	 * Walk plus run seconds; the walk-dog time shown below is not part of this total.
	 */
	int sportTotalSeconds;
	
	//时间分割器
	final SportDuration splitDuration(int seconds){
		// Seconds left over after whole minutes are dropped: 5430 gives 1 hour, then (5430 - 3600)
		// / 60 = 30 minutes.
		SportDuration duration = new SportDuration(this); 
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
	
	private View.OnClickListener backClickListener = new SportFinishClickListener(this);
	
	@Override
	protected void setupLayout() {
		setContentView(R.layout.activity_sport_share);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		fragmentManager = getFragmentManager();
		
	}

	@Override
	protected void findViews() {		
		statusBarPadding = findViewById(R.id.status_bar_padding);
		homeBack = (TextView)findViewById(R.id.home_back);
		sportHourText = (TextView)findViewById(R.id.sport_time_hour);
		sportMinuteText = (TextView)findViewById(R.id.sport_time_minutes);
		dateText = (TextView)findViewById(R.id.date);
		dogAvatar = (CircleImageButton)findViewById(R.id.dog_avatar);
		timeHourText = (TextView)findViewById(R.id.time_hour);
		timeMinuteText = (TextView)findViewById(R.id.time_minutes);
		dogNameText = (TextView)findViewById(R.id.dog_name);
		walkHourText = (TextView)findViewById(R.id.walk_sport_time_hour);
		walkMinuteText = (TextView)findViewById(R.id.walk_sport_time_minutes);
		runHourText = (TextView)findViewById(R.id.run_sport_time_hour);
		runMinuteText = (TextView)findViewById(R.id.run_sport_time_minutes);
		walkDogHourText = (TextView)findViewById(R.id.walkdog_sport_time_hour);
		walkDogMinuteText = (TextView)findViewById(R.id.walkdog_sport_time_minutes);
		
	}

	@Override
	protected void initData() {
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
		//获取运动日期
		String date = getIntent().getStringExtra("shareDate");
		//获取小狗ID
		long dogId = LoginManager.getInstance().getCurrentDogId();
		//获取运动数据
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
			//获取总运动时间
			sportTotalSeconds = sportDatas.getSportDataTotal().getSportNormal() + sportDatas.getSportDataTotal().getSportStrong();
			// All four big-figure views are made visible here, and SportAnimationRunnable hides
			// the hour pair later when the total is under an hour.
			sportHourText.setVisibility(View.VISIBLE);
			timeHourText.setVisibility(View.VISIBLE);
			sportMinuteText.setVisibility(View.VISIBLE);
			timeMinuteText.setVisibility(View.VISIBLE);
			//初始化运动时间
			sportHourText.setText("0");
			sportMinuteText.setText("0");
			//设置日期
			String dateString = date.split(" ")[0].split("-")[1] + getResources().getString(R.string.date_month) + date.split(" ")[0].split("-")[2] + getResources().getString(R.string.date_day);
			dateText.setText(dateString);
			//获取头像
			Drawable avatarImage = AvatorStorage.loadAvatorDrawable(2, LoginManager.getInstance().getCurrentDogId());
			dogAvatar.setBackground(avatarImage);
			//设置散步运动时间
			SportDuration walkSport = splitDuration(sportDatas.getSportDataTotal().getSportNormal());
			walkHourText.setText(walkSport.hours+"");
			walkMinuteText.setText(walkSport.minutes+"");
			//设置跑步运动时间
			SportDuration runSport = splitDuration(sportDatas.getSportDataTotal().getSportStrong());
			runHourText.setText(runSport.hours+"");
			runMinuteText.setText(runSport.minutes+"");
			//设置遛狗运动时间
			SportDuration walkDogSport = splitDuration(sportDatas.getSportDataTotal().getWalkDogTime());
			walkDogHourText.setText(walkDogSport.hours+"");
			walkDogMinuteText.setText(walkDogSport.minutes+"");
			// The count-up runs 200 ms later on this thread's looper, after initData has returned.
			new Handler().postDelayed(new SportAnimationRunnable(this), 200);			
			showShareFragment();
		}
	}

	@Override
	protected void bindListeners() {
		homeBack.setOnClickListener(backClickListener);
	}

}
