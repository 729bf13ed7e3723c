/*
 * Runs the main tracking screen. It swaps one of four mode fragments (map, radar, signal, or a
 * not-bound placeholder) into fragment_container, and stacks monitor, trajectory and confirm
 * dialogs over root_container on the back stack. Button handlers move the screen between idle,
 * tracking and monitoring through startTracking, stopTracking, startMonitoring and
 * toggleHxAnimation. The flags tracking, monitoring and deviceConnected decide which ongoing
 * notification refreshNotification shows. Delayed work goes through message ids posted to handler,
 * which onResume registers with the application and onPause removes. initData depends on
 * userSettings, set in setupLayout, and on views looked up in findViews.
 */
package com.daltadex.button.tracking;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.MainApplication;
import com.daltadex.button.R;
import com.daltadex.button.about.AboutActivity;
import com.daltadex.button.about.AppUpdater;
import com.daltadex.button.account.DogInfoCallback;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.account.TrackPreferences;
import com.daltadex.button.bt.BluetoothManager;
import com.daltadex.button.device.BindActivity;
import com.daltadex.button.device.BindHintActivity;
import com.daltadex.button.device.DeviceActivity;
import com.daltadex.button.device.FirmwareChecker;
import com.daltadex.button.firstrun.GenderActivity;
import com.daltadex.button.info.DogSettingActivity;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.sports.SportsActivityWithListView;
import com.daltadex.button.support.NotificationHelper;
import com.daltadex.button.support.SoundPlayer;
import com.daltadex.button.widget.HxView;
import com.daltadex.button.widget.RefreshCallback;
import com.daltadex.button.widget.WinAnimPopup;
import com.daltadex.library.utils.MiuiLibrary;
import com.daltadex.library.utils.PowerLibrary;
import com.daltadex.library.utils.ResourcesLibrary;
import com.daltadex.library.utils.ScreenLibrary;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Suppresses lint's newer-API warnings for the whole class, which calls APIs such as callOnClick,
 * setSystemUiVisibility and the RenderScript blur intrinsic.
 */
@SuppressLint("NewApi")
public class UniformFindActivity extends DaltadexActivity {

	TextView agpsProgress;
	ImageButton monitorButton;
	MapFragment amapFragment;
	RadarMapFragment radarFragment;
	SignalMapFragment signalFragment;
	private View loadingView = null;
	ImageButton trajectoryButton;
	TextView batteryDogText, batteryHostText;

	int dogBattery;
	int bindStep;
	FragmentManager fragmentManager;

	/**
	 * True from startTracking until stopTracking. refreshNotification, alertIfNear and
	 * setMyLocationEnabled read it to choose their branch.
	 */
	boolean tracking;
	/**
	 * Number of back-stack entries that already exist when initData runs. Entries counted later
	 * are relative to it.
	 */
	int backStackBase = 0;

	/**
	 * Last known own position, with latitude. Both start at -1, meaning unset. onResume seeds them
	 * from trackStore and posts them as the AGPS location only when neither is -1.
	 */
	double latitude;
	double longitude;
	/**
	 * Reference point for the distance readout and the start marker in startMonitoring. -1 until
	 * set.
	 */
	double targetLat;
	double targetLng;
	int currentMode;
	private View bottomBarContainer;
	/**
	 * Receives the MSG_* ids declared below. For MSG_DELAYED_TIPS, arg1 carries the string
	 * resource of the tip to show.
	 */
	Handler handler = new UniformFindHandler(this);
	private HxView actionTrackView;
	/**
	 * A single listener object that each new LocationTracker created in onResume reports to.
	 */
	private TrackingCallback gpsListener = new TrackingDeviceListener(this);
	TrackPreferences trackStore;
	private View modeSelectWindow;
	ImageView amapWalkRoute;
	ImageView zoomInButton;
	private ImageView amap2dIcon;
	private ImageView amapSateliteIcon;
	private View amapModelImgView;
	private ImageView amapModelImage, signalModelImage;
	private TextView amapModelText, signalModelText;
	private RelativeLayout tipsLayout;
	private View backgroundView, noDistanceContainer,
			distanceInfoContainer, statusBarPadding;
	/**
	 * Set while the more-menu slide started by showActionBarMore runs. That method ignores clicks
	 * while it is set.
	 */
	boolean menuMoreAnimating = false;
	/**
	 * One Toast made in initData and reused with setText, so cancel in onBackPressed or
	 * onMapTypeSelectClick hits whatever message is on screen.
	 */
	Toast toast;
	/**
	 * notifying records whether an ongoing notification is shown; onBackPressed then asks before
	 * exiting. dialogLocked stops back and dismissFragment from closing the current dialog.
	 */
	boolean dialogLocked, deviceConnected, notifying, menuShowing,
			monitoring, trajectoryRecording, locating, lastSyncVisible;
	/**
	 * Direction of the next more-menu slide. It is flipped as soon as a slide starts, not when it
	 * ends.
	 */
	private boolean menuMoreExpanded = false;
	/**
	 * Set by onModeSelectClick while the mode window animates. Background, model and mode clicks
	 * are ignored while it is set.
	 */
	boolean animating = false;
	Switch myLocationSwitch;
	LocationTracker gpsTracker;
	NotificationHelper notifier;
	Vibrator vibrator;
	private ViewGroup menuView;
	// audio alert
	SoundPlayer warnSound;
	// popup window alert stuff
	long lastAlertTime;
	WinAnimPopup alertPopup;

	private View.OnClickListener clickListener = new MyLocationClickListener(this);
	int findMode;
	private TextView tipsText, lastSyncTimeText, distanceText;
	TextView weatherText, latlngText, signalIndicatorText;
	private String preFindTime;
	TextView sateliteCountText;
	boolean tracking_alternate;
	// the trajectory or monitor tip waits for the first dog position after a host connect
	boolean trajectoryConnected, monitorConnected;
	// the host battery last reported, paired with dogBattery
	int hostBattery;
	/**
	 * Becomes true once alertIfNear has fired an alert. Only then can a later in-range point
	 * restart monitoring.
	 */
	boolean alerted;
	private LoginManager userSettings;
	/**
	 * The pulsing animator on actionTrackView. It is non-null only while trackingActive is true.
	 */
	private ObjectAnimator animator;

	public void onMenuAboutClick(View view) {
		// The menu is a window added straight to the WindowManager, not part of this activity's
		// views, so it is removed before another screen opens.
		removeMenu();
		startActivity(new Intent(appContext, AboutActivity.class));
	}

