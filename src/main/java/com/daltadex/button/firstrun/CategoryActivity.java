/*
 * Runs the final first-run step, choosing a breed and saving the new dog. Three letter wheels
 * build a short lowercase code that filters a grid of breeds. A grid pick recorded in
 * RegistrationState is combined with the gender and age gathered by the earlier screens into a
 * DogInfoModel, which is saved through DogManager. The shared state is then reset. Depending on
 * the bind checkbox and whether a dog was configured before, it goes to the main screen, to
 * DogSettingActivity, or to BindActivity. Results 123 or 124 coming back from those screens
 * re-enter the same routing.
 */
package com.daltadex.button.firstrun;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.daltadex.button.EventCenter;
import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.avator.AvatorStorage;
import com.daltadex.button.device.BindActivity;
import com.daltadex.button.info.DogSettingActivity;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogManager;
import com.daltadex.button.support.AppAssets;
import com.daltadex.button.support.DeviceImageFiles;
import com.daltadex.button.support.RandomBytes;
import com.daltadex.button.widget.DimPanelBottomBar;
import com.daltadex.button.widget.GridSearchAdapter;
import com.daltadex.button.widget.NineGridView;
import com.daltadex.button.widget.PageSelectListener;
import com.daltadex.library.utils.MiuiLibrary;
import com.daltadex.library.utils.ResourcesLibrary;

import java.io.File;

import kankan.wheel.widget.WheelView;

public class CategoryActivity extends DaltadexActivity {
	private View statusBarPadding;
	private NineGridView gridView;
	private WheelView firstPicker;
	private WheelView secondPicker;
	private WheelView thirdPicker;
	private DimPanelBottomBar bottomBar;
	/**
	 * Holds the code last passed to the grid filter. It stays null until the first refresh, which
	 * forces that first refresh to filter.
	 */
	private String lastCategoryCode;
	private CheckBox bindCheckBox;
	private PageSelectListener gridClickListener = new CategorySelectListener(this);
	GridSearchAdapter gridAdapter;
	private kankan.wheel.widget.d pickerChangeListener = new WheelScrollListener(this);

	/**
	 * Filtering only happens when the code differs from the last one, ignoring case, so wheel
	 * scrolls that end on the same letters do no work.
	 */
	final void refreshCategories() {
		String categoryCode = buildCategoryCode();
		if (lastCategoryCode == null || !categoryCode.equalsIgnoreCase(lastCategoryCode)) {
			gridAdapter.filter(categoryCode);
			lastCategoryCode = categoryCode;
		}
	}

	/**
	 * Each wheel on item 0 adds nothing, and item n adds the letter 'a'+n-1. For example, the
	 * initial positions 2, 13 and 0 give 'b', 'm' and nothing, so the code is "bm".
	 */
	private String buildCategoryCode() {
		StringBuilder builder = new StringBuilder();
		int index = firstPicker.getCurrentItem();
		if (index > 0) {
			builder.append((char) ('a' + index - 1));
		}
		index = secondPicker.getCurrentItem();
		if (index > 0) {
			builder.append((char) ('a' + index - 1));
		}
		index = thirdPicker.getCurrentItem();
		if (index > 0) {
			builder.append((char) ('a' + index - 1));
		}
		return builder.toString();
	}

	@Override
	protected void setupLayout() {
		setContentView(R.layout.activity_category);
	}

	public void onCloseClick(View view) {
		finish();
	}

	@Override
	protected void findViews() {
		statusBarPadding = findViewById(R.id.status_bar_padding);
		gridView = (NineGridView) findViewById(R.id.firstrun_category_grid);
		firstPicker = (WheelView) findViewById(R.id.firstrun_category_picker1);
		secondPicker = (WheelView) findViewById(R.id.firstrun_category_picker2);
		thirdPicker = (WheelView) findViewById(R.id.firstrun_category_picker3);
		bottomBar = (DimPanelBottomBar) findViewById(R.id.firstrun_bottom_bar);
		bindCheckBox = (CheckBox) findViewById(R.id.ck_bind_device);
	}

