package com.daltadex.button.device;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.bt.BtCommandBase;
import com.daltadex.button.device2.CommandSender;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.button.tracking.ConfirmCallback;
import com.daltadex.button.tracking.DialogFragment;
import com.daltadex.button.widget.EditTextDialog;
import com.daltadex.button.widget.HistogramTouchCallback;
import com.daltadex.button.widget.PullDownController;
import com.daltadex.button.widget.RefreshCallback;
import com.daltadex.button.widget.ScrollBoundsProvider;
import com.daltadex.library.utils.MiuiLibrary;
import com.daltadex.library.utils.ResourcesLibrary;
import com.daltadex.library.utils.StringLibrary;

/**
 * the device manage screen.
 *
 */
public class DeviceActivity extends DaltadexActivity implements HistogramTouchCallback {

  /**
   * instance.
   */
  private static DeviceActivity instance;

  /**
   * current device lock state.
   */
  private static boolean deviceLocked = false;

  /**
   * if the service is busy or not.
   */
  static boolean busy = false;

  /**
   * the device manager.
   */
  DeviceManager deviceStore;

  /**
   * fragment manager.
   */
  FragmentManager fragmentManager;

  /**
   * the current dialog shown.
   */
  private RefreshCallback currentDialog;

  /**
   * current device information.
   */
  DeviceModel device;

  /**
   * background stack count.
   */
  int backStackCount = 0;

  /**
   * current dialog is showing or not.
   */
  private boolean dialogShowing = false;

  /**
   * handler for processing the messages.
   */
  private Handler handler = new DeviceHandler(this);

  /**
   * the listener for sharing device with my families.
   */
  private ConfirmCallback shareListener = new DeviceSwitchListener(this);

  /**
   * the times and time for test tap.
   */
  private long lastTapTime = 0;
  /**
   * Starts at 1, because the first tap of a series counts as one.
   */
  private int tapCount = 1;

  /**
   * database export menu content.
   */
  final CharSequence[] debugItems = {"备份数据库"};

  /**
   * export database when click on the menu item.
   */
  DialogInterface.OnClickListener debugItemListener = new DatabaseExportListener(this);

  /**
   * back stack listener.
   */
  private OnBackStackChangedListener backStackListener = new DeviceBackStackListener(this);

  // UI components.
  TextView authenCodeText;
  TextView authenTitleText;
  Switch authenSwitch;
  TextView deviceNameText;
  TextView deviceVersionText;
  TextView firmwareVersionText;
  View networkAuthenRow;
  View aboutTrackerRow;
  TextView powerTipText;
  ImageView errorLogo;
  ImageView logoImage;
  LinearLayout contentLayout;
  private ScrollView scrollView;
  PullDownController slideHelper;
  private View bottomView;
  ScrollBoundsProvider topView;
  View firmwareRow;
  private TextView upgradeHostButton;
  private TextView upgradeDogButton;
  private View statusBarPadding;

  /**
   * the current device id selected.
   */
  long deviceId;

  /**
   * bluetooth api.
   */
  BtCommandBase bluetoothHelper;

  /**
   * lock device.
   *
   * @param endTime end time.
   * @param minutes the duration minutes.
   */
  public static void setLock(int endTime, int minutes) {
    // The lock time arguments are not used when the state is applied.
    applyLock(true, endTime, minutes);
  }

  private static void applyLock(boolean getLock, int endTime, int minutes) {
    if (!busy) {
      // The stored flag is the opposite of getLock, and refreshLockState inverts it again when
      // drawing the icon.
      deviceLocked = !getLock;
      if (instance != null) {
        instance.refreshLockState();
      }
    }
  }

  /**
   * return if get the top controlled or not while dragging.
   *
   * @param yPos  the raw y position;
   * @param child the touched child.
   * @return True if touch inside the child.
   */
  private boolean isTouchInside(float yPos, View child) {
    int[] loc = new int[2];
    scrollView.getLocationOnScreen(loc);
    // Compares against the scroll view's top on screen, plus the child's height, and not the
    // child's own position.
    int top = loc[1], bottom = top + child.getHeight();
    if (yPos >= top && yPos <= bottom) {
      return true;
    }
    return false;
  }

  void showBattery(int batLevel) {
    switch (batLevel) {
      case 0:
        logoImage.setImageResource(R.drawable.ic_battery_empty);
        break;
      case 1:
        logoImage.setImageResource(R.drawable.ic_battery_1);
        break;
      case 2:
        logoImage.setImageResource(R.drawable.ic_battery_2);
        break;
      case 3:
        logoImage.setImageResource(R.drawable.ic_battery_3);
        break;
      case 4:
      // Levels above 4, and unknown values, show a full battery.
      default:
        logoImage.setImageResource(R.drawable.ic_battery_4);
        break;
    }
  }

