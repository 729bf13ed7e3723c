/*
 * Runs the "me" page: the user's avatar, nickname, gender and birthday, plus a row of up to three
 * dog avatars that each open the dog's settings. findViews loads the person record for the
 * logged-in user id and fills views that setupLayout looked up, so setupLayout has to run first.
 * Nickname editing swaps the label for an EditText and ends in saveNickName, which is reached from
 * touch dispatch and from helper listeners in this package. updateHeaderTransition maps the top
 * view's current height to name size, avatar fade and name position.
 */
package com.daltadex.button.info;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daltadex.button.EventCenter;
import com.daltadex.button.MainFragment;
import com.daltadex.button.R;
import com.daltadex.button.about.AboutActivity;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.avator.AvatorStorage;
import com.daltadex.button.device.DeviceActivity;
import com.daltadex.button.firstrun.GenderActivity;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogManager;
import com.daltadex.button.model.PersonInfoManager;
import com.daltadex.button.model.PersonInfoModel;
import com.daltadex.button.sports.RenderColorProvider;
import com.daltadex.button.widget.ExtendableTopRelativeLayout;
import com.daltadex.button.widget.HistogramTouchCallback;
import com.daltadex.button.widget.PullDownController;
import com.daltadex.button.widget.RefreshCallback;
import com.daltadex.library.utils.ResourcesLibrary;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MeFragment extends MainFragment implements View.OnClickListener, RenderColorProvider, HistogramTouchCallback {
	
	/**
	 * isAvatarLoaded stops onPageShown from loading again once an avatar is set. isAvatarLoading
	 * makes loadAvatar return early while a load it started has not finished.
	 */
	boolean isAvatarLoaded, isAvatarLoading;
	FragmentManager fragmentManager;
	private RefreshCallback avatarFragment;
	ImageButton avatarButton;
	PullDownController topBarHelper;
	ExtendableTopRelativeLayout topView;
	private ScrollView scrollView;
	private View bottomView;
	private RelativeLayout nameLayout;
	private TextView nickNameView;
	EditText nickNameEdit;
	TextView genderView;
	private TextView ageView;
	private ImageView loginLogo;
	private View editLogo;
	private LayoutInflater inflater;
	private LinearLayout dogAvatorList;
	private View addDogView;
	PersonInfoManager personInfoStore;
	PersonInfoModel personInfo;
	int mode = 0;
	private boolean keyboardShown = false;
	int selectedIndex = -1;
	private boolean isNameEditing = false;
	/**
	 * This is the name layout's resting Y, captured on the first header transition; 0 means it has
	 * not been captured yet.
	 */
	private float baseNameY = .0f;
	private View.OnTouchListener nickNameTouchListener = new FragmentTouchListener(this);
	private FragmentManager.OnBackStackChangedListener backStackListener =
			new BackStackListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		return createView(inflater, container, R.layout.fragment_me);
	}
	
	/**
	 * Opens the gender dialog preset to the stored gender, with a GenderChangeListener bound to
	 * this fragment for the result.
	 */
	public void onGenderClick(View v){
		GenderDialog dialog = new GenderDialog(hostActivity, personInfo.getGender(), new GenderChangeListener(this));
		dialog.show();
	}
	
	public void onAgeClick(View v){
		BirthdayPickerDialog dialog = new BirthdayPickerDialog(hostActivity, personInfo.getYear(), personInfo.getMonth(), personInfo.getDay(), new DateSelectListener(this));
		dialog.show();
	}
	
	/**
	 * Writes the year, month and day values, each followed by its localized unit string, for
	 * example 1990, year text, 6, month text, 15, day text. A year of 0 means no birthday and
	 * leaves the text unchanged.
	 */
	private void updateBirthdayText(int year, int month, int day){
		if(year == 0)
			return;
		String yearString = ResourcesLibrary.getString(appContext, R.string.year);
		String monthString = ResourcesLibrary.getString(appContext, R.string.month);
		String dayString = ResourcesLibrary.getString(appContext, R.string.day);
		ageView.setText(new StringBuilder(String.valueOf(year)).append(yearString).append(month).append(monthString).append(day).append(dayString).toString());
	}

	// used by the listener classes of this package
	static void showBirthday(MeFragment fragment, int year, int month, int day) {
		fragment.updateBirthdayText(year, month, day);
	}

	static void openDogSetting(MeFragment fragment, long dogId) {
		fragment.startDogSettingActivity(dogId);
	}

	/**
	 * Enters edit mode: hides the label and both logos, shows the editor with the cursor at the
	 * end, and toggles the keyboard. saveNickName restores each of these views.
	 */
	public void onNickNameClick(View v) {
		nickNameView.setVisibility(View.INVISIBLE);
		nickNameEdit.setVisibility(View.VISIBLE);
		nickNameEdit.setSelection(nickNameEdit.length());
		loginLogo.setVisibility(View.INVISIBLE);
		editLogo.setVisibility(View.INVISIBLE);
		InputMethodManager inputManager = (InputMethodManager) appContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); // 编辑名字时弹出输入法
	}

	/**
	 * Uses avatar kind 1 with the person id. A cached drawable is applied immediately. Otherwise a
	 * new thread runs FileWaitRunnable with the avatar file and an ImageLoadHandler, and
	 * isAvatarLoading stays set.
	 */
	private void loadAvatar() {
		if (avatarButton == null || isAvatarLoading)
			return;
		isAvatarLoading = true;
		Drawable drawable = AvatorStorage.loadAvatorDrawable(1, personInfo.getId());
		if (drawable != null) {
			avatarButton.setBackground(drawable);
			isAvatarLoading = false;
			isAvatarLoaded = true;
		} else {
			File avatorFile = AvatorStorage.getAvatorFile(1, personInfo.getId());
			ImageLoadHandler handler = new ImageLoadHandler(this);
			new Thread(new FileWaitRunnable(this, avatorFile, handler)).start();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The dog list and avatar reload on every resume; loadAvatar returns early if a load is
		// still running.
		refreshDogList();
		loadAvatar();
	}
	
	/**
	 * Rebuilds the row from scratch on every call. Each dog gets an inflated item with its name
	 * and a bound badge shown only when DeviceManager has a device for its id. The image uses kind
	 * 2, taken from cache or requested through DogManager into the ImageView, and gets a
	 * DogClickListener for that dog.
	 */
	private void showDogList(final List<DogInfoModel> dogs) {
		dogAvatorList.removeAllViews();
		// 绑定宠物列表
		for (DogInfoModel dog : dogs) {
			DeviceModel deviceModel = DeviceManager.getInstance().findByDogId(dog.getId());

			View dogAvator = inflater.inflate(R.layout.item_dog_avator, null);
			TextView dogName = (TextView)dogAvator.findViewById(R.id.dog_name);
			ImageView dogImage = (ImageView)dogAvator.findViewById(R.id.dog_image);
			//是否连接
			dogAvator.findViewById(R.id.dog_image_isbind).setVisibility(deviceModel == null ? View.INVISIBLE : View.VISIBLE);
			dogAvator.findViewById(R.id.dog_image_isbind_bg).setVisibility(deviceModel == null ? View.INVISIBLE : View.VISIBLE);
			dogName.setText(dog.getName());
			Drawable ic = AvatorStorage.loadAvatorDrawable(2, dog.getId());
			if (ic != null) {
				dogImage.setBackground(ic);
			} else {
				DogManager.getInstance().saveDogImage(dog, new ImageViewCallback(this, dogImage));
			}
			//添加宠物信息监听
			dogImage.setOnClickListener(new DogClickListener(this, dog));
			dogAvatorList.addView(dogAvator);
		}
		
	}
	
	
	/**
	 * The id travels as the long extra "dog_id".
	 */
	void startDogSettingActivity(long dogId) {

		Intent dogDetail = new Intent(appContext, DogSettingActivity.class);
		dogDetail.putExtra("dog_id", dogId);
		startActivity(dogDetail);
	}
	
	
	@Override
	public void onClick(View v) {

		// The nickname label and the edit logo both enter edit mode; the add-dog icon opens
		// GenderActivity.
		switch (v.getId()) {

		case R.id.avator_button:
			onAvatorClick(v);
			break;
		case R.id.ic_dog_add:
			onGenderClickListener(v);
			break;
		case R.id.nick_name:
			onNickNameClick(v);
			break;
		case R.id.lay_me_gender:
			onGenderClick(v);
			break;
		case R.id.lay_me_age:
			onAgeClick(v);
			break;
		case R.id.lay_me_other:
			onOtherClick(v);
			break;
		case R.id.ic_edit_logo:
			onNickNameClick(v);
			break;
		default:
			break;
		}

	}
	
	/**
	 * This only looks up views; findViews and initData read these fields.
	 */
	@Override
	protected void setupLayout() {
		loginLogo = (ImageView) rootView.findViewById(R.id.ic_login_logo);
		editLogo = rootView.findViewById(R.id.ic_edit_logo);
		nameLayout = (RelativeLayout) rootView.findViewById(R.id.name_layout);
		avatarButton = (ImageButton) rootView.findViewById(R.id.avator_button);
		nickNameView = (TextView) rootView.findViewById(R.id.nick_name);
		nickNameEdit = (EditText) rootView.findViewById(R.id.edit_nick_name);
		topView = (ExtendableTopRelativeLayout) rootView
				.findViewById(R.id.top_view); // initialize views
		scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
		bottomView = rootView.findViewById(R.id.bottom_view);
		dogAvatorList = (LinearLayout) rootView.findViewById(R.id.lay_dog_avator_list);
		genderView = (TextView) rootView.findViewById(R.id.me_gender_value);
		ageView = (TextView) rootView.findViewById(R.id.me_age_value);
		addDogView = rootView.findViewById(R.id.ic_dog_add);
	}

	@Override
	protected void findViews() {
		// 设置头部view
		topBarHelper = new PullDownController(appContext, topView, bottomView, null, this);
		// 得到fragmentManager
		fragmentManager = getFragmentManager();
		fragmentManager.addOnBackStackChangedListener(backStackListener);
		// 设置Me信息
		personInfoStore = PersonInfoManager.getInstance();
		personInfo = personInfoStore.findPersonByMasterUid(LoginManager.getInstance().getUserIdString());
		// A user with no stored record gets an empty one, kept locally so its id names the avatar.
		if (personInfo == null) {
			personInfo = new PersonInfoModel();
			personInfoStore.savePersonAndSync(personInfo, false);
		}
		// The editor starts with the same text as the label, which saveNickName compares against
		// to decide whether to save.
		nickNameView.setText(personInfo.getName());
		nickNameEdit.setText(nickNameView.getText());
		// 设置我的信息
		updateBirthdayText(personInfo.getYear(), personInfo.getMonth(), personInfo.getDay());
		// Gender 1 shows male; any other value, including an unset one, shows female.
		genderView.setText(personInfo.getGender() == 1?R.string.male:R.string.female);
		//设置第三方登陆Logo
		if(LoginManager.getInstance().isMiLogin()){
			loginLogo.setImageResource(R.drawable.ic_mi_logo);
		}else if(LoginManager.getInstance().isWeChatLogin()){
			loginLogo.setImageResource(R.drawable.ic_wx_logo);
		}
	}

	@Override
	protected void initData() {
		rootView.findViewById(R.id.lay_me_gender).setOnClickListener(this);
		rootView.findViewById(R.id.lay_me_age).setOnClickListener(this);
		rootView.findViewById(R.id.lay_me_add_dog).setOnClickListener(this);
		rootView.findViewById(R.id.lay_me_other).setOnClickListener(this);
		nickNameView.setOnClickListener(this);
		avatarButton.setOnClickListener(this);
		addDogView.setOnClickListener(this);
		editLogo.setOnClickListener(this);
		// The layout listener is attached to the first child of the activity's content frame, so
		// it observes whole-activity layout passes, not just this fragment.
		final View activityRootView = ((FrameLayout) hostActivity.findViewById(android.R.id.content))
				.getChildAt(0);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, activityRootView));
		nickNameEdit.setOnKeyListener(new ImeKeyListener(this));
		topView.setOnLayoutChangeListener(new ScrollEdgeListener(this));
		scrollView.setOnTouchListener(new TouchBlockListener(this));
	}

	/**
	 * Pads the top of the bottom view by the value passed to this callback.
	 */
	@Override
	public void onIndexChanged(int index) {
		bottomView.setPadding(0, index, 0, 0);
	}
	
	private void onDeviceClick(long deviceId) {
		Intent dogDetail = new Intent(appContext, DeviceActivity.class);
		dogDetail.putExtra("device_id", deviceId);
		startActivity(dogDetail);
	}
	
	//刷新宠物列表
	private void refreshDogList() {
		// From three dogs up the add icon hides (3 hides it, 2 shows it). With no dogs, the row is
		// cleared and hidden, and event 2 is sent with 0.
		List<DogInfoModel> dogInfos = DogManager.getInstance().loadDogs();
		if (dogInfos.size() > 0) {
			showDogList(dogInfos);
			dogAvatorList.setVisibility(View.VISIBLE);
			addDogView.setVisibility(dogInfos.size() >= 3 ? View.INVISIBLE : View.VISIBLE);
		} else {
			dogAvatorList.removeAllViews();
			dogAvatorList.setVisibility(View.GONE);
			addDogView.setVisibility(View.VISIBLE);
			EventCenter.sendEvent(2, 0);
		}
	}

	public void onOtherClick(View v) {
		
		Intent aboutActivity = new Intent(appContext, AboutActivity.class);
		startActivity(aboutActivity);
	}
	
	public void onGenderClickListener(View v){
		
		Intent newGender = new Intent(appContext, GenderActivity.class);
		startActivity(newGender);
	}
	
	/**
	 * Adds an AvatarFragment for this user over root_container on the back stack under "avatar".
	 * It is kept in avatarFragment so handleDismiss can call onRefresh on it.
	 */
	public void onAvatorClick(View v) {
		
		final FragmentTransaction transtation = fragmentManager.beginTransaction();
		AvatarFragment avatorFragment = new AvatarFragment(1, personInfo.getId());
		avatarFragment = avatorFragment;
		avatorFragment.setTargetFragment(avatorFragment, 2);
		transtation.add(R.id.root_container, avatorFragment, "avatar");
		transtation.addToBackStack("avatar");
		transtation.commit();
	}

	@Override
	public int getRenderColor() {
		return ResourcesLibrary.getColor(appContext, R.color.bg_color_green);
	}

	/**
	 * The ratio is the collapsed share of the header: 0 at max height and 1 at min height. For
	 * example, max 600, min 200 and current 400 give 0.5. Text size becomes base plus base/3 times
	 * 0.5, the avatar rotates 45 degrees on X at alpha 0.5 and X scale 1.35, and the name rises by
	 * half of the avatar's height plus its Y.
	 */
	final void updateHeaderTransition() {
		final float full = topView.getMaxHeight() - topView.getMiniHeight(); // 头部渐变距离
		final float diff = topView.getMaxHeight() - topView.getViewHeight(); // 已经走的距离
		Resources res = getResources();
		float ratio = diff / full;
		float baseSize = (float) res.getDimensionPixelSize(R.dimen.main_ui_title_size);
		float updSize = baseSize / 3.f; // 字体变大多少
		float nextSize = baseSize + updSize * ratio;
		nickNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nextSize);
		nickNameEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, nextSize);
		avatarButton.setRotationX(90.0f * ratio);
		avatarButton.setAlpha(1.f - ratio);
		avatarButton.setScaleX(1.f + 0.7f * ratio);
		if(baseNameY == 0)
			baseNameY = nameLayout.getY();
		float allChangeY = avatarButton.getHeight() + avatarButton.getY();
		nameLayout.setY(baseNameY - ratio * allChangeY);
	}

	/**
	 * Request 1 with result 123 opens DeviceActivity for the returned device_id, which defaults to
	 * 0 when absent. Request 2 and other results do nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2) {

		} else if (requestCode == 1) {
			if (resultCode == 123) {
				long deviceId = data.getLongExtra("device_id", 0);
				onDeviceClick(deviceId); // 进入我的设备界面
			}
		}
	}

	@Override
	public void handleDismiss(View v) {

		avatarFragment.onRefresh();
	}

	/**
	 * Returns true only while the scroll view is scrolled to its very top.
	 */
	@Override
	public boolean handleTouch(MotionEvent event) {
		return scrollView.getScrollY() == 0;
	}

	/**
	 * Removes every character in the bracket class, both ASCII and full-width punctuation; for
	 * example, "Max!!(dog)" becomes "Maxdog". An empty result becomes the default empty-name text,
	 * and anything longer than 20 characters is cut to the first 20.
	 */
	final void saveNickName() {
		final String trimString = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：\"”“’。，、？]";
		String rs = nickNameEdit.getText().toString();
		Pattern p = Pattern.compile(trimString);
		Matcher m = p.matcher(rs);
		rs = m.replaceAll("");
		if (rs.length() == 0) {
			rs = getResources().getString(R.string.dog_avatar_empty_name);
		}
		if (rs.length() > 20) {
			rs = rs.substring(0, 20);
		}
		nickNameEdit.setText(rs);
		nickNameEdit.setVisibility(View.INVISIBLE);
		// The record is saved with sync flag 0 only when the name differs from the shown one, so
		// an unchanged name causes no write.
		if (!nickNameView.getText().toString().equals(rs)) {
			personInfo.setName(rs);
			personInfo.setSyncFlag(0);
			personInfoStore.savePerson(personInfo);
		}
		nickNameView.setText(rs);
		nickNameView.setVisibility(View.VISIBLE);
		loginLogo.setVisibility(View.VISIBLE);
		editLogo.setVisibility(View.VISIBLE);
	}

	final void setKeyboardShown() {
		keyboardShown = true;
	}

	final void setKeyboardHidden() {
		keyboardShown = false;
	}

	/**
	 * Any touch while the editor is visible saves the name, resets selectedIndex to -1 and hides
	 * the keyboard. The method always returns false.
	 */
	@Override
	public boolean dispatchTouch(MotionEvent event) {
		if (nickNameEdit != null && nickNameEdit.getVisibility() == View.VISIBLE) {
			saveNickName();
			selectedIndex = -1;
			InputMethodManager inputManager = (InputMethodManager) appContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(nickNameEdit.getWindowToken(), 0);
		}
		if (keyboardShown) {
		}
		return false;
	}

	/**
	 * Loads only what is missing: the avatar if none has been set, and the dogs if the row has no
	 * children.
	 */
	@Override
	public void onPageShown() {
		if (!isAvatarLoaded) {
			loadAvatar();
		}
		if (dogAvatorList.getChildCount() == 0) {
			refreshDogList();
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
}