	public void onNextClick(View view) {
		RegistrationState state = RegistrationState.getInstance(appContext);
		// A selectedId of zero or less means no breed was picked in the grid yet.
		if (state.selectedId <= 0) {
			String tips = ResourcesLibrary.getString(appContext, R.string.firstrun_category_noselect_tips);
			Toast.makeText(appContext, tips, Toast.LENGTH_SHORT).show();
			return;
		}
		// save dog info
		DogInfoModel dog = new DogInfoModel();
		dog.setCategoryIndex(state.selectedId + "");
		dog.setCategoryLetter(state.selectedCode);
		dog.setCategory(state.selectedLabel);
		dog.setGender(state.dogGender + "");
		dog.setYear(state.dogYear + "");
		dog.setMonth(state.dogMonth + "");
		// The breed name doubles as the dog's initial name.
		dog.setName(state.selectedLabel);
		dog.setSyncFlag(0);
		DogManager.getInstance().deleteAndUpload(dog);
		// The state is cleared only after the model has been built from it, so the next
		// registration starts empty.
		RegistrationState.reset();

		//保存第一个狗狗的默认头像
		DeviceImageFiles.copyStream(AppAssets.getFileInputStream(appContext, "dog/" + dog.getCategoryIndex() + ".jpg"),
				new File(appContext.getFilesDir(), AvatorStorage.buildFileName(2, dog.getId())));

		// With binding unchecked, the first configured dog goes to the main screen with a cleared
		// task and is marked configured. Any later dog opens its settings screen instead.
		if (!bindCheckBox.isChecked()) {
			if (LoginManager.getInstance().getDogConfigured() == 0) {
				LoginManager.getInstance().saveDogConfigured(1);
				Intent homeIntent = new Intent(appContext, RandomBytes.mainActivityClass);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(homeIntent);
			} else {
				Intent dogSettingIntent = new Intent(appContext, DogSettingActivity.class);
				dogSettingIntent.putExtra("dog_id", dog.getId());
				startActivityForResult(dogSettingIntent, 1);
			}
		} else {
			// With binding checked, the dog id and flag_add_dog go to BindActivity, and its result
			// is handled in onActivityResult under request code 1.
			Intent addDeviceIntent = new Intent(appContext, BindActivity.class);
			addDeviceIntent.putExtra("dog_id", dog.getId());
			addDeviceIntent.putExtra("flag_add_dog", true);
			startActivityForResult(addDeviceIntent, 1);
		}
		// The event fires whichever branch ran above, carrying the dog id narrowed to int.
		EventCenter.sendEvent(5, (int) dog.getId());
	}

	@Override
	protected void initData() {
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());

		gridAdapter = new GridSearchAdapter(gridView);
		gridView.setTextAdapter(gridAdapter);

		kankan.wheel.widget.a.c adapter = new kankan.wheel.widget.a.c(appContext, 'A', 'Z');
		adapter.a(R.layout.wheel_item_firstrun_category);
		adapter.b(R.id.wheel_item_content_txt);
		firstPicker.setViewAdapter(adapter);
		// Starting positions 2, 13 and 0 produce the initial "bm" filter code.
		firstPicker.setCurrentItem(2);

		adapter = new kankan.wheel.widget.a.c(appContext, 'A', 'Z');
		adapter.a(R.layout.wheel_item_firstrun_category);
		adapter.b(R.id.wheel_item_content_txt);
		secondPicker.setViewAdapter(adapter);
		secondPicker.setCurrentItem(13);

		adapter = new kankan.wheel.widget.a.c(appContext, 'A', 'Z');
		adapter.a(R.layout.wheel_item_firstrun_category);
		adapter.b(R.id.wheel_item_content_txt);
		thirdPicker.setViewAdapter(adapter);
		thirdPicker.setCurrentItem(0);
		// Posting to the grid defers the first refresh until the view's message queue runs, after
		// the adapter and wheels are set up.
		gridView.post(new CategoryRefreshTask(this));
	}

	@Override
	protected void bindListeners() {
		gridView.setOnGridTextClickListener(gridClickListener);
		// All three wheels share one listener, so a change on any of them triggers the same
		// refresh.
		firstPicker.a(pickerChangeListener);
		secondPicker.a(pickerChangeListener);
		thirdPicker.a(pickerChangeListener);
		bottomBar.setOnItemClickListener(new CategoryChoiceListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (resultCode == 2) {
				setResult(resultCode);
				finish();
			} else if (resultCode == 123 || resultCode == 124) {
				if (LoginManager.getInstance().getDogConfigured() == 0) {
					LoginManager.getInstance().saveDogConfigured(1);
					Intent homeIntent = new Intent(appContext, RandomBytes.mainActivityClass);
					homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(homeIntent);
				} else {
					Intent dogSettingIntent = new Intent(appContext, DogSettingActivity.class);
					dogSettingIntent.putExtra("dog_id", data.getLongExtra("dog_id", 0L));
					startActivityForResult(dogSettingIntent, 1);
				}
			}
		}
	}

}