  private void updateLockIcon(final boolean lock) {
    // Posted to the UI thread because setLock may be called from another thread.
    runOnUiThread(new DeviceViewUpdater(this, lock));
  }

  public static void checkAuthState() {
  }

  /**
   * refresh the lock state for UI.
   */
  private void refreshLockState() {
    ServerLogger.info("device lock = " + deviceLocked);
    if (deviceLocked) {
      updateLockIcon(false);
    } else {
      updateLockIcon(true);
    }
  }

  /**
   * make a quick tap.
   *
   * @return True for correct times.
   */
  final boolean registerQuickTap() {
    long now = System.currentTimeMillis();
    long delta = now - lastTapTime;
    // Taps less than 200 ms apart add up; the fourth in a row returns true and starts a new
    // series.
    if (delta < 200L) {
      tapCount += 1;
      if (tapCount == 4) {
        tapCount = 1;
        return true;
      }
    } else {
      tapCount = 1;
    }
    // The time is read again, not taken from now; the gap between the two readings is tiny.
    lastTapTime = System.currentTimeMillis();
    return false;
  }

  /**
   * mark dialog showing.
   */
  final void markDialogShowing() {
    dialogShowing = true;
  }

  final void markDialogHidden() {
    dialogShowing = false;
  }

  @Override
  protected void setupLayout() {
    setContentView(R.layout.fragment_device);
  }

  @Override
  public void onIndexChanged(int indexTop) {
    bottomView.setPadding(0, indexTop, 0, 0);
  }

  @Override
  public boolean handleTouch(MotionEvent event) {
    // only scroll to top can push down.
    if (scrollView.getScrollY() != 0) {
      // Pull-down is handled only when the content is scrolled to the very top.
      return false;
    }
    return true;
  }

  @Override
  protected void findViews() {
    // status bar auto padding.
    statusBarPadding = findViewById(R.id.status_bar_padding);
    // device version view.
    firmwareRow = findViewById(R.id.device_version);
    firmwareVersionText = (TextView) findViewById(R.id.tv_firmware_version);
    deviceVersionText = (TextView) findViewById(R.id.tv_device_version);
    upgradeHostButton = (TextView) findViewById(R.id.upgrade_host);
    upgradeDogButton = (TextView) findViewById(R.id.upgrade_dog);
    // about tracker view.
    aboutTrackerRow = findViewById(R.id.setting_about_tracker_id);
    // power view.
    powerTipText = (TextView) findViewById(R.id.txt_power_tip);
    authenSwitch = (Switch) findViewById(R.id.sw_device_authen);
    authenCodeText = (TextView) findViewById(R.id.txt_authen_code);
    networkAuthenRow = findViewById(R.id.lay_network_authen_bind);
    authenTitleText = (TextView) findViewById(R.id.txt_authen_title);
    logoImage = (ImageView) findViewById(R.id.logo);
    errorLogo = (ImageView) findViewById(R.id.err_logo);
    contentLayout = (LinearLayout) findViewById(R.id.device_linearlayout);
    topView = (ScrollBoundsProvider) findViewById(R.id.top_view);
    scrollView = (ScrollView) findViewById(R.id.scrollview);
    bottomView = findViewById(R.id.bottom_view);
    deviceNameText = (TextView) findViewById(R.id.tv_device_name);
  }

  @Override
  protected void initData() {
    MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
    busy = false;
    // get device id.
    deviceId = getIntent().getLongExtra("device_id", 0);
    deviceStore = DeviceManager.getInstance();
    // Assumes the id exists; device is used with no null check.
    device = deviceStore.findById(deviceId);
    deviceNameText.setText(device.getName());
    fragmentManager = getSupportFragmentManager();
    backStackCount = fragmentManager.getBackStackEntryCount();
    fragmentManager.addOnBackStackChangedListener(backStackListener);
    // view slide helper.
    slideHelper = new PullDownController(appContext, topView, bottomView, null, this);
    // Registered before the lock state can be pushed to this screen.
    instance = this;
    bluetoothHelper = new BtCommandBase();
    // device version.
    String deviceVersionString = device.getFirmwareVersion();
    deviceVersionText.setText(deviceVersionString);
    // disable network bind if authen is bound.
    if (device.isNetworkAuthenBind()) {
      int color = ResourcesLibrary.getColor(appContext, R.color.main_ui_content_color);
      networkAuthenRow.setClickable(false);
      authenCodeText.setTextColor(color);
      authenTitleText.setTextColor(color);
      authenSwitch.setVisibility(View.INVISIBLE);
    }
    // device authen code state.
    String authCode = device.getNetworkAuthCode();
    if (!StringLibrary.isEmpty(authCode)) {
      authenSwitch.setChecked(true);
      authenCodeText.setVisibility(View.VISIBLE);
      // The full-width comma joins the code to text shown before it in the layout.
      StringBuilder authString = new StringBuilder("，");
      authString.append(ResourcesLibrary.getString(appContext, R.string.authen_code));
      authString.append(device.getNetworkAuthCode());
      authenCodeText.setText(authString.toString());
    }
    // battery requesting.
    long battMills = System.currentTimeMillis() - device.getLastReadBatteryTime();
    // 10,080,000 ms is 2.8 hours; an older battery reading triggers a new request, otherwise the
    // stored level is shown.
    if (battMills > 10080000L) {
      // request the battery.
      CommandSender sender = new CommandSender(handler);
      sender.requestMode(deviceId);
    } else {
      // show battery value.
      showBattery(device.getBattery());
    }
  }

