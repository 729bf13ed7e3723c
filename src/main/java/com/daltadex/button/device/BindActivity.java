/*
 * Runs the device search and bind screen. initData starts a looping radar animation. On API 18 and
 * up it creates the bind controller and posts message 1 to the handler; older versions post
 * message 4 with arg1 13 instead. Handler and listener callbacks then move the screen through
 * showDeviceFound, showBindSuccess or openErrorScreen. Success saves a DeviceModel built from the
 * controller's key and address, broadcasts event 6 and posts message 5 after 4 seconds. Giving up
 * returns result 124 with the dog id to the caller.
 */
package com.daltadex.button.device;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltadex.button.EventCenter;
import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.device2.BindController;
import com.daltadex.button.device2.ResultListener;
import com.daltadex.button.bt.BluetoothManager;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.button.widget.LinePieChartView;
import com.daltadex.library.utils.MiuiLibrary;

public class BindActivity extends DaltadexActivity {

  /**
   * the handler for process messages.
   */
  Handler handler = new BindHandler(this);

  /**
   * bind service.
   */
  BindController bindService;

  /**
   *  the dog id of the device bound to.
   */
  long dogId;

  /**
   * the device id bound.
   */
  long boundDeviceId;
  /**
   * the listener from service.
   */
  ResultListener bindCallback = new BindResultListener(BindActivity.this);
  // UI components.
  private View statusBarPadding;
  /**
   * The views are looked up in findViews, and initData and the show methods use them.
   */
  private LinePieChartView radarChart;
  private ImageView statusIcon;
  private WebView guideWebView;
  private TextView titleText;
  private TextView subtitleText;
  private TextView exitButton;
  /**
   * the animation of radar running.
   */
  private ObjectAnimator radarAnimator;

