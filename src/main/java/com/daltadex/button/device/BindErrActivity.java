/*
 * Shows why a bind attempt failed and offers retry, cancel, help and the product page. The error
 * type and dog id come from the launching intent. Try again returns result 125 with the dog id,
 * while cancel and back return 124 with no data. A static counter shared by all instances opens
 * the help screen on every third error screen.
 */
package com.daltadex.button.device;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.WebViewActivity;
import com.daltadex.library.utils.MiuiLibrary;
import com.daltadex.library.utils.ResourcesLibrary;

public class BindErrActivity extends DaltadexActivity {

  /**
   * handler.
   */
  private Handler handler = new BindErrorHandler(this);

  /**
   * the count of failing to bind one dog.
   */
  private static int retryCount = 0;

  // UI controllers.
  private View statusBarPadding;
  private TextView subtitleText;
  private TextView cancelButton;

  /**
   * the id of dog current process.
   */
  private long dogId;

  /**
   * show error message.
   *
   * @param type error code, if 0 unknown error.
   */
  private void showErrorMessage(int type) {
    // Only types 2, 3, 5 and 7 have their own text. Type 0 (no extra given) and any other value
    // show the generic message.
    switch (type) {
      case 3:
        // network connection error.
        subtitleText.setText(R.string.bind_err_connect_device);
        break;
      case 7:
        // device has been bound.
        subtitleText.setText(R.string.bind_err_bind_device);
        break;
      case 5:
        // device belongs to someone else.
        subtitleText.setText(R.string.bind_err_not_your_device);
        break;
      case 2:
        // no such device.
        subtitleText.setText(R.string.bind_err_no_device);
        break;
      default:
        // unknown error.
        subtitleText.setText(R.string.bind_err_unkown);
        break;
    }
  }

  @Override
  protected void setupLayout() {
    setContentView(R.layout.activity_bind_err);
  }

  @Override
  protected void findViews() {
    statusBarPadding = findViewById(R.id.status_bar_padding);
    subtitleText = (TextView) findViewById(R.id.search_devices_subtitle);
    cancelButton = (TextView) findViewById(R.id.bind_err_cancel);
  }

  @Override
  protected void initData() {
    MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
    cancelButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    // show the error message.
    int type = getIntent().getIntExtra("com.daltadex.button.err_type", 0);
    dogId = getIntent().getLongExtra("dog_id", 0);
    showErrorMessage(type);
    // if fail three times, open help.
    retryCount++;
    if (retryCount == 3) {
      // reset count.
      retryCount = 0;
      onHelpClick(null);
    }
  }

  @Override
  protected void bindListeners() {
  }

  @Override
  public void onBackPressed() {
    onCancelClick(null);
  }

  public void onBuyClick(View view) {
    Intent buyIntent = new Intent(appContext, WebViewActivity.class);
    buyIntent.putExtra("com.daltadex.button.weburl", "http://www.vendor.example");
    buyIntent.putExtra("com.daltadex.button.title",
        ResourcesLibrary.getString(appContext, R.string.learn_about_product));
    startActivity(buyIntent);
  }

  public void onCancelClick(View view) {
    // No data intent is attached; BindActivity handles result 124 without reading data.
    setResult(124);
    finish();
  }

  public void onHelpClick(View view) {
    startActivity(new Intent(appContext, HelpActivity.class));
  }

  public void onTryAgainClick(View view) {
    Intent result = new Intent();
    result.putExtra("dog_id", dogId);
    // BindActivity reads dog_id from this intent on result 125 before it searches again.
    setResult(125, result);
    finish();
  }
}