  @Override
  protected void bindListeners() {
    bottomView.setOnTouchListener(new DeviceTouchListener(this));

    upgradeDogButton.setOnClickListener(new FirmwareUpgradeClickListener(this));
    upgradeHostButton.setOnClickListener(new DebugUpgradeClickListener(this));
  }

  public void dismissFragment(View view) {
    currentDialog.onRefresh();
  }

  /**
   * used to response the touch event via variables for DOWN and UP.
   */
  private boolean touchOnBottom = false;

  // override this method to change the behavior of movement.
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (!handleTouch(ev)) {
      return super.dispatchTouchEvent(ev);
    }
    // A press starting outside the bottom view passes straight through, and every later event of
    // that gesture does too.
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchOnBottom = isTouchInside(ev.getRawY(), bottomView);
        // on here, make sure the event flows.
        if (!touchOnBottom) {
          return super.dispatchTouchEvent(ev);
        }
        // reset and start velocity tracker.
        slideHelper.resetVelocityTracker();
        slideHelper.addVelocityMovement(ev);
        slideHelper.recordStart(ev);
        slideHelper.setMoving(true);
        break;

      case MotionEvent.ACTION_MOVE:
        // on here, make sure the event flows.
        if (!touchOnBottom) {
          return super.dispatchTouchEvent(ev);
        }
        slideHelper.addVelocityMovement(ev);
        // Once the pull helper takes the move, children get a cancel so they drop their own press
        // state.
        if (slideHelper.handleMove(ev)) {
          // send a cancel event instead.
          ev.setAction(MotionEvent.ACTION_CANCEL);
          // still let other views deal with it.
          return super.dispatchTouchEvent(ev);
        }
        // original process.
        return super.dispatchTouchEvent(ev);
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // on here, make sure the event flows.
        if (!touchOnBottom) {
          return super.dispatchTouchEvent(ev);
        }
        // A release that finishes a pull is turned into a cancel so no click fires.
        if (slideHelper.handleUp(ev)) {
          // send a cancel event instead.
          ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * show the debug dialog for test.
   */
  public void showDebugDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle("debug mode").setItems(debugItems, debugItemListener);
    AlertDialog dialog = builder.create();
    dialog.show();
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
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 1:
        // The unbind screen returns 1 when the device was removed, so this screen closes too.
        if (resultCode == 1) {
          finish();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onBackPressed() {
    if (dialogShowing) {
      currentDialog.onRefresh();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the static state so a later instance or setLock call does not see this destroyed
    // screen.
    busy = false;
    instance = null;
  }

  public void onDeviceNameClick(View view) {
    EditTextDialog dialog = new EditTextDialog(
        getActivity(), R.string.device_name_title, device.getName(),
        new DeviceNameListener(this));
    dialog.show();
  }

  /**
   * return to main screen.
   *
   * @param view
   */
  public void onHomebackClick(View view) {
    finish();
  }

  /**
   * if press 4 times. > 200ms, then re-press.
   *
   * @param view click items.
   */
  public void onParamsClick(View view) {
    boolean toShowDebug = registerQuickTap();
    if (toShowDebug) {
      // show the params set screen.
      showDebugDialog();
    }
  }

  /**
   * to share the device with family or withdraw.
   *
   * @param view the share switch.
   */
  public void onShareDiviceClick(View view) {
    // The switch is flipped back at once; the confirm dialog's listener decides the final state.
    boolean toShare = authenSwitch.isChecked();
    authenSwitch.setChecked(!toShare);
    FragmentTransaction fragTrans = fragmentManager.beginTransaction();
    DialogFragment frag;
    if (toShare) {
      frag = new DialogFragment(R.string.share_family_device_tip1);
    } else {
      frag = new DialogFragment(R.string.share_family_device_tip2);
    }
    frag.setListener(shareListener);
    currentDialog = frag;
    fragTrans.add(R.id.root_container, frag, "dialog");
    fragTrans.addToBackStack("dialog");
    fragTrans.commitAllowingStateLoss();
  }

  /**
   * unbind dog.
   *
   * @param view unbind button.
   */
  public void onUnbindClick(View view) {
    Intent intent = new Intent(appContext, UnbindActivity.class);
    intent.putExtra("device_id", deviceId);
    startActivityForResult(intent, 1);
  }
}