  /**
   * show device founded state.
   */
  final void showDeviceFound(int deviceId) {
    // Stops the endless radar loop before the chart is hidden; end() jumps the animation to its
    // final 360 value instead of leaving it mid-sweep.
    radarAnimator.end();
    radarChart.setVisibility(View.GONE);
    statusIcon.setVisibility(View.GONE);
    titleText.setText(R.string.search_devices_finded_title);
    subtitleText.setText(R.string.search_devices_finded_subtitle);

    guideWebView.setBackgroundColor(Color.TRANSPARENT);
    WebSettings webSettings = guideWebView.getSettings();
    // From KITKAT the page is laid out on a wide viewport and zoomed out to fit, so the GIF scales
    // to the view width. Older versions fall back to a single-column layout with zoom turned off.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      webSettings.setUseWideViewPort(true);
      webSettings.setLoadWithOverviewMode(true);
    } else {
      webSettings.setSupportZoom(false);
      webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }
    // The animated guide GIF is played by loading it from the APK assets into the WebView.
    guideWebView.loadUrl("file:///android_asset/finded_device.gif");
    guideWebView.setWebViewClient(new BindWebViewClient(this));
    guideWebView.setVisibility(View.VISIBLE);
  }

  /**
   * show device bind success state.
   */
  final void showBindSuccess(int firmwareVersion) {
    // Switches the chart from its sweeping radar to the static form and shows the check mark over
    // it.
    radarChart.setRadarMode(false);
    radarChart.setVisibility(View.VISIBLE);
    statusIcon.setImageResource(R.drawable.ok_mark);
    statusIcon.setVisibility(View.VISIBLE);
    guideWebView.destroy();
    guideWebView.setVisibility(View.GONE);
    titleText.setText(R.string.bind_success_title);
    subtitleText.setText(R.string.bind_success_subtitle);

    // save device information.
    String firmwareString = null;
    // The major number is in the high byte and the minor in the low byte, so 258 (0x0102) gives
    // "1.2". Zero or a negative value leaves the version null.
    if (firmwareVersion > 0) {
      firmwareString = String.valueOf(firmwareVersion >> 8) + "."
          + String.valueOf(firmwareVersion & 0xff);
    }
    // The record combines the bind controller's key and Bluetooth address with the logged-in user
    // and this screen's dog id, so bindService must already exist when this runs.
    DeviceModel device = new DeviceModel();
    device.setAuthenKey(bindService.getBindKey());
    device.setBtAddress(bindService.getDeviceAddress());
    device.setFirmwareVersion(firmwareString);
    device.setMasterUid(LoginManager.getInstance().getUserIdString());
    device.setDogId(dogId);
    device.setStatus(0);
    DeviceManager.getInstance().save(device);
    DeviceManager.release();
    // The id is read only after save and release. The event below narrows both ids to int, which
    // drops any bits above 32.
    boundDeviceId = device.getId();
    // The success state stays on screen for 4000 ms before the handler receives message 5.
    handler.sendEmptyMessageDelayed(5, 4000L);

    // broadcast the bound device.
    EventCenter.sendEvent(6, (int) boundDeviceId, (int) dogId);
  }

  /**
   * open error screen.
   */
  final void openErrorScreen(int errType) {
    // onActivityResult matches request code 221. The dog id travels along so the error screen can
    // return it on a retry.
    Intent errorIntent = new Intent(appContext, BindErrActivity.class);
    errorIntent.putExtra("com.daltadex.button.err_type", errType);
    errorIntent.putExtra("dog_id", dogId);
    startActivityForResult(errorIntent, 221);
  }

  /**
   * start the radar animation.
   */
  final void startRadarAnimation() {
    radarAnimator.start();
  }

  @Override
  protected void setupLayout() {
    setContentView(R.layout.activity_bind);
  }

  @Override
  protected void findViews() {
    statusBarPadding = findViewById(R.id.status_bar_padding);
    radarChart = (LinePieChartView) findViewById(R.id.searching_pie_chart);
    statusIcon = (ImageView) findViewById(R.id.search_devices_status_icon);
    guideWebView = (WebView) findViewById(R.id.bind_operation_guide);
    titleText = (TextView) findViewById(R.id.search_devices_title);
    subtitleText = (TextView) findViewById(R.id.search_devices_subtitle);
    exitButton = (TextView) findViewById(R.id.search_devices_exit);
  }

  @Override
  protected void initData() {
    MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
    // bindService stays null below API 18, which is also where the error message is posted. For
    // that reason stop() is null-checked in onDestroy and onDontBindClick.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
      bindService = new BindController(appContext);
    }
    // setFlags replaces all paint flags, so anti-aliasing has to be set together with the
    // underline.
    exitButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    // Drives the chart's radarRadian property up to 360 over 4000 ms at constant speed. It repeats
    // until end() is called.
    ObjectAnimator animator = ObjectAnimator.ofFloat(radarChart, "radarRadian", 360);
    animator.setDuration(4000);
    animator.setInterpolator(new LinearInterpolator());
    animator.setRepeatCount(ValueAnimator.INFINITE);
    radarAnimator = animator;
    // The dog id falls back to 0 when the caller passes no dog_id extra.
    dogId = getIntent().getLongExtra("dog_id", 0);

    ServerLogger.info("version = " + Build.VERSION.SDK_INT);
    // find device.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
      // message to show an error.
      Message errorMsg = handler.obtainMessage(4);
      errorMsg.arg1 = 13;
      errorMsg.sendToTarget();
    } else {
      handler.sendEmptyMessage(1);
    }
  }

  @Override
  protected void bindListeners() {
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Result 125 comes from the error screen's try-again button and carries a dog id, so the
    // search restarts the same way as in initData. Result 124 comes from its cancel or back button
    // and closes this screen as well.
    if (requestCode == 221) {
      if (resultCode == 125) {
        // re-fetch dog id.
        dogId = data.getLongExtra("dog_id", 0);
        // find device.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
          // message to show an error.
          Message errorMsg = handler.obtainMessage(4);
          errorMsg.arg1 = 13;
          errorMsg.sendToTarget();
        } else {
          handler.sendEmptyMessage(1);
        }
      } else if (resultCode == 124) {
        onDontBindClick(null);
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Back is routed through the don't-bind handler so the caller still gets result 124 and the
    // dog id.
    onDontBindClick(null);
  }

  @Override
  protected void onDestroy() {
    ServerLogger.warn("bind activity destroy");
    // Ends the animator, stops the controller and destroys the web view before super.onDestroy.
    // Each of them is null-checked.
    if (radarAnimator != null) {
      radarAnimator.end();
    }
    if (bindService != null) {
      bindService.stop();
    }
    if (guideWebView != null) {
      guideWebView.destroy();
    }
    super.onDestroy();
  }

  /**
   * listener for do not bind the dog.
   *
   * @param view click state.
   */
  public void onDontBindClick(View view) {
    if (bindService != null) {
      bindService.stop();
    }
    Intent result = new Intent();
    result.putExtra("dog_id", dogId);
    setResult(124, result);
    finish();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // check bluetooth enabled.
    BluetoothManager bm = BluetoothManager.getInstance(appContext);
    // This runs on every resume, so turning Bluetooth off while away closes the screen without
    // setting a result.
    if (!bm.isEnabled()) {
      finish();
    }
  }
}
