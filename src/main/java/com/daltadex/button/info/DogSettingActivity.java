/*
 * Shows one dog's profile and lets the user edit it: name, gender, age, breed, weight, avatar and
 * bound device. The dog id comes from the intent's "dog_id" extra, defaulting to 0. initData reads
 * the record from DogManager, or asks LoginManager to fetch it when it is not cached, and
 * showDogInfo fills the labels from it. Row clicks open an editor fragment in root_container on
 * the back stack, a dialog, or another activity; fragments are kept in currentFragment so back
 * presses and dismissFragment can refresh them. dispatchTouchEvent passes drags on the bottom
 * panel to a PullDownController.
 */
package com.daltadex.button.info;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.WebViewActivity;
import com.daltadex.button.avator.AvatorStorage;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.device.BindActivity;
import com.daltadex.button.device.DeviceActivity;
import com.daltadex.button.device.NumberFragment;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;
import com.daltadex.button.model.DogFeatureManager;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogManager;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.button.tracking.DialogFragment;
import com.daltadex.button.widget.AvatorTitleView;
import com.daltadex.button.widget.ExtendableTopRelativeLayout;
import com.daltadex.button.widget.HistogramTouchCallback;
import com.daltadex.button.widget.PullDownController;
import com.daltadex.button.widget.ProgressFragment;
import com.daltadex.button.widget.RefreshCallback;
import com.daltadex.library.utils.ChineseLibrary;
import com.daltadex.library.utils.MiuiLibrary;
import com.daltadex.library.utils.ResourcesLibrary;
import com.daltadex.library.utils.StringLibrary;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DogSettingActivity extends DaltadexActivity implements
		HistogramTouchCallback {
	AvatorTitleView topView;
	private View bottomView;

	FragmentManager fragmentManager;
	DogManager dogInfoDao;
	TextView featureText;
	private TextView genderValue;
	private TextView ageValue;
	private TextView categoryValue;
	private TextView weightValue;

	private TextView deviceMoreText;

	private View baikeLine;
	private View baikeLayout;
	private TextView baikeTitle;

	private View featureLine;
	private View featureLayout;
	private TextView featureValue;
	private View editIcon;
	private ScrollView scrollView;

	/**
	 * Read from the launching intent; 0 means no id was passed, and loadAvatar and
	 * refreshDeviceLabel skip their lookups for it.
	 */
	long dogId;

	/**
	 * Created only by onNetworkBindClick, so onNumberClick and onDeleteClick need that call to
	 * have happened first.
	 */
	private NumberFragment numberFragment;
	boolean bindFlag;
	int clickCount = 0;
	/**
	 * The most recently opened overlay; onBackPressed and dismissFragment call its onRefresh, so
	 * it must be set before either can run.
	 */
	private RefreshCallback currentFragment;
	/**
	 * Set by onProgressShown and cleared by onProgressHidden; while true, touches bypass the pull
	 * handling and back refreshes currentFragment instead of leaving.
	 */
	private boolean inProgress = false;
	PullDownController touchDragHelper;
	int selectedIndex = -1;
	/**
	 * Remembers whether the current gesture began in the bottom band, so MOVE and UP events only
	 * reach the drag helper for gestures that started there.
	 */
	private boolean touchOnBottom = false;

	private TextView nickNameText;
	EditText nickNameEdit;

	ImageButton avatarButton;
	View statusBarPadding;
	DogFeatureManager dogInfoLoader;
	/**
	 * Caches the name row's starting Y on the first title animation; a value of 0 makes the next
	 * call read it again.
	 */
	private float scrollOffset = 0;
	private RelativeLayout nameLayout;

	private View.OnTouchListener bottomTouchListener = new DogSettingTouchListener(
			this);
	private FragmentManager.OnBackStackChangedListener backStackListener = new DogSettingBackStackListener(
			this);

	@Override
	protected void bindListeners() {
		FrameLayout content = (FrameLayout) findViewById(android.R.id.content);
		View mChildOfContent = content.getChildAt(0);

		// Listens to layout passes of the content root's first child, which is where keyboard show
		// and hide shows up.
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardVisibilityListener(this, mChildOfContent));

		nickNameEdit.setOnKeyListener(new EnterKeyListener(this));
		((ExtendableTopRelativeLayout) topView)
				.setOnLayoutChangeListener(new ScrollStateListener(this));
		scrollView.setOnTouchListener(new ScrollTouchBlocker(this));

	}

	public void dismissFragment(View v) {
		currentFragment.onRefresh();
	}

	/**
	 * Any touch while the name editor is open first commits the name and toggles the soft
	 * keyboard, which hides it because it was shown by onDogNameClick.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (nickNameEdit.getVisibility() == View.VISIBLE) {
			saveNickName();
			selectedIndex = -1;
			InputMethodManager imm = (InputMethodManager) appContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		if (inProgress) {
			return super.dispatchTouchEvent(event);
		}
		// handleTouch is true only while the scroll view is at its top, so pulling starts only
		// when the content cannot scroll up any further.
		if (!handleTouch(event)) {
			return super.dispatchTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchOnBottom = isTouchInside(event.getRawY(), bottomView);
			if (!touchOnBottom) {
				return super.dispatchTouchEvent(event);
			}
			touchDragHelper.resetVelocityTracker();
			touchDragHelper.addVelocityMovement(event);
			touchDragHelper.recordStart(event);
			touchDragHelper.setMoving(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!touchOnBottom) {
				return super.dispatchTouchEvent(event);
			}
			touchDragHelper.addVelocityMovement(event);
			if (touchDragHelper.handleMove(event)) {
				// When the helper takes the move as a pull, the event reaches the children as
				// CANCEL so they drop their own press or scroll.
				event.setAction(MotionEvent.ACTION_CANCEL);
				return super.dispatchTouchEvent(event);
			} else {
				return super.dispatchTouchEvent(event);
			}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!touchOnBottom) {
				return super.dispatchTouchEvent(event);
			}
			if (touchDragHelper.handleUp(event)) {
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Tests the raw Y against a band that starts at the scroll view's top on screen and is as tall
	 * as the given view; e.g. top 300 and height 800 accept 300 to 1100.
	 */
	private boolean isTouchInside(float rawY, View bottomView2) {
		int[] mScrollViewLocation = new int[2];
		scrollView.getLocationOnScreen(mScrollViewLocation);
		int top = mScrollViewLocation[1];
		int botton = top + bottomView2.getHeight();
		return rawY >= top && rawY <= botton;
	}

	final void onProgressShown() {
		inProgress = true;
	}

	final void onProgressHidden() {
		inProgress = false;
	}

	/**
	 * Gender "1" shows male and "2" female; any other code leaves the label as it was. A year of
	 * "0" shows months only, so year "2" and month "3" gives "2岁3个月" while year "0" and month "5"
	 * gives "5个月".
	 */
	public void showDogInfo() {
		DogInfoModel dogInfo = dogInfoDao.findDogById(dogId);
		if ("1".equals(dogInfo.getGender())) {
			genderValue.setText(R.string.gender_male);
		} else if ("2".equals(dogInfo.getGender())) {
			genderValue.setText(R.string.gender_female);
		}
		if (dogInfo.getCategory() != null && dogInfo.getCategory().length() > 0) {
			categoryValue.setText(dogInfo.getCategory());
		}
		if (dogInfo.getYear() != null && dogInfo.getYear().length() > 0) {
			if ("0".equals(dogInfo.getYear())) {
				ageValue.setText(dogInfo.getMonth() + "个月");
			} else {
				ageValue.setText(dogInfo.getYear() + "岁" + dogInfo.getMonth()
						+ "个月");
			}
		}
		nickNameText.setText(dogInfo.getName());
		nickNameEdit.setText(dogInfo.getName());
		weightValue.setText(dogInfo.getWeight()
				+ ResourcesLibrary.getString(appContext, R.string.unit_weight));
		String category = dogInfo.getCategory();
		// With no breed, both the encyclopedia row and the feature row are hidden; otherwise the
		// feature row is shown, and the encyclopedia row is shown only on a Chinese locale.
		if (StringLibrary.isEmpty(category)) {
			baikeLayout.setVisibility(View.GONE);
			baikeLine.setVisibility(View.GONE);
			featureLine.setVisibility(View.GONE);
			featureLayout.setVisibility(View.GONE);
		} else {
			baikeTitle.setText(category);
			featureValue.setText(category);
			if (ChineseLibrary.isZh(appContext)) {
				baikeLayout.setVisibility(View.VISIBLE);
				baikeLine.setVisibility(View.VISIBLE);
			}
			featureLine.setVisibility(View.VISIBLE);
			featureLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPullStart() {
	}

	@Override
	public void onEnd() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onIndexChanged(int index) {
		// The drag helper reports the pull distance as an index, and it becomes the bottom panel's
		// top padding.
		bottomView.setPadding(0, index, 0, 0);
	}

	@Override
	public boolean handleTouch(MotionEvent e) {
		return scrollView.getScrollY() == 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ServerLogger.i("onActivityResult requestCode = " + requestCode
				+ ",resultCode = " + resultCode);
		switch (requestCode) {
		case 2:
			break;
		case 3:
			// Request code 3 is the BindActivity launch from onDeviceClick; result 123 carries the
			// new device id, which is only logged here.
			if (resultCode == 123) {
				long deviceID = data.getLongExtra("device_id", 0);
				ServerLogger.i("bind success device id = " + deviceID);
			}
			break;
		}
	}

	public void onAgeClick(View v) {
		DogInfoModel dogInfo = dogInfoDao.findDogById(dogId);
		FragmentTransaction f1 = fragmentManager.beginTransaction();
		// Refreshes the screen through RefreshListener once the age fragment reports back.
		DogAgeFragment f2 = new DogAgeFragment(dogInfo);
		this.currentFragment = f2;
		f1.add(R.id.root_container, f2, "age");
		f1.addToBackStack("age");
		f1.commit();
		f2.setCallback(new RefreshListener(this));
	}

	public void onAvatorClick(View v) {
		FragmentTransaction f1 = fragmentManager.beginTransaction();
		AvatarFragment f2 = new AvatarFragment(2, dogId);
		this.currentFragment = f2;
		f2.setTargetFragment(f2, 2);
		f1.add(R.id.root_container, f2, "avatar");
		f1.addToBackStack("avatar");
		f1.commit();
	}

	/**
	 * Back first commits an open name edit, then refreshes an overlay while progress is shown, and
	 * otherwise leaves with result 2 through onHomebackClick.
	 */
	@Override
	public void onBackPressed() {
		if (nickNameEdit.getVisibility() == View.VISIBLE) {
			saveNickName();
		} else if (inProgress) {
			this.currentFragment.onRefresh();
		} else {
			onHomebackClick(null);
		}
	}

	boolean baiduRequested = false;

	public void onBaiduBaikeClick(View v) {
		// Drops repeat clicks while a lookup is pending; the flag is set before the async feature
		// load starts.
		if (baiduRequested) {
			return;
		}
		DogInfoModel dogInfo = dogInfoDao.findDogById(dogId);
		baiduRequested = true;
		final int bgColor = ResourcesLibrary.getColor(appContext,
				R.color.bg_color_gray);
		final int txtColor = ResourcesLibrary.getColor(appContext,
				R.color.txt_color_gray);
		String baiduKey = dogInfo.getCategory();
		String baiduTitle = ResourcesLibrary.getString(appContext,
				R.string.baidu_baike);
		dogInfoLoader.loadFeature(false, new FeatureLinkListener(this,
				baiduKey, baiduTitle, bgColor, txtColor));
	}

	public void onCategoryClick(View view) {
		DogInfoModel dogInfo = dogInfoDao.findDogById(dogId);
		FragmentTransaction f1 = fragmentManager.beginTransaction();
		DogCategoryFragment f2 = new DogCategoryFragment(dogInfo);
		this.currentFragment = f2;
		f1.add(R.id.root_container, f2, "category");
		f1.addToBackStack("category");
		f1.commit();
		f2.setCallback(new SettingChangeListener(this));
	}

	public void onDeleteClick(View view) {
		numberFragment.onDeleteClick(view);
	}

	/**
	 * Commits allowing state loss, so the dialog is still added if the activity state has already
	 * been saved.
	 */
	public void onDeleteDogClick(View v) {
		FragmentTransaction f1 = fragmentManager.beginTransaction();
		DialogFragment f2 = new DialogFragment(R.string.delete_dog_content);
		f2.setListener(new DeleteConfirmListener(this, f2));
		this.currentFragment = f2;
		f1.add(R.id.root_container, f2, "dialog");
		f1.addToBackStack("dialog");
		f1.commitAllowingStateLoss();
	}

	private void onDeviceClick(long deviceID) {
		Intent intent = new Intent(appContext, DeviceActivity.class);
		intent.putExtra("device_id", deviceID);
		startActivity(intent);
	}

	private void refreshDeviceLabel() {
		DeviceModel device = null;
		ServerLogger.i("init device view dogid = " + dogId);
		if (dogId != 0) {
			device = DeviceManager.getInstance().findByDogId(dogId);
		}
		if (device == null) {
			deviceMoreText.setText(R.string.bind_devices);
		} else {
			deviceMoreText.setText(R.string.menu_device);
		}
	}

	/**
	 * An unbound dog opens BindActivity for a result under code 3; a bound dog opens
	 * DeviceActivity for its device id.
	 */
	public void onDeviceClick(View v) {
		DeviceModel device = DeviceManager.getInstance().findByDogId(dogId);
		if (device == null) {
			Intent intent = new Intent(appContext, BindActivity.class);
			intent.putExtra("dog_id", dogId);
			startActivityForResult(intent, 3);
		} else {
			onDeviceClick(device.getId());
		}

	}

	public void onDogFeatureClick(View v) {
		Intent i = new Intent(appContext, DogPersonalityActivity.class);
		i.putExtra("dog_id", dogId);
		startActivity(i);
	}

	/**
	 * Swaps the name label for the editor with the cursor at the end; saveNickName swaps them
	 * back.
	 */
	public void onDogNameClick(View v) {
		nickNameText.setVisibility(View.INVISIBLE);
		nickNameEdit.setVisibility(View.VISIBLE);
		nickNameEdit.setSelection(nickNameEdit.length());
		editIcon.setVisibility(View.INVISIBLE);

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

	}

	public void onGenderClick(View v) {
		DogInfoModel dogInfo = dogInfoDao.findDogById(dogId);
		DogGenderDialog dlg = new DogGenderDialog(getActivity(), dogInfo);
		dlg.setOnDismissListener(new DialogDismissListener(this));
		dlg.show();
	}

	public void onHomebackClick(View v) {
		setResult(2);
		finish();
	}

	public void onNetworkBindClick(View view) {
		bindFlag = false;
		final FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		// Asks for a six-digit auth code; AuthCodeCallback receives the digits and
		// DogSettingCompleteListener the completion.
		numberFragment = new NumberFragment(R.string.input_authen_code, 6);
		numberFragment.setNumberListener(new AuthCodeCallback(this));

		numberFragment.setCallback(new DogSettingCompleteListener(this));
		this.currentFragment = numberFragment;
		transaction.add(R.id.root_container, numberFragment, "number");
		transaction.addToBackStack("number");
		transaction.commitAllowingStateLoss();

	}

	public void onNumberClick(View view) {
		numberFragment.onNumberClick(view);
	}

	public void onWeightClick(View v) {
		DogInfoModel dogInfo = dogInfoDao.findDogById(dogId);
		// Passes the current weight as the dialog's start value; ConfirmWeightListener gets the
		// record to update.
		new WeightDialog(getActivity(), dogInfo.getWeight(),
				new ConfirmWeightListener(this, dogInfo)).show();
	}

	@Override
	protected void initData() {
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
		fragmentManager = getSupportFragmentManager();
		fragmentManager.addOnBackStackChangedListener(backStackListener);
		dogInfoDao = DogManager.getInstance();
		dogId = getIntent().getLongExtra("dog_id", 0);
		// A null record means the dog is not cached yet, so its info is fetched first; otherwise
		// the feature loader is created before syncDogInfo, which needs it.
		DogInfoModel dog = dogInfoDao.findDogById(dogId);
		if (dog == null) {
			LoginManager.getInstance().fetchDogInfo(
					new DogListLoadCallback(this, dog));
		} else {
			dogInfoLoader = DogFeatureManager.getInstance(dog);
			syncDogInfo(false);
			showDogInfo();
		}

		// Built on every path, because dispatchTouchEvent uses it as soon as touches arrive.
		touchDragHelper = new PullDownController(appContext, topView,
				bottomView, null, this);
	}

	void syncDogInfo(boolean urgent) {
		dogInfoLoader.loadFeature(urgent, new FeatureLoadListener(this));
	}

	@Override
	protected void findViews() {
		statusBarPadding = findViewById(R.id.status_bar_padding);
		genderValue = (TextView) findViewById(R.id.dog_gender_value);
		ageValue = (TextView) findViewById(R.id.dog_age_value);
		categoryValue = (TextView) findViewById(R.id.dog_category_value);
		weightValue = (TextView) findViewById(R.id.dog_weight_value);
		baikeLayout = findViewById(R.id.dog_baike_layout);
		baikeLine = findViewById(R.id.dog_baike_line);
		featureLine = findViewById(R.id.dog_feature_line);
		featureLayout = findViewById(R.id.dog_feature_layout);
		baikeTitle = (TextView) findViewById(R.id.dog_baike_title);
		featureValue = (TextView) findViewById(R.id.dog_feature_value);
		topView = (AvatorTitleView) findViewById(R.id.top_view);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		bottomView = findViewById(R.id.bottom_view);
		bottomView.setOnTouchListener(bottomTouchListener);
		featureText = (TextView) findViewById(R.id.dog_feature);

		editIcon = findViewById(R.id.ic_edit_logo);
		nameLayout = (RelativeLayout) findViewById(R.id.dog_name_layout);
		avatarButton = (ImageButton) findViewById(R.id.dog_avator_button);
		nickNameText = (TextView) findViewById(R.id.dog_nick_name);
		nickNameEdit = (EditText) findViewById(R.id.dog_nick_edit_name);
		deviceMoreText = (TextView) findViewById(R.id.device_more);
	}

	/**
	 * Avatar and device label are reloaded on each resume, so changes made in AvatarFragment,
	 * BindActivity or DeviceActivity show when the user returns.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadAvatar();
		refreshDeviceLabel();
	}

	public void onSuperstarDogClick(View v) {
		Intent superstarIntent = new Intent(appContext, WebViewActivity.class);
		superstarIntent.putExtra("com.daltadex.button.weburl",
				"http://superstar.example/s/dog");
		superstarIntent.putExtra("com.daltadex.button.title",
				ResourcesLibrary.getString(appContext, R.string.superstar_dog));
		superstarIntent.putExtra("com.daltadex.button.background", Color.BLACK);
		startActivity(superstarIntent);
	}

	/**
	 * Looks up the fragment that showAuthenProgress added under the tag "progress"; it does
	 * nothing when the manager or the fragment is missing.
	 */
	final void dismissProgressFragment() {
		if (fragmentManager != null) {
			ProgressFragment f = (ProgressFragment) fragmentManager
					.findFragmentByTag("progress");
			if (f != null) {
				f.onRefresh();
			}
		}
	}

	final void loadAvatar() {
		if ((avatarButton == null) || (dogId == 0)) {
			return;
		}
		// Uses the same type code 2 that onAvatorClick passes to AvatarFragment.
		Drawable dr = AvatorStorage.loadAvatorDrawable(2, dogId);
		if (dr != null) {
			avatarButton.setBackground(dr);
		} else {
			// Not cached yet: wait for the file on a worker thread
			File f = AvatorStorage.getAvatorFile(2, dogId);
			BackgroundImageHandler h = new BackgroundImageHandler(this);
			// FileWaitTask waits for the file off the main thread, and BackgroundImageHandler
			// takes the result back to this activity.
			new Thread(new FileWaitTask(this, f, h)).start();
		}
	}

	/**
	 * Strips ASCII and full-width punctuation and uses a default name when nothing is left. A name
	 * longer than 20 characters is replaced by the first 20 characters of the editor's text. The
	 * record is marked unsynced and uploaded only when the result differs from the label.
	 */
	final void saveNickName() {

		String name = nickNameEdit.getText().toString();
		Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：\"”“’。，、？]");
		Matcher m = p.matcher(name);
		name = m.replaceAll("");
		if (name.length() == 0) {
			name = getResources().getString(R.string.dog_avatar_empty_name);
		}
		if (name.length() > 20) {
			name = nickNameEdit.getText().toString().substring(0, 20);
		}
		nickNameEdit.setText(name);
		nickNameEdit.setVisibility(View.INVISIBLE);
		if (!nickNameText.getText().toString().equals(name)) {
			DogInfoModel dog = dogInfoDao.findDogById(dogId);
			dog.setName(name);
			dog.setSyncFlag(0);
			DogManager.getInstance().deleteAndUpload(dog);
		}
		nickNameText.setText(name);
		nickNameText.setVisibility(View.VISIBLE);
		editIcon.setVisibility(View.VISIBLE);
	}

	// Scales the title and moves the name row as the top view collapses
	final void updateTitleAnimation() {
		// Progress is how far the top view has collapsed: with max 400, min 100 and height 250 it
		// is 150 / 300 = 0.5. With a base size of 30 px the text becomes 30 + 10 * 0.5 = 35 px,
		// the avatar turns 45 degrees, fades to 0.5 alpha and widens to 1.35.
		float totalScorll = topView.getMaxHeight() - topView.getMiniHeight();
		float bottomY = topView.getMaxHeight() - topView.getViewHeight();
		Resources resources = getResources();
		float bottomPercent = bottomY / totalScorll;

		float baseSize = resources.getDimensionPixelSize(
				R.dimen.main_ui_title_size);
		float textSize = baseSize + baseSize / 3.0F * bottomPercent;
		nickNameText.setTextSize(
				TypedValue.COMPLEX_UNIT_PX, textSize);
		nickNameEdit.setTextSize(
				TypedValue.COMPLEX_UNIT_PX, textSize);
		avatarButton.setRotationX(90.0F * bottomPercent);
		avatarButton.setAlpha(1.0F - bottomPercent);
		avatarButton.setScaleX(0.7F * bottomPercent + 1.0F);
		float avatarHeight = avatarButton.getHeight();
		float avatarY = avatarButton.getY();
		if (scrollOffset == 0) {
			scrollOffset = nameLayout.getY();
		}
		// The name row rises by the avatar's bottom edge less 18 px, scaled by the same progress.
		nameLayout.setY(scrollOffset - (avatarY + avatarHeight -18) * bottomPercent);

	}

	/**
	 * Registered as currentFragment, so a back press while progress is shown refreshes it instead
	 * of leaving.
	 */
	final void showAuthenProgress() {
		FragmentTransaction f1 = fragmentManager.beginTransaction();
		ProgressFragment f = new ProgressFragment(R.string.valid_authen_code);
		this.currentFragment = f;
		f1.add(R.id.root_container, f, "progress");
		f1.addToBackStack("progress");
		f1.commitAllowingStateLoss();
	}

	@Override
	protected void setupLayout() {
		setContentView(R.layout.fragment_dog);
	}

}