	/**
	 * With a bound device, opens the first active device. Without one, opens the bind hint for the
	 * current dog, for a result handled in onActivityResult.
	 */
	public void onMenuDeviceClick(View view) {
		removeMenu();
		if (deviceModel.hasDevices()) {
			startActivity(new Intent(appContext, DeviceActivity.class).putExtra("device_id", deviceModel.getActiveDevices().get(0).getId()));
		} else {
			Intent intent = new Intent(appContext, BindHintActivity.class).putExtra("dog_id", LoginManager.getInstance().getCurrentDogId());
			startActivityForResult(intent, REQUEST_CODE_DEVICE);
		}
	}

	public void onMenuDogInfoClick(View view) {
		removeMenu();
		startActivity(new Intent(appContext, DogSettingActivity.class).putExtra("dog_id", LoginManager.getInstance().getCurrentDogId()));
	}

	/**
	 * A tap on the dimmed background closes an open mode window through its animated path.
	 * Otherwise it toggles the background itself. Taps are ignored while the mode window animates.
	 */
	public void onBackgroundClick(View view) {
		if (!animating) {
			if (modeSelectWindow.getVisibility() == View.VISIBLE) {
				onModeSelectClick(null);
			} else {
				backgroundView
						.setVisibility(backgroundView.getVisibility() == View.VISIBLE ? View.GONE
								: View.VISIBLE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (toast != null) {
			toast.cancel();
		}
		if (menuShowing) {
			onCancelMenuClick(null);
		} else if (inFragment) {
			if (!dialogLocked) {
				currentDialog.onRefresh();
			}
		} else if (backgroundView.getVisibility() == View.VISIBLE) {
			backgroundView.callOnClick();
		} else if (notifying) {
			showConfirmDialog(R.string.confirm_exit, new ExitOnConfirm(this));
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Records the dialog as currentDialog so back press and dismissFragment route to it.
	 * commitAllowingStateLoss lets the transaction commit even after the activity has saved its
	 * state.
	 */
	void showConfirmDialog(int textResId, final ConfirmCallback listener) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		DialogFragment fragment = new DialogFragment(textResId);
		fragment.setListener(listener);
		currentDialog = fragment;
		ft.add(R.id.root_container, fragment, "dialog");
		ft.addToBackStack("dialog");
		ft.commitAllowingStateLoss();
	}

	/**
	 * Staggers the exit: child i starts at i * 30 ms and runs 100 ms. With four children the
	 * offsets are 0, 30, 60 and 90, delta ends at 120, and the container's own animation starts at
	 * 150 ms, after every child has begun.
	 */
	public void onCancelMenuClick(View view) {
		if (menuShowing) {
			menuShowing = false;
			LinearLayout content = (LinearLayout) menuView.findViewById(R.id.menu_content);
			long delta = 0, offset = 30;
			long duration = 100;
			for (int i = 0; i < content.getChildCount(); i++) {
				View child = content.getChildAt(i);
				Animation anim = AnimationUtils.loadAnimation(appContext,
						R.anim.menu_out);
				anim.setDuration(duration);
				anim.setStartOffset(delta);
				anim.setFillAfter(true);
				delta += offset;
				child.startAnimation(anim);
			}
			// Only this container animation carries the listener, so its end marks the end of the
			// whole close sequence.
			Animation anim = new TranslateAnimation(0, 0, 0, -0.5f);
			anim.setDuration(duration);
			anim.setFillAfter(true);
			anim.setStartOffset(delta + offset);
			anim.setAnimationListener(new UniformFindAnimationListener(this));
			content.startAnimation(anim);
		}
	}

	boolean dogLocateIsFailed;
	private RefreshCallback currentDialog;

	/**
	 * Builds the overlay menu as its own window. It picks the status-bar padding from a system
	 * property, adds the inflated menu to the WindowManager, then paints its background with a
	 * blurred copy of the top strip of the current screen. menuShowing blocks a second open until
	 * the menu is cancelled or removed.
	 */
	public void onRightBarButtonClick(View view) {
		if (!menuShowing) {
			menuShowing = true;
			final WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			int paddingId = R.dimen.status_bar_height;
			// Reads a system property through a getprop shell command. If the command fails or
			// prints nothing, paddingId keeps status_bar_height and the window type stays at its
			// default.
			try {
				Process process = Runtime.getRuntime().exec(
						"getprop " + "ro.miui.ui.version.name");
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						process.getInputStream()), 1024);
				String systemVersion = reader.readLine();
				reader.close();
				if (systemVersion != null) {
					if (systemVersion.equalsIgnoreCase("V6")) {
						params.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
						paddingId = R.dimen.status_bar_height;
					} else if (systemVersion.equalsIgnoreCase("V5")) {
						paddingId = R.dimen.status_bar_height3;
					} else {
						paddingId = R.dimen.status_bar_height;
					}
				}
			} catch (Exception e) {

			}

			params.format = PixelFormat.RGBA_8888;
			// Not focusable and not touch-modal, so touches outside the menu's bounds pass to the
			// windows behind it. The translucent flags let the menu draw under the system bars.
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
			params.width = WindowManager.LayoutParams.FILL_PARENT;
			params.height = WindowManager.LayoutParams.FILL_PARENT;

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final ViewGroup root = (ViewGroup) findViewById(R.id.root_container);
			root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
			menuView = (ViewGroup) inflater.inflate(R.layout.view_main_menu, null);
			// padding the status bar for menu
			View paddingView = menuView.findViewById(R.id.status_bar_padding);
			int height = paddingView.getResources().getDimensionPixelSize(
					paddingId);
			ViewGroup.LayoutParams lps = paddingView.getLayoutParams();
			lps.height = height;

			window.addView(menuView, params);

			// make bottom height of bitmap for blur for background of menu
			View v = findViewById(R.id.nav_container);
			// The blurred strip spans the root's full width and is the nav bar's height plus 35
			// px. For example, a 144 px nav bar gives a 179 px tall strip.
			float w = root.getWidth(), h = v.getHeight() + 35;

			root.buildDrawingCache(true);
			// The drawing cache holds what the screen shows right now, which is what the menu
			// blurs. The cache is destroyed once the crop is taken.
			Bitmap bitmap = root.getDrawingCache(true);

			int top = 0;
			int left = 0;
			bitmap = Bitmap.createBitmap(bitmap, top, left, (int) w, (int) h);
			root.destroyDrawingCache();

			RenderScript renderScript = null;
			Allocation allocation = null;
			Allocation output = null;

			// RenderScript can throw an Exception or an Error on some devices. Both are swallowed,
			// so on failure the menu shows the unblurred crop instead of crashing. The finally
			// block frees the allocations and context either way.
			try {
				renderScript = RenderScript.create(appContext);
				allocation = Allocation.createFromBitmap(renderScript, bitmap);
				output = Allocation.createTyped(renderScript, allocation.getType());
				ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(
						renderScript, allocation.getElement());

				blur.setInput(allocation);
				// 25 is the largest radius ScriptIntrinsicBlur accepts.
				blur.setRadius(25f);
				blur.forEach(output);

				// Writes the blurred pixels back into the same bitmap, so the drawable built below
				// shows the blur. If the blur threw, it shows the plain crop.
				output.copyTo(bitmap);
				blur.destroy();
			} catch (Exception e) {
			} catch (Error e) {
			} finally {
				if (allocation != null) {
					allocation.destroy();
				}
				if (output != null) {
					output.destroy();
				}
				if (renderScript != null) {
					renderScript.destroy();
				}
			}

			BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
			ImageView img = (ImageView) menuView.findViewById(R.id.bg_blur);
			img.setImageDrawable(drawable);
			img.destroyDrawingCache();
		}
	}

	public void onLeftBarButtonClick(View view) {
		startActivity(new Intent(appContext, SportsActivityWithListView.class));
	}

	/**
	 * Called from initData. When the launching intent carries a serialized push message under
	 * key_message, it forwards that message to the sports list screen.
	 */
	private void openPushedSport() {
		MiPushMessage message = (MiPushMessage) getIntent()
				.getSerializableExtra("key_message");
		if (message != null) {
			Log.i("button", "In UniformFindActivity, " + "start sport list view");
			Intent intent = new Intent(appContext,
					SportsActivityWithListView.class);
			intent.putExtra("key_message", message);
			startActivity(intent);
		} else {
			Log.i("button", "In UniformFindActivity, MiPushMessage is null!");
		}
	}

	/**
	 * Mirrors the pulsing animation and is changed only in toggleHxAnimation. The track button
	 * reads it to decide between stop and start, and onDestroy reads it to stop tracking.
	 */
	boolean trackingActive = false;

	/**
	 * Set through markFragmentOpen and markFragmentClosed. While true, back press goes to
	 * currentDialog.
	 */
	private boolean inFragment = false;

	/**
	 * Looks up the progress view lazily on first use. hideLoading does nothing if it was never
	 * shown.
	 */
	final void showLoading() {
		if (loadingView == null) {
			loadingView = findViewById(R.id.loading_progress);
		}
		loadingView.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Cancels any pending delayed tip so it cannot replace the tracking tips, and hides the
	 * last-sync text before turning the tracker and notification on. Only the active mode is
	 * started: the map compass when my-location is off, otherwise the radar or signal scan.
	 */
	private void startTracking() {
		PowerLibrary.keepScreenOn(getWindow());
		showSubInfo();
		handler.removeMessages(MSG_DELAYED_TIPS);
		lastSyncVisible = false;
		lastSyncTimeText.setVisibility(View.INVISIBLE);
		gpsTracker.setTracking(true);
		notifier.showTrackingNotify();
		notifying = true;
		tracking = true;
		if (amapFragment != null && !myLocationSwitch.isChecked()) {
			amapFragment.startCompass();
		} else if (radarFragment != null) {
			radarFragment.startScan();
		} else if (signalFragment != null) {
			signalFragment.startScan();
		}
	}

	/**
	 * Does nothing when resId is already showing, so repeated calls do not restart the slide. A
	 * resId of 0 keeps the current text but still slides the bar in from its own height above to 0
	 * over 200 ms.
	 */
	void showTips(int resId, boolean autoHide) {
		if (tipsResId != resId) {
			if (resId != 0) {
				tipsText.setText(resId);
			}
			ObjectAnimator animator = ObjectAnimator.ofFloat(tipsLayout,
					"translationY", -tipsLayout.getHeight(), 0);
			animator.setDuration(200);
			animator.start();
			ImageView imgView = (ImageView) findViewById(R.id.caution);
			imgView.setVisibility(View.INVISIBLE);
			// error tips get a caution icon and open help on click
			if (resId == R.string.tracking_err_no_host
					|| resId == R.string.tracking_err_agps
					|| resId == R.string.tracking_err_agps_network
					|| resId == R.string.tracking_err_agps_device
					|| resId == R.string.tracking_err_auth_timeout
					|| resId == R.string.tracking_state_disconnect_dog) {
				imgView.setVisibility(View.VISIBLE);
				tipsLayout.setClickable(true);
				tipsLayout.setOnClickListener(new HelpTipsClickListener(this));
			}
			// Auto-hide posts MSG_HIDE_TIPS to fire after TIPS_SHOW_DURATION, which is 3000 ms.
			if (autoHide) {
				handler.sendEmptyMessageDelayed(MSG_HIDE_TIPS,
						TIPS_SHOW_DURATION);
			}
			tipsResId = resId;
		}
	}

	/**
	 * -1 means no tip is showing. hideTips resets it, so the same tip can be shown again
	 * afterwards.
	 */
	private int tipsResId = -1;

	/**
	 * Handler message ids. TIPS_SHOW_DURATION shares the declaration but is a delay in ms, not an
	 * id.
	 */
	private static final int MSG_HIDE_TIPS = 1, MSG_DELAYED_TIPS = 5,
			MSG_UPDATE_COMPASS = 6, MSG_REQUEST_AGPS = 7,
			MSG_REMOVE_EXTERNAL_DEVICE = 8, TIPS_SHOW_DURATION = 3000;
	static final int REQUEST_CODE_DEVICE = 1;
	private static final int ENABLE_BLUETOOTH_REQUEST = 10;

	/**
	 * After the Bluetooth request, a RESULT_OK re-enters the track button handler. A result code
	 * of 123 from any request schedules the help tip after one second and checks the binding.
	 * Other results schedule the help tip only when a device is bound.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ENABLE_BLUETOOTH_REQUEST) {
			if (resultCode == RESULT_OK) {
				onActionBarTrackClick(null);
			}
		} else if (resultCode == 123) {
			// arg1 carries the tip's string resource to the handler. The delay lets the returning
			// screen settle first.
			Message msg = handler.obtainMessage(MSG_DELAYED_TIPS,
					R.string.tracking_tips_help, 0);
			handler.sendMessageDelayed(msg, 1000);
			checkDeviceBinding();
		} else {
			if (deviceModel.hasDevices()) {
				Message msg = handler.obtainMessage(MSG_DELAYED_TIPS,
						R.string.tracking_tips_help, 0);
				handler.sendMessageDelayed(msg, 1000);
			}
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
				default:
					break;
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (trackingActive) {
			hideTips();
			toggleHxAnimation(false);
			deviceConnected = false;
			monitoring = false;
			stopTracking();
		}
		if (gpsTracker != null) {
			gpsTracker.setTracking(false);
			gpsTracker.release();
			gpsTracker = null;
			handler = null;
		}
		if (notifier != null) {
			notifier.cancelAll();
		}
		if (alertPopup != null) {
			alertPopup.dismiss(true);
		}
		WinAnimPopup.destroy();
		SoundPlayer.release();
		System.gc();

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Dismisses the shared popup and unregisters the handler that onResume added, keeping the
		// two calls paired across resumes.
		super.onPause();
		WinAnimPopup.getInstance().dismiss(true);
		((MainApplication) getApplication()).removeLastHandler();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (alertPopup != null) {
			alertPopup.dismiss(true);
		}
	}

	/**
	 * Cancels the notification for mode, and for mode 5 also dismisses the alert popup. It then
	 * re-shows at most one ongoing notification in priority order: monitoring, then tracking, then
	 * deviceConnected. For example, stopTracking clears tracking before calling this with 1, so a
	 * connected device leaves only the monitor state showing.
	 */
	void refreshNotification(int mode) {
		notifying = false;
		notifier.cancelNotify(mode);
		if (mode == 5) {
			alertPopup.dismiss(false);
		}
		if (monitoring) {
			notifying = true;
			notifier.showTrajectoryState();
		} else if (tracking) {
			notifying = true;
			notifier.showTrackingNotify();
		} else if (deviceConnected) {
			notifying = true;
			notifier.showMonitorState();
		}
	}

	/**
	 * Colors the active mode's label green and shows its check image. In radar mode neither branch
	 * runs, and the previous highlight stays.
	 */
	final void updateModeHighlight() {
		if (amapFragment != null) {
			amapModelImage.setVisibility(View.VISIBLE);
			amapModelText.setTextColor(ResourcesLibrary
					.getColor(appContext, R.color.bg_color_green));
			signalModelImage.setVisibility(View.INVISIBLE);
			signalModelText.setTextColor(ResourcesLibrary.getColor(appContext,
					R.color.main_ui_title_color));
		} else if (signalFragment != null) {
			signalModelImage.setVisibility(View.VISIBLE);
			signalModelText.setTextColor(ResourcesLibrary.getColor(appContext,
					R.color.bg_color_green));
			amapModelImage.setVisibility(View.INVISIBLE);
			amapModelText.setTextColor(ResourcesLibrary.getColor(appContext,
					R.color.main_ui_title_color));
		}
	}

	/**
	 * Without a bound device, shows the not-bound fragment once and hides the bottom bar. With a
	 * device and no tracker yet, it builds the map mode, creates the tracker, seeds it with the
	 * last saved position, and asks the handler to remove external devices. The gpsTracker null
	 * check keeps this setup to once per tracker lifetime.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!deviceModel.hasDevices()) {
			if (notBindFragment == null) {
				showNotBindFragment(false);
				bottomBarContainer.setVisibility(View.GONE);
			}
		} else {
			if (gpsTracker == null) {
				showMapFragment(false);
				bottomBarContainer.setVisibility(View.VISIBLE);
				gpsTracker = new LocationTracker();
				gpsTracker.setCallback(gpsListener);
				latitude = trackStore.getLastLatitude();
				longitude = trackStore.getLastLongitude();
				if (latitude != -1 && longitude != -1) {
					gpsTracker.postAgpsLocation(latitude, longitude);
				}
				handler.sendEmptyMessage(MSG_REMOVE_EXTERNAL_DEVICE);
			}
		}

		((MainApplication) getApplication()).addHandler(handler);
	}

	public void onActionBarShowMonitor(View view) {
		// fragmentOpening blocks a second open from a double tap. The monitor fragment is created
		// once and reused on later opens.
		if (!fragmentOpening) {
			fragmentOpening = true;
			FragmentTransaction ft = fragmentManager.beginTransaction();
			if (monitorFragment == null) {
				monitorFragment = new MonitorFragment(
						new UniformFindMonitorCallback(UniformFindActivity.this));
				monitorFragment
						.setCallback(new UniformFindCancelListener(UniformFindActivity.this));
			}
			// pass external devices' connected state for the monitor fragment's text
			monitorFragment.setMonitoring(deviceConnected);
			currentDialog = monitorFragment;
			ft.add(R.id.root_container, monitorFragment, "monitor");
			ft.addToBackStack("monitor");
			ft.commit();
		}
	}

	public void onActionBarShowTrajectory(View view) {
		if (!fragmentOpening) {
			fragmentOpening = true;
			FragmentTransaction ft = fragmentManager.beginTransaction();
			if (trajectoryFragment == null) {
				trajectoryFragment = new TrajectoryFragment(
						new UniformFindTrajectoryCallback(
								UniformFindActivity.this));
				trajectoryFragment
						.setCallback(new UniformFindDismissListener(UniformFindActivity.this));
			}
			// The footprint option follows whether monitoring is on at the moment the fragment
			// opens.
			trajectoryFragment.setFootprintEnabled(monitoring);
			currentDialog = trajectoryFragment;
			ft.add(R.id.root_container, trajectoryFragment, "trajectory");
			ft.addToBackStack("trajectory");
			ft.commit();
		}
	}

	/**
	 * Toggles on trackingActive, the pulse state, not on tracking. Stopping clears the readouts
	 * and returns to the help tip. Starting picks a tip by connection state, shows placeholder
	 * text until the first fix, and then starts the pulse.
	 */
	public void onActionBarTrackClick(View view) {
		if (trackingActive) {
			sateliteCountText.setText("");
			latlngText.setText("");
			signalIndicatorText.setText("");
			stopTracking();
			toggleHxAnimation(false);
			showTips(R.string.tracking_tips_help, false);
		} else {
			if (deviceConnected || monitoring) {
				showTips(R.string.tracking_tips_connected_gps, false);
			} else {
				showTips(R.string.tracking_tips_searching, false);
			}
			sateliteCountText.setText(R.string.tracking_tips_requring);
			latlngText.setText(R.string.tracking_tips_requring);
			startTracking();
			trackClicked = true;
			toggleHxAnimation(true);
		}
	}

	private void showSubInfo() {
		if (subInfoContainer.getVisibility() != View.VISIBLE) {
			subInfoContainer.setVisibility(View.VISIBLE);
		}
	}

	View subInfoContainer;
	private DeviceManager deviceModel;

	public void onStartBindClick(View view) {
		Intent intent = new Intent(appContext, BindActivity.class).putExtra("dog_id", LoginManager.getInstance().getCurrentDogId());
		// NO_HISTORY keeps the bind screen out of the back stack once the user leaves it. Its
		// result still reaches onActivityResult.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivityForResult(intent, REQUEST_CODE_DEVICE);
	}

	public void onWalkRouteClick(View view) {
		if (amapFragment != null) {
			amapWalkRoute.setImageResource(R.drawable.btn_walk_route);
			amapFragment.toggleWalkRoute(new UniformFindStateCallback(this));
		}
	}

	/**
	 * Works only in map mode with an accuracy circle. A point outside the circle cancels the
	 * pending AGPS request and alerts at most once per 60 s: an alert at 0 s blocks one at 45 s,
	 * but one at 61 s fires. After an alert, an in-range point restarts monitoring only if
	 * isLocationStale returns true; short-circuiting means that call, and the AGPS request it
	 * posts, happens only when alerted is already true.
	 */
	void alertIfNear(double lat, double lng) {
		if (amapFragment != null && amapFragment.hasAccuracyCircle()) {
			if (amapFragment.setPointOutsideCircle(lat, lng)) {
				handler.removeMessages(MSG_REQUEST_AGPS);
				if (System.currentTimeMillis() - lastAlertTime > 60 * 1000) {
					alerted = true;
					lastAlertTime = System.currentTimeMillis();
					notifier.cancelAll();
					notifier.showMonitorOutNotify();
					warnSound.playSound();
					// Waits 100 ms, then gives nine 1000 ms buzzes separated by 500 ms pauses,
					// 13.1 s in all. -1 means the pattern plays once.
					long[] pattern = { 100, 1000, 500, 1000, 500, 1000, 500,
							1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000,
							500, 1000 };
					vibrator.vibrate(pattern, -1);
					int[] loc = new int[2];
					distanceText.getLocationOnScreen(loc);
					// Anchors the popup at the right edge and vertical middle of the distance
					// text.
					alertPopup.show(this, loc[0] + distanceText.getWidth(),
							loc[1] + distanceText.getHeight() / 2);
					if (!tracking) {
						startMonitoring();
						showTips(R.string.tracking_out_monitor, false);
					}
				}
			} else if (alerted && isLocationStale() && !tracking) {
				startMonitoring();
				showTips(R.string.tracking_monitor_record_gps, false);
			}
		}
	}

	/**
	 * Assumes map mode, since amapFragment is used without a null check. It stamps the track time
	 * through trackStore and shows it after the preFindTime prefix.
	 */
	final void startMonitoring() {
		updateDistanceText();
		amapFragment.showStartMarker(targetLat, targetLng);
		String time = trackStore.updateTrackTime();
		lastSyncTimeText.setText("(" + preFindTime + " " + time + ")");
		lastSyncTimeText.setVisibility(View.VISIBLE);
		amapFragment.setMarkerState(true, null);
	}

	/**
	 * Returns true when more than 3000 ms have passed since lastAlertTime, and in that case also
	 * posts MSG_REQUEST_AGPS. An alert 2 s ago gives false; one 5 s ago gives true plus a request.
	 */
	final boolean isLocationStale() {
		boolean isRequesting = System.currentTimeMillis() - lastAlertTime > 3000;
		if (isRequesting) {
			handler.sendEmptyMessage(MSG_REQUEST_AGPS);
		}
		return isRequesting;
	}

	/**
	 * The distance container is always shown and the no-distance one hidden. The argument controls
	 * only the sub-info row.
	 */
	final void showDistanceInfo(boolean show) {
		distanceInfoContainer.setVisibility(View.VISIBLE);
		noDistanceContainer.setVisibility(View.GONE);
		if (show) {
			subInfoContainer.setVisibility(View.VISIBLE);
		} else {
			subInfoContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears tracking and locating before refreshNotification(1), so the refresh cannot put the
	 * tracking notification back. The tracker keeps running in its reduced mode while a device is
	 * connected or monitoring is on, and stops fully otherwise.
	 */
	final void stopTracking() {
		PowerLibrary.keepScreenOff(getWindow());
		agpsProgress.setVisibility(View.GONE);
		showDistanceInfo(false);

		tracking = false;
		locating = false;
		// startTracking clears lastSyncVisible, so the time is stamped here only if it was set
		// true during the session.
		if (lastSyncVisible) {
			String time = trackStore.updateTrackTime();
			if (time != null) {
				lastSyncTimeText.setText("(" + preFindTime + " " + time + ")");
				lastSyncTimeText.setVisibility(View.VISIBLE);
			}
		}
		if (amapFragment != null) {
			amapFragment.stopCompass();
			amapFragment.setMarkerState(true, null);
			// A recorded trajectory is saved, and the trajectory list is refreshed so it includes
			// the new track.
			if (trajectoryRecording) {
				amapFragment.saveTrack();
				trajectoryFragment.refreshTrajectories();
			}
			if (!monitoring) {
				resetTrajectoryButton();
			}
		}

		if (deviceConnected || monitoring) {
			gpsTracker.updateTracking(true, true);
		} else {
			gpsTracker.setTracking(false);
		}
		if (radarFragment != null) {
			radarFragment.stopScan();
		} else if (signalFragment != null) {
			signalFragment.stopScan();
		}
		refreshNotification(1);
	}

	/**
	 * Does nothing when the pulse is already in the requested state. Starting cycles hxAlpha from
	 * 255 down to 64 and back every second without end. Stopping cancels the animator and restores
	 * the view's color.
	 */
	void toggleHxAnimation(boolean start) {
		if (trackingActive != start) {
			if (trackingActive) {
				animator.cancel();
				actionTrackView.resetColor();
				animator = null;
				trackingActive = false;
			} else {

				// ObjectAnimator drives hxAlpha through a setHxAlpha(int) method on the view,
				// found by reflection.
				ObjectAnimator anim = ObjectAnimator.ofInt(actionTrackView,
						"hxAlpha", 0xFF, 64);
				int color = getResources().getColor(
						R.color.track_hxview_color);
				actionTrackView.setAnimColor(color);

				anim.setDuration(1000);
				anim.setRepeatMode(ValueAnimator.REVERSE);
				anim.setRepeatCount(ValueAnimator.INFINITE);
				anim.setInterpolator(new DecelerateInterpolator());
				animator = anim;
				anim.start();
				trackingActive = true;
			}
		}
	}

	/**
	 * Called by the fragments' callbacks. The flag decides whether back press goes to
	 * currentDialog.
	 */
	void markFragmentOpen() {
		inFragment = true;
	}

	void markFragmentClosed() {
		inFragment = false;
	}

	/**
	 * Runs only with a bound device. It resets findMode to 0 and starts a firmware check whose
	 * callback also holds the checker.
	 */
	final void checkDeviceBinding() {
		if (deviceModel.hasDevices()) {
			findMode = 0;
			final FirmwareChecker checker = new FirmwareChecker();
			checker.setCallback(new FirmwareUpgradeCallback(this, checker));
			checker.checkFirmware();
		}
	}

	/**
	 * Set when the track button starts tracking.
	 */
	boolean trackClicked = false;
	private NotBindFragment notBindFragment;
	MonitorFragment monitorFragment;
	TrajectoryFragment trajectoryFragment;
	boolean fragmentOpening;

	/**
	 * If the dog is not configured (0), sends the user to gender setup in a fresh task and
	 * finishes this screen.
	 */
	@Override
	protected void setupLayout() {
		setContentView(R.layout.tracking_activity);
		userSettings = LoginManager.getInstance();
		if (userSettings.getDogConfigured() == 0) {
			Intent intent = new Intent(appContext, GenderActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Besides looking up views, sets the trajectory and monitor buttons to their closed icons as
	 * the starting state.
	 */
	@Override
	protected void findViews() {
		statusBarPadding = findViewById(R.id.status_bar_padding);

		actionTrackView = (HxView) findViewById(R.id.action_track);
		backgroundView = findViewById(R.id.view_background);
		sateliteCountText = (TextView) findViewById(R.id.satelite_count);
		signalIndicatorText = (TextView) findViewById(R.id.signal_indicator);
		batteryHostText = (TextView) findViewById(R.id.battery_host);
		batteryDogText = (TextView) findViewById(R.id.battery_dog);
		lastSyncTimeText = (TextView) findViewById(R.id.track_last_sync_time);
		weatherText = (TextView) findViewById(R.id.weather);
		distanceInfoContainer = findViewById(R.id.track_distance_info_container);
		noDistanceContainer = findViewById(R.id.track_no_distance_container);
		subInfoContainer = findViewById(R.id.track_sub_info_container);
		latlngText = (TextView) findViewById(R.id.latlng);

		tipsLayout = (RelativeLayout) findViewById(R.id.track_tips);
		tipsText = (TextView) findViewById(R.id.track_tips_text);

		bottomBarContainer = findViewById(R.id.track_bottom_bar_container);
		distanceText = (TextView) findViewById(R.id.distance);

		modeSelectWindow = findViewById(R.id.map_window_select);
		amapWalkRoute = (ImageView) findViewById(R.id.amap_walk_route);
		zoomInButton = (ImageView) findViewById(R.id.mode_statistic_zoom_in);

		amap2dIcon = (ImageView) findViewById(R.id.amap_2d);
		amapSateliteIcon = (ImageView) findViewById(R.id.amap_satelite);
		amapModelImgView = findViewById(R.id.amap_model_imgview);

		myLocationSwitch = (Switch) findViewById(R.id.switch_show_mylocation);
		amapModelImage = (ImageView) findViewById(R.id.amap_model_image);
		signalModelImage = (ImageView) findViewById(R.id.signal_model_image);

		amapModelText = (TextView) findViewById(R.id.amap_model_txt);
		trajectoryButton = (ImageButton) findViewById(R.id.amap_track);
		trajectoryButton.setImageResource(R.drawable.btn_trajectory_close);
		monitorButton = (ImageButton) findViewById(R.id.distance_monitor_img);
		monitorButton.setImageResource(R.drawable.btn_monitor_close);
		signalModelText = (TextView) findViewById(R.id.signal_model_txt);

		agpsProgress = (TextView) findViewById(R.id.agps_progress);
	}

	/**
	 * Depends on userSettings from setupLayout and on views from findViews. Coordinates start at
	 * -1 as the unset marker that onResume and onLocateClick test. deviceModel is assigned before
	 * the delayed help tip checks it.
	 */
	@Override
	protected void initData() {
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
		userSettings.fetchDogInfo((DogInfoCallback) null);

		fragmentManager = getSupportFragmentManager();
		backStackBase = fragmentManager.getBackStackEntryCount();
		toast = Toast.makeText(appContext, "", Toast.LENGTH_SHORT);
		vibrator = ((Vibrator) getSystemService(VIBRATOR_SERVICE));
		warnSound = SoundPlayer.getInstance(R.raw.warn_out_of_range);
		alertPopup = WinAnimPopup.getInstance();
		preFindTime = ResourcesLibrary.getString(appContext,
				R.string.pre_find_time);

		// init variable
		this.latitude = -1;

		this.longitude = -1;
		this.targetLat = -1;
		this.targetLng = -1;
		showDistanceInfo(false);

		// Posting on a view runs the task on the UI thread one second later.
		statusBarPadding.postDelayed(new ActivityRefreshTask(this), 1000);

		sizeMapButtons();
		deviceModel = DeviceManager.getInstance();
		trackStore = TrackPreferences.getInstance();
		this.currentMode = -1;

		this.notifier = NotificationHelper.getInstance();

		openPushedSport();

		// On API levels above 17, asks the system to turn on Bluetooth if it is off.
		if (Build.VERSION.SDK_INT > 17) {
			BluetoothManager btManager = BluetoothManager
					.getInstance(appContext);
			if (!btManager.isEnabled()) {
				Intent blue = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivity(blue);
			}
		}

		if (deviceModel.hasDevices()) {
			Message msg = handler.obtainMessage(MSG_DELAYED_TIPS,
					R.string.tracking_tips_help, 0);
			handler.sendMessageDelayed(msg, 2000);
		}

		findViewById(R.id.nav_right_imagebutton).setVisibility(View.VISIBLE);
	}

	/**
	 * Clears monitoring before refreshNotification(4), so the refresh does not show the monitoring
	 * notification again.
	 */
	void resetTrajectoryButton() {
		monitoring = false;
		trajectoryButton.setImageResource(R.drawable.btn_trajectory_close);
		refreshNotification(4);
		trajectoryButton.postDelayed(new RefreshRunnable(this), 300);
	}

	/**
	 * Collapses or expands the more menu first. Leaving map mode during a replay stops the replay.
	 * The 200 ms delay before the switch equals the length of the menu slide just started.
	 */
	public void onMapTypeSelectClick(View view) {
		showActionBarMore(null);
		if (view.getId() != R.id.model_amap && amapFragment != null
				&& amapFragment.isReplayMode()) {
			resetTrajectoryButton();
			amapFragment.stopReplay();
			toast.cancel();
		}
		statusBarPadding.postDelayed(new ModelButtonRunnable(this, view), 200);
	}

	/**
	 * Resets both icons, then highlights the chosen map type. The closing click on the background
	 * closes the mode window.
	 */
	public void onMapModelSelectClick(View view) {
		if (!animating) {
			amap2dIcon.setImageResource(R.drawable.amap_2d_icon);
			amapSateliteIcon.setImageResource(R.drawable.amap_satelite_icon);
			switch (view.getId()) {
			case R.id.amap_2d:
				amap2dIcon.setImageResource(R.drawable.amap_2d_selected_icon);
				// 1: normal map
				amapFragment.setMapType(1);
				break;
			case R.id.amap_satelite:
				amapSateliteIcon
						.setImageResource(R.drawable.amap_satelite_selected_icon);
				// 2: satellite map
				amapFragment.setMapType(2);
				break;
			default:
				break;
			}
			backgroundView.callOnClick();
		}
	}

	/**
	 * Closing hides the window, fades out over 300 ms, shrinks to 0.8 about the center over 500
	 * ms, and applies the my-location switch. Opening fades in from 0.1 and grows back to full
	 * size. The listener receives the end of the set, and the background shares the alpha
	 * animation.
	 */
	public void onModeSelectClick(View view) {
		if (!animating) {
			animating = true;
			ScaleAnimation scale;
			AlphaAnimation alpha;
			if (modeSelectWindow.getVisibility() == View.VISIBLE) {
				modeSelectWindow.setVisibility(View.INVISIBLE);
				backgroundView.setVisibility(View.GONE);
				alpha = new AlphaAnimation(1, 0);
				alpha.setDuration(300);
				scale = new ScaleAnimation(1, 0.8f, 1, 0.8f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				scale.setDuration(500);
				scale.setFillAfter(true);
				setMyLocationEnabled(myLocationSwitch.isChecked());
			} else {
				backgroundView.setVisibility(View.VISIBLE);
				modeSelectWindow.setVisibility(View.VISIBLE);
				alpha = new AlphaAnimation(0.1f, 1);
				alpha.setDuration(500);
				scale = new ScaleAnimation(0.8f, 1, 0.8f, 1,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				scale.setDuration(300);
				scale.setFillAfter(true);
			}
			AccelerateInterpolator ip = new AccelerateInterpolator(0.1f);
			AnimationSet as = new AnimationSet(true);
			as.addAnimation(scale);
			as.addAnimation(alpha);
			as.setInterpolator(ip);
			as.setAnimationListener(new UniformFindFadeListener(this));
			modeSelectWindow.startAnimation(as);
			backgroundView.startAnimation(alpha);
		}
	}

	/**
	 * Calls setChecked only when the switch disagrees, to avoid a redundant change. Needs map mode
	 * and a live tracker. Showing my location stops the compass and pauses the tracker; hiding it
	 * resumes both, with the compass only while tracking.
	 */
	final void setMyLocationEnabled(boolean enabled) {
		if (enabled != myLocationSwitch.isChecked()) {
			myLocationSwitch.setChecked(enabled);
		}
		if (!enabled) {
			if (tracking) {
				amapFragment.startCompass();
			}
			amapFragment.setGpsMode(true);
			gpsTracker.resume();
		} else {
			amapFragment.stopCompass();
			amapFragment.setGpsMode(false);
			gpsTracker.pause();
		}
	}

	/**
	 * In map mode, requests one fix and marks the next one as the first. When fitAllMarkers
	 * succeeds, the mark is dropped. When it fails and latitude is unset (-1) or not positive, the
	 * GPS toast is shown. In radar mode, only the compass scale is updated.
	 */
	public void onLocateClick(View view) {
		if (amapFragment != null) {
			gpsTracker.startSinglePositioning();
			amapFragment.setFirstFix(true);
			sendRefreshMessage();
			if (amapFragment.fitAllMarkers()) {
				amapFragment.setFirstFix(false);
			} else if (latitude <= 0) {
				toast.setText(R.string.tracking_notify_gps);
				toast.show();
				zoomInButton.setImageResource(R.drawable.btn_zoom_in_window);
			}
		} else if (radarFragment != null) {
			radarFragment.updateCompassScale();
		}
	}

	void sendRefreshMessage() {
		handler.sendEmptyMessage(MSG_UPDATE_COMPASS);
	}

	/**
	 * Distance between own and target position, in meters, truncated to an int and zero-padded to
	 * three digits: 7 becomes "007", 42 becomes "042", 1234 stays "1234".
	 */
	final void updateDistanceText() {
		float[] results = new float[3];
		Location.distanceBetween(this.latitude, this.longitude, targetLat,
				targetLng, results);
		int distance = (int) results[0];
		String distanceStr = distance > 99 ? distance + ""
				: distance > 9 ? "0" + distance : "00" + distance;
		distanceText.setText(distanceStr);
	}

	/**
	 * Nulls the other mode fields first, because code elsewhere finds the current mode by which
	 * field is non-null. Each call makes a new fragment. Custom animations apply to enter and exit
	 * only, not to pops, and the icons reset to 2D because the new map starts in that state.
	 */
	public void showMapFragment(boolean withAnim) {
		radarFragment = null;
		signalFragment = null;
		FragmentTransaction ft = fragmentManager.beginTransaction();
		amapFragment = new MapFragment();
		amapFragment.setListener(new UniformFindMenuListener(
				UniformFindActivity.this));
		if (withAnim) {
			ft.setCustomAnimations(R.animator.track_frag_back_in,
					R.animator.track_frag_back_out, 0, 0);
		}
		ft.replace(R.id.fragment_container, amapFragment, "map");
		ft.commit();
		amapModelImgView.setVisibility(View.VISIBLE);
		amap2dIcon.setImageResource(R.drawable.amap_2d_selected_icon);
		amapSateliteIcon.setImageResource(R.drawable.amap_satelite_icon);
	}

	/**
	 * Radar mode has no map model choice, so its selector is hidden.
	 */
	public void showRadarFragment(boolean withAnim) {
		amapFragment = null;
		signalFragment = null;
		amapModelImgView.setVisibility(View.INVISIBLE);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		RadarMapFragment fragment = radarFragment = new RadarMapFragment();
		if (withAnim) {
			ft.setCustomAnimations(R.animator.track_frag_back_in,
					R.animator.track_frag_back_out, 0, 0);
		}
		ft.replace(R.id.fragment_container, fragment, "radar");
		ft.commit();
	}

	public void showSignalFragment(boolean withAnim) {
		// From radar mode there is no map fragment, so there is no replay to stop.
		if (amapFragment != null) {
			amapFragment.stopReplay();
		}
		amapFragment = null;
		radarFragment = null;
		amapModelImgView.setVisibility(View.INVISIBLE);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		SignalMapFragment fragment = signalFragment = new SignalMapFragment();
		if (withAnim) {
			ft.setCustomAnimations(R.animator.track_frag_back_in,
					R.animator.track_frag_back_out, 0, 0);
		}
		ft.replace(R.id.fragment_container, fragment, "signal");
		ft.commit();
	}

	/**
	 * notBindFragment stays set after this, so onResume does not show it again.
	 */
	public void showNotBindFragment(boolean withAnim) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		NotBindFragment fragment = notBindFragment = new NotBindFragment();
		if (withAnim) {
			ft.setCustomAnimations(R.animator.track_frag_back_in,
					R.animator.track_frag_back_out, 0, 0);
		}
		ft.replace(R.id.fragment_container, fragment, "notbind");
		ft.commit();
	}

	/**
	 * Sizes square map buttons to one ninth of the screen width, capped at 145 px: 1080 px gives
	 * 120, 1440 px gives 145. The zoom button must sit in a LinearLayout for its params cast. Its
	 * bottom margin is two button sizes less the pixel value dip2px returns for 1.
	 */
	private void sizeMapButtons() {
		Point size = ScreenLibrary.getScreenSize(appContext);
		int width = Math.min(size.x / 9, 145);
		ImageView select = (ImageView) findViewById(R.id.amap_model_select);
		ImageView close = (ImageView) findViewById(R.id.amap_model_close);
		ViewGroup.LayoutParams layoutParams = select.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = width;
		select.setLayoutParams(layoutParams);

		layoutParams = amapWalkRoute.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = width;
		amapWalkRoute.setLayoutParams(layoutParams);

		layoutParams = zoomInButton.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = width;
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) layoutParams;
		p.bottomMargin = width
				* 2
				- ScreenLibrary.dip2px(1,
						ScreenLibrary.getDensity(appContext));
		zoomInButton.setLayoutParams(p);

		layoutParams = close.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = width;
		close.setLayoutParams(layoutParams);
	}

	/**
	 * Dismisses through the dialog's own onRefresh, the same path back press uses.
	 */
	public void dismissFragment(View view) {
		if (!dialogLocked) {
			currentDialog.onRefresh();
		}
	}

	/**
	 * Slides the more menu by its height less 240 px. Collapsed at y 0 with height 400, it moves
	 * to 240 + (0 - 400) = -160. Expanding from -160 gives -160 + 400 - 240 = 0, so the two moves
	 * undo each other.
	 */
	public void showActionBarMore(View view) {
		if (!menuMoreAnimating) {
			menuMoreAnimating = true;
			View mask = findViewById(R.id.menu_backgroud_mask);
			LinearLayout layout = (LinearLayout) findViewById(R.id.menu_more);
			ObjectAnimator in;
			if (menuMoreExpanded) {
				mask.setVisibility(View.INVISIBLE);
				float y = layout.getTranslationY();
				in = ObjectAnimator.ofFloat(layout, "translationY", y,
						y + layout.getHeight() - 3 * 80);
			} else {
				mask.setVisibility(View.VISIBLE);
				float y = layout.getTranslationY();
				in = ObjectAnimator.ofFloat(layout, "translationY", y,
						3 * 80 + (y - layout.getHeight()));
			}
			in.setTarget(layout);
			in.setDuration(200);
			in.addListener(new UniformFindAnimatorListener(this));
			in.start();
			menuMoreExpanded = !menuMoreExpanded;
			updateModeHighlight();
		}
	}

	/**
	 * Does nothing if no menu was added. Otherwise removes the overlay window and allows the menu
	 * to open again.
	 */
	final void removeMenu() {
		if (menuView != null) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			wm.removeView(menuView);
			menuView = null;
			menuShowing = false;
			System.gc();
		}
	}

	/**
	 * Resets tipsResId first, so any tip can be shown again. The bar slides out only when fully
	 * shown at translationY 0, which avoids a second slide while it is already hidden.
	 */
	final void hideTips() {
		tipsResId = -1;
		if (tipsLayout.getTranslationY() == 0) {
			ObjectAnimator animator = ObjectAnimator.ofFloat(tipsLayout,
					"translationY", 0, -tipsLayout.getHeight());
			animator.setDuration(400);
			animator.start();
		}
	}

	/**
	 * Starts an update check; the callback handles the outcome.
	 */
	void showAboutPage() {
		AppUpdater updater = new AppUpdater();
		updater.setCallback(new UniformFindAboutListener(this));
		updater.checkUpdate();
	}

	private OnBackStackChangedListener backStackListener = new UniformFindBackStackListener(
			this);

	/**
	 * Runs after initData, which creates fragmentManager and alertPopup, and after findViews,
	 * which finds zoomInButton.
	 */
	@Override
	protected void bindListeners() {
		fragmentManager.addOnBackStackChangedListener(backStackListener);
		alertPopup.setCallback(new AlertStopper(this));
		zoomInButton.setOnTouchListener(new ZoomButtonTouchListener(this));
	}

}
