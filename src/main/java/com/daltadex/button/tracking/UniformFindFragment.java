/*
 * Runs the pet-tracking screen. It swaps one of four child fragments (map, radar, signal or
 * not-bound) into the fragment container and starts or stops location tracking through a
 * LocationTracker. It also slides status tips in and out of a bottom bar, raises an out-of-range
 * alarm and manages the mode panel, the slide-up "more" menu and a blurred full-window menu
 * overlay. The flags recording, trajectoryOn and monitorEnabled are shared by the tracking,
 * notification and alarm paths: they decide which single ongoing notification is shown again and
 * whether the tracker keeps running after a manual stop. Work is also deferred through numbered
 * messages on the handler, which onResume registers with the application and onPause removes
 * again.
 */
package com.daltadex.button.tracking;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.app.FragmentManager;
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

import com.daltadex.button.MainApplication;
import com.daltadex.button.MainFragment;
import com.daltadex.button.R;
import com.daltadex.button.about.AboutActivity;
import com.daltadex.button.about.AppUpdater;
import com.daltadex.button.bt.BluetoothManager;
import com.daltadex.button.account.DogInfoCallback;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.account.TrackPreferences;
import com.daltadex.button.device.BindActivity;
import com.daltadex.button.device.BindHintActivity;
import com.daltadex.button.device.DeviceActivity;
import com.daltadex.button.device.FirmwareChecker;
import com.daltadex.button.firstrun.GenderActivity;
import com.daltadex.button.info.DogSettingActivity;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.support.NotificationHelper;
import com.daltadex.button.support.SoundPlayer;
import com.daltadex.button.sports.DismissHandler;
import com.daltadex.button.sports.SportsActivityWithListView;
import com.daltadex.button.widget.HxView;
import com.daltadex.button.widget.RefreshCallback;
import com.daltadex.button.widget.WinAnimPopup;
import com.daltadex.library.utils.PowerLibrary;
import com.daltadex.library.utils.ResourcesLibrary;
import com.daltadex.library.utils.ScreenLibrary;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Clicks on the screen's own views come through onClick, and dialog-style child fragments report
 * dismissal through handleDismiss. Most callbacks are small listener objects that get this
 * fragment and act on its package-visible fields.
 */
