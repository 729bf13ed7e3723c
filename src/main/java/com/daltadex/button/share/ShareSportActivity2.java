/*
 * Fills a portrait share screen with one dog's activity for one day and then shows a share panel
 * over it. initData reads a day key and a screenshot path from the launching intent and draws the
 * screenshot. It then looks up that day's sport totals for the current pet and writes hours and
 * minutes for walking, running and dog walking. When dog info is stored, it also fills the name,
 * category and share text and asks the server for the dog's info. When the day has no data, it
 * shows a toast and closes instead.
 */
package com.daltadex.button.share;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.avator.AvatarCache;
import com.daltadex.button.net.ApiClient;
import com.daltadex.button.net.ApiUrls;
import com.daltadex.button.data.AppPrefs;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogInfoStore;
import com.daltadex.button.model.SportDataModel;
import com.daltadex.button.model.SportDataServer;
import com.daltadex.button.widget.CircleImageButton;
import com.daltadex.library.utils.MiuiLibrary;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareSportActivity2 extends DaltadexActivity {
	private View statusBarPadding;
	private TextView homeBack;
	private CircleImageButton dogAvatar;
	private TextView dogName;
	private TextView walkHourText;
	private TextView walkMinutesText;
	private TextView runHourText;
	private TextView runMinutesText;
	private TextView walkDogHourText;
	private TextView walkDogMinutesText;
	RelativeLayout wholeLayout;
	ImageView sportChat;
	TextView rankingTitle;
	/**
	 * Stays null when no dog info is found for the current pet, and that null is what
	 * ShareFragment then receives.
	 */
	String shareText = null;
	/**
	 * Sum of the day's normal and strong sport seconds; dog walking time is not part of it.
	 */
	int sportTotal;

	private FragmentManager fragmentManager;
	ShareFragment shareFragment;

	private View.OnClickListener backClickListener = new BackClickListener(this); 

	/**
	 * 将秒数转换成小时和分钟
	 * @param seconds 秒数
	 * @return 小时和分钟的实例对象 time
	 */
	private SportTime splitHourMinute(int seconds) {
		// Whole hours come from integer division and minutes from what is left, and leftover
		// seconds are dropped: 3725 seconds gives 1 hour, then (3725 - 3600) / 60 = 2 minutes.
		SportTime time = new SportTime(this);
		time.hours = seconds / 3600;
		time.minutes = (seconds - time.hours * 3600) / 60;
		return time;
	}

	/**
	 * 根据PetId向服务器请求狗的信息
	 * 
	 * @param dataModel
	 */
	private void requestDogInfo(DogInfoModel dataModel) {
		ApiClient client = ApiClient.getInstance();
		JSONObject params = client.createParams();
		try {
			// If this put fails, the exception is only printed and the request is still sent
			// without PetId.
			params.put("PetId", dataModel.getPetId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		client.doByJson(0, ApiUrls.DOG_INFO_URL,
				params, new DogInfoCallback(this));
	}

	/**
	 * 显示分享按钮
	 */
	private void showShareFragment() {
		// The fragment is built once and reused, so later calls keep the shareText and layout it
		// was first created with.
		if(shareFragment == null){
			shareFragment = new ShareFragment(this,wholeLayout,shareText);
		}
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// replace swaps whatever sits in frame_share for this fragment, so repeated calls do not
		// stack copies.
		fragmentTransaction.replace(R.id.frame_share, shareFragment, null);
		fragmentTransaction.commit();
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_sport_share2);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// showShareFragment uses this manager and is reached from initData, so it must be assigned
		// here first.
		fragmentManager = ShareSportActivity2.this.getFragmentManager();
	}

	@Override
	protected void bindViews() {
		statusBarPadding = findViewById(R.id.status_bar_padding);
		homeBack = (TextView) findViewById(R.id.home_back);
		dogAvatar = (CircleImageButton) findViewById(R.id.dog_avatar);
		dogName = (TextView) findViewById(R.id.dog_name);
		walkHourText = (TextView) findViewById(R.id.walk_sport_time_hour);
		walkMinutesText = (TextView) findViewById(R.id.walk_sport_time_minutes);
		runHourText = (TextView) findViewById(R.id.run_sport_time_hour);
		runMinutesText = (TextView) findViewById(R.id.run_sport_time_minutes);
		walkDogHourText = (TextView) findViewById(R.id.walkdog_sport_time_hour);
		walkDogMinutesText = (TextView) findViewById(R.id.walkdog_sport_time_minutes);
		wholeLayout = (RelativeLayout) findViewById(R.id.whole_layout);
		sportChat = (ImageView) findViewById(R.id.sport_chat);
		rankingTitle = (TextView) findViewById(R.id.textview_rankingTitle);
	}

	@Override
	protected void initData() {
		// adapte to miui
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
		// shareDate is both the lookup key for SportDataServer and the source of the date text,
		// while shortcutImg is a file path decoded directly.
		String shareDate = getIntent().getStringExtra("shareDate");
		String shortcutImg = getIntent().getStringExtra("shortcutImg");
		
		new Options();
		// decodeFile returns null when the path cannot be decoded, and the image view is then left
		// empty.
		Bitmap roundBitmap = BitmapFactory.decodeFile(shortcutImg);
		sportChat.setImageBitmap(roundBitmap);
		
		// This one pet id selects the sport data, the dog info and the avatar below.
		long afterPetId = AppPrefs.getInstance().getCurrentPetId();

		SportDataModel sportDataModel = SportDataServer.getInstance().getSportData(shareDate, afterPetId);
		if (sportDataModel != null) {

			DogInfoModel petInfo = DogInfoStore.getInstance().getDogInfo(afterPetId);
			if (petInfo != null) {
				dogName.setText(petInfo.getName());
				// 分享时的文字
				shareText = "一起来看看"+petInfo.getName()+"的活动状态吧。";
			}
			
			sportTotal = sportDataModel.getSportDataTotal().getSportNormal()+sportDataModel.getSportDataTotal().getSportStrong();
			// Takes the text before the first space, splits it on dashes and joins the second and
			// third pieces with the month and day suffix strings, so a value shaped year-month-day
			// followed by a time yields month then day.
			String date = shareDate.split(" ")[0].split("-")[1]+getResources().getString(R.string.date_month)+shareDate.split(" ")[0].split("-")[2]+getResources().getString(R.string.date_day);

			Drawable bm = AvatarCache.getDrawable(2,
					AppPrefs.getInstance().getCurrentPetId());
			dogAvatar.setBackground(bm);

			// All three totals are in seconds and go through splitHourMinute, and the + "" turns
			// each int into text for setText.
			SportTime walkTimeData = splitHourMinute(sportDataModel.getSportDataTotal().getSportNormal());
			walkHourText.setText(walkTimeData.hours + "");
			walkMinutesText.setText(walkTimeData.minutes+"");

			SportTime runTimeData = splitHourMinute(sportDataModel.getSportDataTotal().getSportStrong());
			runHourText.setText(runTimeData.hours+"");
			runMinutesText.setText(runTimeData.minutes + "");
			SportTime walkDogTimeData = splitHourMinute(sportDataModel.getSportDataTotal().getWalkDogTime());
			walkDogHourText.setText(walkDogTimeData.hours+"");
			walkDogMinutesText.setText(walkDogTimeData.minutes + "");
			// The category and the server request both need petInfo, so both are skipped when no
			// dog info is stored.
			if (petInfo != null) {
				String dogCategroy = petInfo.getCategory();
				rankingTitle.setText(dogCategroy);
				
				// 请求狗的信息
				requestDogInfo(petInfo);
			}
			//显示分享按钮
			showShareFragment();
		} else {
			// With no data for this day and pet nothing is drawn; the toast says so and finish
			// closes the screen.
			Toast.makeText(this, this.getResources().getString(R.string.no_datas), Toast.LENGTH_SHORT).show();
			this.finish();
		}

	}

	@Override
	protected void bindListeners() {
		homeBack.setOnClickListener(backClickListener);
	}
	
}