@SuppressLint("NewApi")
public class UniformFindFragment extends MainFragment implements View.OnClickListener,
		DismissHandler {
	TextView signalIndicator;
	TextView batteryHost;
	TextView batteryDog;
	TextView latLngText;
	private TextView trackLastSyncTime;
	TextView weatherText;
	private RelativeLayout bottomBar;
	private TextView titleSub;
	private TextView textNum;
	boolean showSyncTime;
	private View bottomBarContainer;
	private View distanceInfoContainer;
	View weatherSubInfoContainer;
	private View trackDistanceHintContainer;
	boolean menuShown;
	private RefreshCallback currentDialog;
	boolean dialogLocked;
	private View viewModel3D;
	private View view_background;
	private View modeSelectView;
	ImageView walkRouteButton;
	ImageView mapInfoImageView;
	private ImageView imgAmap2D;
	private ImageView imgAmap3D;
	/**
	 * Together with the two fields below, a progress marker; startDeviceSearch resets
	 * deviceSetupStep to 0 before each firmware check.
	 */
	int pendingState;
	int lastRequestState;
	int deviceSetupStep;
	TrajectoryFragment trajectoryFragment;
	boolean actionBarBusy;
	MonitorFragment monitorFragment;
	boolean panelReady;
	boolean signalReady;
	Switch viewMenuEnableLocationSwitch;
	ImageButton trajButton;
	ImageButton monitorButton;
	private ImageView amapModelImage;
	private ImageView signalModelImage;
	private TextView amapModelText;
	private TextView signalModelText;
	TextView agpsProgress;
	Vibrator vibrator;
	SoundPlayer warningSound;
	/**
	 * Time of the last out-of-range alarm. It drives the one-minute alarm throttle in
	 * checkMonitorRange and the three-second window in checkGpsTimeout.
	 */
	long lastAlarmTime;
	private ImageView modeSelect;
	private ImageView modeClose;
	private View contentView;
	private View bottomView;
	NotificationHelper notificationManager;
	boolean alarmTriggered;
	Toast toast;
	boolean restoreNeeded;
	boolean recording;
	boolean trajectoryOn;
	boolean trajectoryActive;
	boolean monitorEnabled;
	WinAnimPopup distanceAlert;
	private String timePrefix;
	private View rightImageButton;
	private View navContainer;
	boolean trackingActive;
	private ViewGroup menuView;
	/**
	 * Holds the root or status-bar view's UI flags from before low-profile mode, so that
	 * exitFullscreen can restore them. enterFullscreen and onRightBarButtonClick both write it, so
	 * the later call wins.
	 */
	int savedSystemUiVisibility;
	private ObjectAnimator hxAnimator;
	// tracking
	LocationTracker trackingController;
	FragmentManager fragmentManager;
	MapFragment amapFragment;
	RadarMapFragment radarFragment;
	SignalMapFragment signalFragment;
	/**
	 * A value of -1 marks an unknown position; findViews sets these sentinels, and onResume only
	 * posts an AGPS hint when neither stored host coordinate is -1.
	 */
	double hostLat, hostLng, deviceLat, deviceLng;
	DeviceManager deviceModel;
	TrackPreferences locationStore;
	int lastStateCode;
	private View statusbarPadding;
	private HxView track;
	TextView satelliteCount;
	boolean trackingRequested = false;
	/**
	 * True while the track button pulses. onActionBarTrackClick and onDestroy also read it as
	 * "tracking is running", so it must change together with startTracking and stopTracking.
	 */
	boolean hxAnimating = false;
	int backStackCount = 0;
	private boolean fullscreen = false;
	/**
	 * Receives the numbered messages sent throughout this class; onDestroy sets it to null once
	 * the tracker is released, so later sends would fail.
	 */
	Handler handler = new UniformFindHandler2(this);
	private FragmentManager.OnBackStackChangedListener backStackListener = new BackStackChangeListener(
			this);
	private boolean moreMenuOpen = false;
	boolean moreMenuBusy = false;
	private View.OnClickListener actionClickListener = new ActionClickListener(
			this);
	boolean modeSelectBusy = false;
	private View loadingView = null;
	private TrackingCallback trackingListener = new WirelessControllerHandler(
			this);
	/**
	 * The string id of the tip now shown in the bottom bar, or -1 when hidden; showTrackTip
	 * ignores a repeat of the same id so the bar does not slide in twice.
	 */
	private int tipState = -1;

	/**
	 * Raise the out-of-range alarm when the device leaves the monitored area.
	 */
	private void checkMonitorRange(double lat, double lng) {
		// Nothing happens until the map fragment exists and reports ready, so range checks from
		// the radar or signal views are dropped.
		if (amapFragment != null && amapFragment.isReady()) {
			if (amapFragment.isOutOfRange(lat, lng)) {
				// A breach cancels any queued message 7 before deciding whether to alarm.
				handler.removeMessages(7);
				// Alarms are throttled to one per minute: two breaches 30 s apart raise only the
				// first alarm, while the in-range branch still sees alarmTriggered.
				if (System.currentTimeMillis() - lastAlarmTime > 60000L) {
					alarmTriggered = true;
					lastAlarmTime = System.currentTimeMillis();
					notificationManager.cancelAll();
					notificationManager.showAlarmNotify();
					warningSound.playSound();
					// The first entry is the delay before starting, then on/off times alternate:
					// nine one-second pulses separated by 500 ms gaps, about 13.1 s in all; repeat
					// index -1 plays it once.
					long[] pattern = { 100L, 1000L, 500L, 1000L, 500L, 1000L,
							500L, 1000L, 500L, 1000L, 500L, 1000L, 500L,
							1000L, 500L, 1000L, 500L, 1000L };
					vibrator.vibrate(pattern, -1);
					// The popup is anchored at the right edge and vertical middle of the distance
					// number, from its on-screen position.
					int[] location = new int[2];
					textNum.getLocationOnScreen(location);
					distanceAlert.show(appContext,
							location[0] + textNum.getWidth(), location[1]
									+ textNum.getHeight() / 2);
					// When the user is not actively tracking, the map is pinned to the last known
					// device position and a tip explains the breach.
					if (!recording) {
						updateTrackingTarget();
						showTrackTip(R.string.tracking_out_monitor, false);
					}
				}
			} else if (alarmTriggered && checkGpsTimeout() && !recording) {
				updateTrackingTarget();
				showTrackTip(R.string.tracking_monitor_record_gps, false);
			}
		}
	}

	/**
	 * Cancel a notification and show again the one of the mode that is still
	 * active.
	 */
	private void resetNotifications(int notifyId) {
		// At most one ongoing notification is shown again, by priority trajectory, then tracking,
		// then monitor; restoreNeeded ends true only when one was shown.
		restoreNeeded = false;
		notificationManager.cancelNotify(notifyId);
		// Id 5 also closes the distance popup, which belongs to the alarm notification.
		if (notifyId == 5) {
			distanceAlert.dismiss(false);
		}
		if (trajectoryOn) {
			restoreNeeded = true;
			notificationManager.showTrajectoryNotify();
		} else if (recording) {
			restoreNeeded = true;
			notificationManager.showTrackingNotify();
		} else if (monitorEnabled) {
			restoreNeeded = true;
			notificationManager.showMonitorNotify();
		}
	}

	/**
	 * The dialog is added on top of the root container under the "dialog" tag and back-stack
	 * entry, so Back pops it. It becomes currentDialog, which handleDismiss refreshes, and it
	 * commits even after state has been saved.
	 */
	private void showDialog(int messageId, DialogCallback callback) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		DialogFragment fragment = new DialogFragment(messageId);
		fragment.setCallback(callback);
		currentDialog = fragment;
		transaction.add(R.id.root_container, fragment, "dialog");
		transaction.addToBackStack("dialog");
		transaction.commitAllowingStateLoss();
	}

	private void showTrackTip(int stringId, boolean isPush) {
		// Ids equal to tipState are skipped, so re-sending the current tip neither re-animates nor
		// reschedules the auto-hide.
		if (tipState != stringId) {
			// Id 0 keeps the previous text but still slides the bar in.
			if (stringId != 0) {
				titleSub.setText(stringId);
			}
			// Slides the bar down from one bar height above its place to 0 over 200 ms;
			// hideTrackTips reverses this.
			final ObjectAnimator anim = ObjectAnimator.ofFloat(bottomBar,
					"translationY", new float[] { -bottomBar.getHeight(), 0 });
			anim.setDuration(200);
			anim.start();
			ImageView helpImg = (ImageView) rootView
					.findViewById(R.id.caution);
			helpImg.setVisibility(View.INVISIBLE);
			// Only these error tips show the caution icon and make the bar open help on tap.
			if (stringId == R.string.tracking_err_no_host
					|| stringId == R.string.tracking_err_agps
					|| stringId == R.string.tracking_err_agps_network
					|| stringId == R.string.tracking_err_agps_device
					|| stringId == R.string.tracking_err_auth_timeout
					|| stringId == R.string.tracking_state_disconnect_dog) {
				helpImg.setVisibility(View.VISIBLE);
				bottomBar.setClickable(true);
				bottomBar.setOnClickListener(new OpenHelpTipsClickListener(this));
			}
			// Push-style tips queue message 1 after 3 s.
			if (isPush) {
				handler.sendEmptyMessageDelayed(1, 3000);
			}
			tipState = stringId;
		}
	}

	private void openSportsFromPush() {
		// Reads the push message that the host activity may have been started with and forwards it
		// to the sports list; without one it only logs.
		MiPushMessage msg = (MiPushMessage) getActivity().getIntent()
				.getSerializableExtra("key_message");
		if (msg != null) {
			Log.i("button",
					"In UniformFindActivity, start sport list view");
			Intent start = new Intent(appContext,
					SportsActivityWithListView.class);
			start.putExtra("key_message", msg);
			startActivity(start);
		} else {
			Log.i("button",
					"In UniformFindActivity, MiPushMessage is null!");
		}
	}

	/**
	 * Show distance info.
	 * 
	 * @param show
	 *            Show the sub info or not
	 */
	final void setDistanceInfoVisible(boolean show) {
		// The distance block is always shown and the no-distance hint hidden whatever the flag;
		// the flag only toggles the weather sub-info row.
		distanceInfoContainer.setVisibility(View.VISIBLE);
		trackDistanceHintContainer.setVisibility(View.GONE);
		if (show) {
			weatherSubInfoContainer.setVisibility(View.VISIBLE);
		} else {
			weatherSubInfoContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Enter fullscreen mode.
	 */
	final void enterFullscreen() {
		// Call exitFullscreen before entering again; a second call would save the low-profile
		// flags over the original ones.
		savedSystemUiVisibility = statusbarPadding.getSystemUiVisibility();
		statusbarPadding
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		fullscreen = true;
	}

	final void setMyLocationEnabled(boolean enabled) {
		// The switch is only set when it differs from the requested state.
		if (enabled != viewMenuEnableLocationSwitch.isChecked()) {
			viewMenuEnableLocationSwitch.setChecked(enabled);
		}
		// A checked switch means my-location mode: the compass is stopped, the map leaves GPS mode
		// and the tracker pauses. Unchecked restores GPS mode, resumes the tracker and runs the
		// compass only while recording.
		if (!enabled) {
			if (recording) {
				amapFragment.startCompass();
			}
			amapFragment.setGpsMode(true);
			trackingController.resume();
		} else {
			amapFragment.stopCompass();
			amapFragment.setGpsMode(false);
			trackingController.pause();
		}
	}

	/**
	 * Exit fullscreen mode and restore interface.
	 */
	final void exitFullscreen() {
		statusbarPadding.setSystemUiVisibility(savedSystemUiVisibility);
		statusbarPadding.setBackgroundColor(Color.TRANSPARENT);
		fullscreen = false;
	}

	/**
	 * Set H(x) view animation state
	 */
	final void setHxAnimation(boolean animation) {
		// A no-op when the requested state already matches, so repeated calls cannot stack
		// animators.
		if (hxAnimating != animation) {
			if (hxAnimating) {
				// stop animation
				hxAnimator.cancel();
				track.resetColor();
				hxAnimator = null;
				hxAnimating = false;
			} else {
				// start animation
				hxAnimator = ObjectAnimator.ofInt(track, "hxAlpha", 255, 64);
				int color = getResources().getColor(R.color.track_hxview_color);
				track.setAnimColor(color);
				hxAnimator.setDuration(1000);
				hxAnimator.setRepeatMode(ValueAnimator.REVERSE);
				hxAnimator.setRepeatCount(ValueAnimator.INFINITE);
				hxAnimator.setInterpolator(new DecelerateInterpolator());
				hxAnimator.start();
				hxAnimating = true;
			}
		}
	}

	final void startDeviceSearch() {
		// Nothing is checked without a bound device; the checker's callback gets both this
		// fragment and the checker.
		if (deviceModel.hasDevices()) {
			deviceSetupStep = 0;
			FirmwareChecker checker = new FirmwareChecker();
			checker.setCallback(new FragmentFirmwareUpgradeCallback(this,
					checker));
			checker.checkFirmware();
		}
	}

	final void startAboutTask() {
		// The update result is handled by AboutDialogCallback.
		AppUpdater updater = new AppUpdater();
		updater.setCallback(new AboutDialogCallback(this));
		updater.checkUpdate();
	}

	final void updateDistanceText() {
		float dist[] = new float[3];
		// distanceBetween writes the distance in metres into dist[0], which is truncated to whole
		// metres.
		Location.distanceBetween(hostLat, hostLng, deviceLat, deviceLng, dist);
		int intDist = (int) dist[0];
		// Pads to at least three digits: 7 becomes "007", 42 becomes "042", 150 stays "150" and
		// 1234 stays "1234".
		String dt = (intDist > 99) ? String.valueOf(intDist)
				: (intDist > 9) ? "0" + intDist : "00" + intDist;
		textNum.setText(dt);
	}

	/**
	 * Remove the main menu popup view
	 */
	final void removeMenuView() {
		// Removes the overlay added by onRightBarButtonClick; the null check makes a second call
		// harmless.
		if (menuView != null) {
			WindowManager manager = (WindowManager) appContext
					.getSystemService(Context.WINDOW_SERVICE);
			manager.removeView(menuView);
			menuView = null;
			this.menuShown = false;
			System.gc();
		}
	}

	/**
	 * Update map model selection highlight.
	 */
	final void updateMapTypeHighlight() {
		// Only one of the map and signal entries is highlighted; with the radar view both checks
		// fail and the highlight is left as it was.
		if (amapFragment != null) {
			amapModelImage.setVisibility(View.VISIBLE);
			amapModelText.setTextColor(ResourcesLibrary.getColor(appContext,
					R.color.bg_color_green));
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
	 * Reset trajectory tracking button to first icon.
	 */
	final void resetTrajectoryButton() {
		// trajectoryOn must be cleared before resetNotifications(4), or the trajectory
		// notification would be shown again.
		trajectoryOn = false;
		trajButton.setImageResource(R.drawable.btn_trajectory_close);
		resetNotifications(4);
		// ResetFlagListener runs 300 ms later, posted on the button.
		trajButton.postDelayed(new ResetFlagListener(this), 300);
	}

	/**
	 * Show loading indicator.
	 */
	final void showLoading() {
		if (loadingView == null) {
			// The loading view is looked up once and cached.
			loadingView = rootView.findViewById(R.id.loading_progress);
		}
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * Hide loading indicator.
	 */
	final void hideLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	private void startTracking() {
		PowerLibrary.keepScreenOn(window);
		this.showMainInfo();
		// Cancels a delayed message 5, such as the help-tip message queued by onCreate, onResume
		// or onActivityResult.
		handler.removeMessages(5);
		showSyncTime = false;
		trackLastSyncTime.setVisibility(View.INVISIBLE);
		trackingController.setTracking(true);
		notificationManager.showTrackingNotify();
		restoreNeeded = true;
		recording = true;
		// The compass only starts on the map when my-location mode is off; radar and signal views
		// get their own start hook instead.
		if (amapFragment != null
				&& !viewMenuEnableLocationSwitch.isChecked()) {
			amapFragment.startCompass();
		} else if (radarFragment != null) {
			radarFragment.onTrackingStarted();
		} else if (signalFragment != null) {
			signalFragment.onTrackingStarted();
		}
	}

	final void stopTracking() {
		PowerLibrary.keepScreenOff(window);
		agpsProgress.setVisibility(View.GONE);
		setDistanceInfoVisible(false);
		// recording is cleared before resetNotifications(1) at the end, so the tracking
		// notification is not restored.
		recording = false;
		trackingActive = false;
		// The last sync time is only shown when showSyncTime is set, and not at all when the store
		// has none.
		if (showSyncTime) {
			String dt = locationStore.getLastSyncTime();
			if (dt != null) {
				String txt = "(" + timePrefix + " " + dt + ")";
				trackLastSyncTime.setText(txt);
				trackLastSyncTime.setVisibility(View.VISIBLE);
			}
		}
		if (amapFragment != null) {
			amapFragment.stopCompass();
			amapFragment.setMarkerState(true, null);
			// A track is saved and the trajectory list refreshed only when trajectoryActive; this
			// needs trajectoryFragment to exist already.
			if (trajectoryActive) {
				amapFragment.saveTrack();
				trajectoryFragment.refreshTrajectories();
			}
			if (!trajectoryOn) {
				resetTrajectoryButton();
			}
		}
		// If monitoring or trajectory recording still needs positions, the tracker stays on in
		// update mode; otherwise it stops.
		if (monitorEnabled || trajectoryOn) {
			trackingController.updateTracking(true, true);
		} else {
			trackingController.setTracking(false);
		}
		if (radarFragment != null) {
			radarFragment.onTrackingStopped();
		} else if (signalFragment != null) {
			signalFragment.onTrackingStopped();
		}
		resetNotifications(1);
	}

	private void showMainInfo() {
		if (weatherSubInfoContainer.getVisibility() != View.VISIBLE) {
			weatherSubInfoContainer.setVisibility(View.VISIBLE);
		}
	}

	final boolean checkGpsTimeout() {
		// Returns true, and queues message 7, only when more than 3000 ms have passed since
		// lastAlarmTime; e.g. 2.5 s after an alarm it returns false and sends nothing.
		long dt = System.currentTimeMillis();
		if (dt - lastAlarmTime > 3000) {
			handler.sendEmptyMessage(7);
			return true;
		} else {
			return false;
		}
	}

	final void updateTrackingTarget() {
		// Needs amapFragment to be non-null; it centres the start marker on the last device
		// position and shows the sync time.
		this.updateDistanceText();
		amapFragment.showStartMarker(deviceLat, deviceLng);
		String dt = locationStore.getLastSyncTime();
		String txt = "(" + timePrefix + " " + dt + ")";
		trackLastSyncTime.setText(txt);
		trackLastSyncTime.setVisibility(View.VISIBLE);
		amapFragment.setMarkerState(true, null);
	}

	final void hideTrackTips() {
		// tipState is cleared even when the bar is not fully shown, so the next showTrackTip
		// always runs.
		tipState = -1;
		// Only slides out from the fully shown position, over 400 ms, twice as long as the slide
		// in.
		if (bottomBar.getTranslationY() == 0) {
			final ObjectAnimator anim = ObjectAnimator.ofFloat(bottomBar,
					"translationY", new float[] { 0, -bottomBar.getHeight() });
			anim.setDuration(400);
			anim.start();
		}
	}

	final void sendUpdateMessage() {
		// Message 6 is handled by the handler; onZoomInClick uses this after asking for a
		// location.
		handler.sendEmptyMessage(6);
	}

	@Override
	protected void setupLayout() {
		// Binds each view of the tracking layout once; later methods use these fields without null
		// checks.
		statusbarPadding = rootView.findViewById(R.id.status_bar_padding);
		contentView = rootView.findViewById(R.id.content_view);
		bottomView = rootView.findViewById(R.id.bottom_view);
		navContainer = rootView.findViewById(R.id.nav_container);
		track = (HxView) rootView.findViewById(R.id.action_track);
		modeSelect = (ImageView) rootView.findViewById(R.id.amap_model_select);
		modeClose = (ImageView) rootView.findViewById(R.id.amap_model_close);
		rightImageButton = rootView
				.findViewById(R.id.nav_right_imagebutton);
		view_background = rootView.findViewById(R.id.view_background);
		satelliteCount = (TextView) rootView.findViewById(R.id.satelite_count);
		signalIndicator = (TextView) rootView
				.findViewById(R.id.signal_indicator);
		batteryHost = (TextView) rootView.findViewById(R.id.battery_host);
		batteryDog = (TextView) rootView.findViewById(R.id.battery_dog);
		trackLastSyncTime = (TextView) rootView
				.findViewById(R.id.track_last_sync_time);
		weatherText = (TextView) rootView.findViewById(R.id.weather);
		distanceInfoContainer = rootView
				.findViewById(R.id.track_distance_info_container);
		trackDistanceHintContainer = rootView
				.findViewById(R.id.track_no_distance_container);
		weatherSubInfoContainer = rootView
				.findViewById(R.id.track_sub_info_container);
		latLngText = (TextView) rootView.findViewById(R.id.latlng);
		bottomBar = (RelativeLayout) rootView.findViewById(R.id.track_tips);
		titleSub = (TextView) rootView.findViewById(R.id.track_tips_text);
		bottomBarContainer = rootView
				.findViewById(R.id.track_bottom_bar_container);
		textNum = (TextView) rootView.findViewById(R.id.distance);
		modeSelectView = rootView.findViewById(R.id.map_window_select);
		walkRouteButton = (ImageView) rootView
				.findViewById(R.id.amap_walk_route);
		mapInfoImageView = (ImageView) rootView
				.findViewById(R.id.mode_statistic_zoom_in);
		imgAmap2D = (ImageView) rootView.findViewById(R.id.amap_2d);
		imgAmap3D = (ImageView) rootView.findViewById(R.id.amap_satelite);
		viewModel3D = rootView.findViewById(R.id.amap_model_imgview);
		viewMenuEnableLocationSwitch = (Switch) rootView
				.findViewById(R.id.switch_show_mylocation);
		amapModelImage = (ImageView) rootView
				.findViewById(R.id.amap_model_image);
		signalModelImage = (ImageView) rootView
				.findViewById(R.id.signal_model_image);
		amapModelText = (TextView) rootView.findViewById(R.id.amap_model_txt);
		trajButton = (ImageButton) rootView.findViewById(R.id.amap_track);
		// Both the trajectory and monitor buttons start with their "closed" icons.
		trajButton.setImageResource(R.drawable.btn_trajectory_close);
		monitorButton = (ImageButton) rootView
				.findViewById(R.id.distance_monitor_img);
		monitorButton.setImageResource(R.drawable.btn_monitor_close);
		signalModelText = (TextView) rootView
				.findViewById(R.id.signal_model_txt);
		agpsProgress = (TextView) rootView.findViewById(R.id.agps_progress);
	}

	@Override
	public void handleDismiss(View view) {
		// currentDialog must have been set by one of the show methods; while dialogLocked is set
		// the dismissal is ignored.
		if (!dialogLocked) {
			currentDialog.onRefresh();
		}
	}

	public void showMapFragment(boolean needAnim) {
		// The other references are cleared so at most one of the three map views is non-null; many
		// methods branch on which one it is.
		radarFragment = null;
		signalFragment = null;
		FragmentTransaction transaction3 = fragmentManager.beginTransaction();
		amapFragment = new MapFragment();
		amapFragment.setListener(new MyLocationMenuCallback(this));
		// Only enter and exit animations are set; pops use none.
		if (needAnim) {
			transaction3.setCustomAnimations(R.animator.track_frag_back_in,
					R.animator.track_frag_back_out, 0, 0);
		}
		transaction3.replace(R.id.fragment_container, amapFragment, "map");
		transaction3.commit();

		// Map mode shows the 2D/satellite picker with 2D preselected.
		viewModel3D.setVisibility(View.VISIBLE);
		imgAmap2D
				.setImageResource(R.drawable.amap_2d_selected_icon);
		imgAmap3D.setImageResource(R.drawable.amap_satelite_icon);
	}

	@Override
	protected void findViews() {
		// One toast is created here and reused through setText, so repeated messages replace one
		// another.
		toast = Toast.makeText(appContext, "", Toast.LENGTH_SHORT);
		fragmentManager = getFragmentManager();
		// Starts counting back-stack entries from the current count for backStackListener.
		backStackCount = fragmentManager.getBackStackEntryCount();
		fragmentManager.addOnBackStackChangedListener(backStackListener);
		locationStore = TrackPreferences.getInstance();
		notificationManager = NotificationHelper.getInstance();
		vibrator = (Vibrator) appContext
				.getSystemService(Context.VIBRATOR_SERVICE);
		warningSound = SoundPlayer
				.getInstance(R.raw.warn_out_of_range);
		distanceAlert = WinAnimPopup.getInstance();
		timePrefix = ResourcesLibrary.getString(appContext, R.string.pre_find_time);
		// -1 marks unknown state and unknown coordinates until real values arrive.
		lastStateCode = -1;
		hostLat = -1;
		hostLng = -1;
		deviceLat = -1;
		deviceLng = -1;
		setDistanceInfoVisible(false);
		// FragmentRefreshCallback runs one second after setup, posted on the status-bar padding
		// view.
		statusbarPadding.postDelayed(new FragmentRefreshCallback(this), 1000);

		// Button size is one ninth of the screen width, capped at 145 px: 1080 px gives 120, 1440
		// px gives 160, capped to 145.
		int width = Math.min(ScreenLibrary.getScreenSize(appContext).x / 9, 145);
		ViewGroup.LayoutParams lp1 = modeSelect.getLayoutParams();
		lp1.width = width;
		lp1.height = width;
		modeSelect.setLayoutParams(lp1);
		ViewGroup.LayoutParams lp2 = walkRouteButton.getLayoutParams();
		lp2.width = width;
		lp2.height = width;
		walkRouteButton.setLayoutParams(lp2);
		LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) mapInfoImageView
				.getLayoutParams();
		lp3.width = width;
		lp3.height = width;
		// The zoom button's bottom margin is two button widths minus ScreenLibrary's pixel value
		// for 1 dip; e.g. width 120 at density 3 gives 240 − 3 = 237.
		lp3.bottomMargin = 2 * width
				- ScreenLibrary.dip2px(1f, ScreenLibrary.getDensity(appContext));
		mapInfoImageView.setLayoutParams(lp3);
		lp1 = modeClose.getLayoutParams();
		lp1.width = width;
		lp1.height = width;
		modeClose.setLayoutParams(lp1);
	}

	public void onZoomInClick(final View view) {
		if (amapFragment != null) {
			// Asks for a fresh location, marks the map as zooming in and queues message 6 before
			// checking the map's state.
			trackingController.requestLocation();
			amapFragment.setZoomIn(true);
			sendUpdateMessage();
			// If the map reports it is zoomed in, the flag is cleared. Otherwise, with no host fix
			// (hostLat at or below zero, which covers the -1 sentinel), a GPS hint is shown and
			// the button icon is reset.
			if (amapFragment.isZoomedIn()) {
				amapFragment.setZoomIn(false);
			} else if (hostLat <= 0) {
				toast.setText(R.string.tracking_notify_gps);
				toast.show();
				mapInfoImageView
						.setImageResource(R.drawable.btn_zoom_in_window);
			}
		} else if (radarFragment != null) {
			radarFragment.zoomIn();
		}
	}

	public void showRadarFragment(boolean needAnim) {
		// Needs amapFragment to be non-null, as it is cleared and dropped before the radar view
		// takes the container.
		amapFragment.clear();
		amapFragment = null;
		signalFragment = null;
		viewModel3D.setVisibility(View.INVISIBLE);
		FragmentTransaction transaction2 = fragmentManager.beginTransaction();
		radarFragment = new RadarMapFragment();
		if (needAnim) {
			transaction2.setCustomAnimations(R.animator.track_frag_back_in,
					R.animator.track_frag_back_out, 0, 0);
		}
		transaction2.replace(R.id.fragment_container, radarFragment, "radar");
		transaction2.commit();
	}

	@Override
	protected void initData() {
		// Every plain click goes to onClick, which dispatches by view id.
		modeSelect.setOnClickListener(this);
		modeClose.setOnClickListener(this);
		rightImageButton.setOnClickListener(this);
		walkRouteButton.setOnClickListener(this);
		trajButton.setOnClickListener(this);
		track.setOnClickListener(this);
		monitorButton.setOnClickListener(this);
		view_background.setOnClickListener(this);
		imgAmap2D.setOnClickListener(this);
		imgAmap3D.setOnClickListener(this);
		mapInfoImageView.setOnTouchListener(new ZoomInTouchListener(this));
		// StopAlertHandler is added as a callback on the shared distance popup.
		distanceAlert.addCallback(new StopAlertHandler(this));

		// Touch listeners on the nav bar, content and bottom view act on the surrounding view
		// pager.
		navContainer.setOnTouchListener(new ViewPagerTouchLockListener(this));
		contentView.setOnTouchListener(new ViewPagerLockTouchListener(this));
		bottomView.setOnTouchListener(new FragmentViewPagerTouchListener(
				this));
	}

	public void showSignalFragment(boolean needAnim) {
		// Like showRadarFragment, this needs amapFragment to be non-null.
		amapFragment.clear();
		amapFragment = null;
		radarFragment = null;
		viewModel3D.setVisibility(View.INVISIBLE);
		FragmentTransaction transaction1 = fragmentManager.beginTransaction();
		signalFragment = new SignalMapFragment();
		if (needAnim) {
			transaction1.setCustomAnimations(R.animator.track_frag_back_in,
					R.animator.track_frag_back_out, 0, 0);
		}
		transaction1.replace(R.id.fragment_container, signalFragment, "signal");
		transaction1.commit();
	}

	public void showNotBindFragment(boolean needAnim) {
		// Queues message 1 first; unlike the radar and signal switches, this one works when no map
		// exists.
		handler.sendEmptyMessage(1);
		if (amapFragment != null) {
			amapFragment.clear();
			amapFragment = null;
		}
		signalFragment = null;
		radarFragment = null;
		viewModel3D.setVisibility(View.INVISIBLE);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		NotBindFragment notBindFragment = new NotBindFragment();
		if (needAnim) {
			transaction.setCustomAnimations(R.animator.track_frag_back_in,
					R.animator.track_frag_back_out, 0, 0);
		}
		transaction
				.replace(R.id.fragment_container, notBindFragment, "notbind");
		transaction.commit();
	}

	@Override
	public int getRenderColor() {
		// Gives the main UI color from the host activity's resources.
		return getActivity().getResources().getColor(R.color.main_ui_color);
	}

	public void onActionBarShowMonitor(final View view) {
		// actionBarBusy keeps a second tap from adding the panel twice; it is not cleared here.
		if (!actionBarBusy) {
			actionBarBusy = true;
			final FragmentTransaction ft = fragmentManager.beginTransaction();
			// The panel is created once and reused; its monitoring state is refreshed from
			// monitorEnabled on every show.
			if (monitorFragment == null) {
				monitorFragment = new MonitorFragment(new MonitorStateHandler(
						this));
				monitorFragment.setDismissListener(new MonitorDismissListener(this));
			}
			monitorFragment.setMonitoring(monitorEnabled);
			currentDialog = monitorFragment;
			ft.add(R.id.root_container, monitorFragment, "monitor");
			ft.addToBackStack("monitor");
			ft.commit();
		}
	}

	public void onActionBarShowTrajectory(final View view) {
		// Same pattern as the monitor panel: busy guard, one reused instance, state synced from
		// trajectoryOn.
		if (!actionBarBusy) {
			actionBarBusy = true;
			final FragmentTransaction ft = fragmentManager.beginTransaction();
			if (trajectoryFragment == null) {
				trajectoryFragment = new TrajectoryFragment(
						new TrackingResultListener(this));
				trajectoryFragment.setDismissListener(new ClearPendingFlagListener(this));
			}
			trajectoryFragment.setFootprintEnabled(trajectoryOn);
			currentDialog = trajectoryFragment;
			ft.add(R.id.root_container, trajectoryFragment, "trajectory");
			ft.addToBackStack("trajectory");
			ft.commit();
		}
	}

	public void onActionBarTrackClick(View view) {
		// hxAnimating decides the toggle: a pulsing button means tracking is on, so this tap stops
		// it and clears the readouts.
		if (hxAnimating) {
			satelliteCount.setText("");
			latLngText.setText("");
			signalIndicator.setText("");
			stopTracking();
			setHxAnimation(false);
			showTrackTip(R.string.tracking_tips_help, false);
		} else {
			// When monitoring or trajectory recording already keeps the tracker running, the
			// "connected" tip is shown instead of "searching".
			if (monitorEnabled || trajectoryOn) {
				showTrackTip(R.string.tracking_tips_connected_gps, false);
			} else {
				showTrackTip(R.string.tracking_tips_searching, false);
			}
			satelliteCount.setText(R.string.tracking_tips_requring);
			latLngText.setText(R.string.tracking_tips_requring);
			// startTracking runs before the pulse starts, so hxAnimating turns true only after the
			// tracking flags are set.
			startTracking();
			trackingRequested = true;
			setHxAnimation(true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The device list is read again, since the started activity may have bound or removed a
		// device.
		deviceModel = DeviceManager.getInstance();
		// Request 10 returning OK starts tracking as if the track button had been tapped.
		if (requestCode == 10) {
			if (resultCode == Activity.RESULT_OK) {
				onActionBarTrackClick(null);
			}
		} else if (resultCode == 123) {
			startDeviceSearch();
		} else {
			// Other results queue the help tip as message 5, with its string id in arg1, after 1 s
			// if a device is bound.
			if (deviceModel.hasDevices()) {
				Message msg = handler.obtainMessage(5,
						R.string.tracking_tips_help, 0);
				handler.sendMessageDelayed(msg, 1000);
			}
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
				default:
					break;
				}
			}
		}

	}

	public void onBackgroundClick(final View view) {
		// Taps are ignored while the mode panel animates. An open panel is closed through
		// onModeSelectClick; otherwise the background mask toggles.
		if (this.modeSelectBusy)
			return;
		if (this.modeSelectView.getVisibility() == View.VISIBLE) {
			onModeSelectClick(null);
		} else {
			view_background.setVisibility(view_background.getVisibility() == View.VISIBLE
					? View.GONE
					: View.VISIBLE);
		}
	}

	public void onCancelMenuClick(final View view) {
		// A second cancel while the menu closes is ignored, because menuShown is cleared before
		// the animations start.
		if (!this.menuShown) {
			return;
		}
		this.menuShown = false;
		final LinearLayout menuInside = (LinearLayout) this.menuView
				.findViewById(R.id.menu_content);
		// Each item fades out over 100 ms, starting 30 ms after the one before. With four items
		// the offsets are 0, 30, 60 and 90 ms, and the container moves at 150 ms.
		int duration = 100, interval = 30, startTime = 0;
		for (int i = 0; i < menuInside.getChildCount(); i++) {
			final View item = menuInside.getChildAt(i);
			final Animation animation = AnimationUtils.loadAnimation(
					this.appContext, R.anim.menu_out);
			animation.setDuration(duration);
			animation.setStartOffset(startTime);
			animation.setFillAfter(true);
			startTime += interval;
			item.startAnimation(animation);
		}
		// Moves the container by an absolute −0.5 px while holding the end state;
		// AnimatorEndListener runs when it finishes.
		final TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f,
				0.0f, -0.5f);
		animation.setDuration(duration);
		animation.setFillAfter(true);
		animation.setStartOffset(startTime + interval);
		animation.setAnimationListener(new AnimatorEndListener(this));
		menuInside.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		// Both the mask and the mode_select id toggle the more menu, and the three map-type ids
		// share one handler.
		switch (v.getId()) {
		case R.id.action_track:
			onActionBarTrackClick(v);
			break;
		case R.id.nav_right_imagebutton:
			onRightBarButtonClick(v);
			break;
		case R.id.amap_model_select:
			onModeSelectClick(v);
			break;
		case R.id.amap_walk_route:
			onWalkRouteClick(v);
			break;
		case R.id.menu_backgroud_mask:
			showActionBarMore(v);
			break;
		case R.id.amap_track:
			onActionBarShowTrajectory(v);
			break;
		case R.id.distance_monitor_img:
			onActionBarShowMonitor(v);
			break;
		case R.id.mode_select:
			showActionBarMore(v);
			break;
		case R.id.model_amap:
			onMapTypeSelectClick(v);
			break;
		case R.id.model_radarmap:
			onMapTypeSelectClick(v);
			break;
		case R.id.model_signalmap:
			onMapTypeSelectClick(v);
			break;
		case R.id.view_background:
			onBackgroundClick(v);
			break;
		case R.id.amap_model_close:
			onModeSelectClick(v);
			break;
		case R.id.amap_2d:
			onMapModelSelectClick(v);
			break;
		case R.id.amap_satelite:
			onMapModelSelectClick(v);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginManager loginManager = LoginManager.getInstance();
		// A dog that is not configured yet sends the user to the first-run screen in a fresh task,
		// and the rest of setup is skipped. deviceModel then stays null, which makes onResume
		// return early.
		if (loginManager.getDogConfigured() == 0) {
			Intent intent = new Intent(appContext, GenderActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		} else {
			loginManager.fetchDogInfo((DogInfoCallback) null);
			openSportsFromPush();
			// On SDK levels above 17 the system is asked to turn Bluetooth on when
			// BluetoothManager reports it off.
			if (Build.VERSION.SDK_INT > 17
					&& !BluetoothManager.getInstance(appContext).isEnabled()) {
				startActivity(new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE));
			}
			deviceModel = DeviceManager.getInstance();
			// With a bound device the help tip is queued as message 5 after 2 s.
			if (deviceModel.hasDevices()) {
				Message msg = handler.obtainMessage(5,
						R.string.tracking_tips_help, 0);
				handler.sendMessageDelayed(msg, 2000);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// createView inflates the tracking layout into rootView.
		createView(inflater, container, R.layout.tracking_activity);
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Monitor and trajectory flags are cleared before stopTracking, so the tracker is turned
		// off instead of being left in update mode.
		if (this.hxAnimating) {
			this.hideTrackTips();
			this.setHxAnimation(false);
			this.monitorEnabled = false;
			this.trajectoryOn = false;
			this.stopTracking();
		}
		if (this.trackingController != null) {
			this.trackingController.setTracking(false);
			this.trackingController.release();
			trackingController = null;
			// The handler is dropped only together with the tracker.
			handler = null;
		}
		if (this.notificationManager != null) {
			this.notificationManager.cancelAll();
		}
		if (this.distanceAlert != null) {
			this.distanceAlert.dismiss(true);
		}
		// The shared popup and sound player are torn down along with this screen.
		WinAnimPopup.destroy();
		SoundPlayer.release();
		System.gc();
		super.onDestroy();
	}

	public void onLeftBarButtonClick(View view) {
		// Opens the sports list.
		startActivity(new Intent(appContext, SportsActivityWithListView.class));
	}

	public void onMapModelSelectClick(final View view) {
		if (!this.modeSelectBusy) {
			// Both icons are reset before the chosen one is highlighted; 2D sets map type 1 and
			// satellite sets map type 2, and amapFragment must exist.
			imgAmap2D.setImageResource(R.drawable.amap_2d_icon);
			this.imgAmap3D.setImageResource(R.drawable.amap_satelite_icon);
			switch (view.getId()) {
			case R.id.amap_2d:
				imgAmap2D
						.setImageResource(R.drawable.amap_2d_selected_icon);
				amapFragment.setMapType(1);
				break;
			case R.id.amap_satelite:
				imgAmap3D
						.setImageResource(R.drawable.amap_satelite_selected_icon);
				amapFragment.setMapType(2);
				break;

			default:
				break;
			}
			// Clicking the background mask closes the open mode panel through onBackgroundClick.
			view_background.callOnClick();
		}
	}

	public void onMapTypeSelectClick(View view) {
		// Toggles the more menu first. Switching away from the map while a track is shown resets
		// the trajectory button and clears the map.
		showActionBarMore(null);
		if (view.getId() != R.id.model_amap) {
			if (amapFragment != null && amapFragment.isShowingTrack()) {
				resetTrajectoryButton();
				amapFragment.clear();
				toast.cancel();
			}
		}
		// The switch itself runs 200 ms later, the length of the menu slide.
		statusbarPadding.postDelayed(new ModelSwitchTask(this, view), 200);
	}

	public void onMenuAboutClick(final View view) {
		this.removeMenuView();
		startActivity(new Intent(appContext, AboutActivity.class));
	}

	public void onMenuDeviceClick(final View view) {
		this.removeMenuView();
		// Without a bound device the bind hint opens, with request code 1, whose result lands in
		// onActivityResult.
		if (this.deviceModel.hasDevices()) {
			startActivity(new Intent(appContext, DeviceActivity.class));
		} else {
			startActivityForResult(new Intent(appContext,
					BindHintActivity.class), 1);
		}
	}

	public void onMenuDogInfoClick(View view) {
		removeMenuView();
		startActivity(new Intent(appContext, DogSettingActivity.class));
	}

	public void onModeSelectClick(final View view) {
		// modeSelectBusy blocks re-entry while the panel animates; AnimationFlagResetListener is
		// attached to the set.
		if (!this.modeSelectBusy) {
			this.modeSelectBusy = true;
			ScaleAnimation animation3;
			AlphaAnimation animation2;
			if (this.modeSelectView.getVisibility() == View.VISIBLE) {
				// Closing: the panel shrinks from 1.0 to 0.8 around its centre while fading out,
				// and the switch's state is applied through setMyLocationEnabled.
				this.modeSelectView.setVisibility(View.INVISIBLE);
				this.view_background.setVisibility(View.GONE);
				animation2 = new AlphaAnimation(1.0f, 0.0f);
				animation2.setDuration(300); // 动画播放时长(毫秒)
				animation3 = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				animation3.setDuration(500);
				animation3.setFillAfter(true);
				this.setMyLocationEnabled(viewMenuEnableLocationSwitch.isChecked());
			} else {
				// Opening: the views are made visible first so the grow-and-fade-in animation can
				// be seen.
				this.view_background.setVisibility(View.VISIBLE);
				this.modeSelectView.setVisibility(View.VISIBLE);

				animation2 = new AlphaAnimation(0.1f, 1.0f);
				animation2.setDuration(500); // 动画播放时长(毫秒)
				animation3 = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				animation3.setDuration(300);
				animation3.setFillAfter(true);
			}
			// The set shares one gentle accelerate interpolator; the background mask only gets the
			// fade.
			final AnimationSet set = new AnimationSet(true);
			set.addAnimation(animation3);
			set.addAnimation(animation2);
			set.setInterpolator(new AccelerateInterpolator(0.1f));
			set.setAnimationListener(new AnimationFlagResetListener(this));
			this.modeSelectView.startAnimation(set);
			this.view_background.startAnimation(animation2);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the distance popup at once and unregisters the handler that onResume added.
		WinAnimPopup.getInstance().dismiss(true);
		((MainApplication) getActivity().getApplication()).removeLastHandler();
	}

	@Override
	public void onResume() {
		super.onResume();
		// deviceModel is null only when onCreate took the first-run path, so nothing else is set
		// up.
		if (this.deviceModel == null) {
			return;
		}
		this.deviceModel = DeviceManager.getInstance();
		if (this.deviceModel.hasDevices()) {
			// The map and tracker are built only when no map exists yet, so returning to the
			// screen does not rebuild them.
			if (this.amapFragment == null) {
				this.showMapFragment(false);
				this.bottomBarContainer.setVisibility(View.VISIBLE);
				if (this.trackingController == null) {
					this.trackingController = new LocationTracker();
				}
				this.trackingController.setCallback(this.trackingListener);
				this.hostLat = this.locationStore.getLastLatitude();
				this.hostLng = this.locationStore.getLastLongitude();
				// The stored last host position is given to the tracker as an AGPS hint unless
				// either coordinate is the -1 sentinel.
				if ((this.hostLat != -1.0) && (this.hostLng != -1.0)) {
					this.trackingController.postAgpsLocation(this.hostLat,
							this.hostLng);
				}
				// Message 8 goes out at once and the help tip as message 5 after one second.
				this.handler.sendEmptyMessage(8);
				final Message msg = this.handler.obtainMessage(5,
						R.string.tracking_tips_help, 0);
				this.handler.sendMessageDelayed(msg, 1000L);
			}
		} else {
			this.showNotBindFragment(false);
			this.bottomBarContainer.setVisibility(View.GONE);
		}
		((MainApplication) hostActivity.getApplication())
				.addHandler(this.handler);
	}

	public void onRightBarButtonClick(View view) {
		// menuShown keeps the overlay from being added twice; removeMenuView or onCancelMenuClick
		// clears it.
		if (menuShown) {
			return;
		}
		menuShown = true;
		final WindowManager manager = (WindowManager) this.hostActivity
				.getSystemService(Context.WINDOW_SERVICE);
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		int resId = R.dimen.status_bar_height;
		// Reads a system property through getprop to pick the status-bar height; V6 also sets a
		// different window type. Any failure is swallowed and the default height is kept.
		try {
			final String pkgName = "ro.miui.ui.version.name";
			final Process process = Runtime.getRuntime().exec(
					"getprop " + pkgName);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					process.getInputStream()), 1024);
			String line = reader.readLine();
			reader.close();
			if (line != null) {
				if (line.equalsIgnoreCase("V6")) {
					params.type = 1002;
					resId = R.dimen.status_bar_height;
				} else if (line.equalsIgnoreCase("V5")) {
					resId = R.dimen.status_bar_height3;
				} else {
					resId = R.dimen.status_bar_height;
				}
			} else {
				resId = R.dimen.status_bar_height;
			}
		} catch (Exception ex) {
		}
		params.format = 1;
		params.flags = 201326632;
		// Width and height of -1 make the overlay window fill the screen.
		params.width = -1;
		params.height = -1;
		final LayoutInflater inflater = (LayoutInflater) this.appContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ViewGroup v = (ViewGroup) this.rootView
				.findViewById(R.id.root_container);
		// The root is switched to low-profile mode, and its old flags are saved in the field that
		// exitFullscreen restores.
		savedSystemUiVisibility = v.getSystemUiVisibility();
		v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		menuView = (ViewGroup) inflater.inflate(R.layout.view_main_menu, null);
		final View padding = menuView.findViewById(R.id.status_bar_padding);
		// The overlay's status-bar spacer takes the height chosen above.
		padding.getLayoutParams().height = padding.getResources()
				.getDimensionPixelSize(resId);
		manager.addView(menuView, params);
		// Captures the root's top strip, full width and nav height plus 35 px, from its drawing
		// cache as the menu backdrop.
		float scale = v.getWidth();
		float scheight = this.navContainer.getHeight() + 35.0f;
		v.buildDrawingCache(true);
		final Bitmap screenBMP = Bitmap.createBitmap(
				v.getDrawingCache(true), 0, 0, (int) scale, (int) scheight);
		v.destroyDrawingCache();
		RenderScript rs = null;
		Allocation input = null;
		Allocation output = null;
		// blur the captured header in place as the menu background
		try {
			rs = RenderScript.create(appContext);
			// The blur writes into a separate allocation, then copies the result over
			// the captured bitmap, so no second bitmap is needed.
			input = Allocation.createFromBitmap(rs, screenBMP);
			output = Allocation.createTyped(rs, input.getType());
			final ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs,
					input.getElement());
			blur.setInput(input);
			// 25 is the largest radius ScriptIntrinsicBlur accepts.
			blur.setRadius(25);
			blur.forEach(output);
			output.copyTo(screenBMP);
			blur.destroy();
		} catch (Exception ex) {
		} catch (Error er) {
		} finally {
			// The allocations and context are destroyed in every case, whether or not the blur
			// succeeded.
			if (input != null) {
				input.destroy();
			}
			if (output != null) {
				output.destroy();
			}
			if (rs != null) {
				rs.destroy();
			}
		}
		// The menu's background image shows the captured, and usually blurred, strip.
		final BitmapDrawable drawable = new BitmapDrawable(this.getResources(),
				screenBMP);
		final ImageView blurView = (ImageView) this.menuView
				.findViewById(R.id.bg_blur);
		blurView.setImageDrawable(drawable);
		blurView.destroyDrawingCache();
	}

	public void onStartBindClick(final View view) {
		final Intent intent = new Intent(this.appContext, BindActivity.class);
		// The bind screen is kept out of history and returns through request code 1.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		final int requestCode = 1;
		this.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Dismisses the popup when the screen stops; the null check covers a popup that was never
		// obtained.
		if (this.distanceAlert != null) {
			this.distanceAlert.dismiss(true);
		}
	}

	public void onWalkRouteClick(View view) {
		// Only the map supports walking routes; the button icon is set before the route is
		// requested.
		if (amapFragment != null) {
			walkRouteButton.setImageResource(R.drawable.btn_walk_route);
			amapFragment.showWalkRoute(new WalkRouteToggleListener(this));
		}
	}

	public void showActionBarMore(final View view) {
		// moreMenuBusy blocks taps while the slide runs; RootViewAnimationListener is attached to
		// the animator.
		if (!this.moreMenuBusy) {
			this.moreMenuBusy = true;
			final View anchor = this.rootView
					.findViewById(R.id.menu_backgroud_mask);
			anchor.setOnClickListener(this);
			final LinearLayout menu = (LinearLayout) this.rootView
					.findViewById(R.id.menu_more);
			final ObjectAnimator anim;
			// Opening moves the menu by 240 − height and closing by height − 240. With height 400
			// and top 0 it opens to −160 and closes back to 0.
			if (this.moreMenuOpen) {
				anchor.setVisibility(View.INVISIBLE);
				final float top = menu.getTranslationY();
				anim = ObjectAnimator
						.ofFloat(menu, "translationY", new float[] {
								top,
								menu.getHeight() + top - 3 * 80f });
			} else {
				anchor.setVisibility(View.VISIBLE);
				final float top = menu.getTranslationY();
				anim = ObjectAnimator.ofFloat(
						menu,
						"translationY",
						new float[] {
								top,
								3 * 80f + (top - menu.getHeight()) });
			}
			anim.setTarget(menu);
			anim.setDuration(200L);
			anim.addListener(new RootViewAnimationListener(this));
			anim.start();
			// The open flag flips right away, not at the end of the animation; the map-type
			// highlight is refreshed for the menu's contents.
			this.moreMenuOpen = !this.moreMenuOpen;
			this.updateMapTypeHighlight();

		}
	}
}
