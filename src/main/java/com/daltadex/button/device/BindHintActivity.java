package com.daltadex.button.device;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.WebViewActivity;
import com.daltadex.button.widget.ProgressFragment;
import com.daltadex.button.widget.RefreshCallback;
import com.daltadex.library.utils.MiuiLibrary;
import com.daltadex.library.utils.ResourcesLibrary;

/**
 * Entry screen for binding: either starts the Bluetooth search or asks for a 6-digit authorization
 * code in a fragment.
 */
public class BindHintActivity extends DaltadexActivity {

  /**
   * the fragment about input authen code.
   */
  private NumberFragment numberFragment;

  /**
   * fragment manager for this activity.
   */
  FragmentManager fragmentManager;

  /**
   * the current showing fragment.
   */
  private RefreshCallback currentFragment;

  /**
   * the dog id to bind.
   */
  long dogId;

  /**
   * from network bind site or not.
   */
  boolean fromNetwork;

  /**
   * the count of fragment back stack.
   */
  int backStackCount = 0;
  /**
   * back dismiss or not.
   */
  private boolean fragmentDismissable = false;

  /**
   * handler.
   */
  private Handler handler = new BindHintHandler(this);

  /**
   * back stack listener.
   */
  private OnBackStackChangedListener backStackListener = new BindHintBackStackListener(this);

  // UI components.
  private TextView aboutProductText;
  View statusBarPadding;

  /**
   * show the progress while checking the authen code.
   */
  final void showProgress() {
    FragmentTransaction trans = fragmentManager.beginTransaction();
    // Added with the tag "progress" so dismissProgress can find it later.
    ProgressFragment progress = new ProgressFragment(R.string.valid_authen_code);
    currentFragment = progress;
    trans.add(R.id.root_container, progress, "progress");
    trans.addToBackStack("progress");
    // Allows the commit after state is saved; the fragment may be lost if the activity is
    // restored.
    trans.commitAllowingStateLoss();
  }

  final void dismissProgress() {
    if (fragmentManager != null) {
      ProgressFragment progressFrag =
          (ProgressFragment) fragmentManager.findFragmentByTag("progress");
      if (progressFrag != null) {
        // onRefresh on a fragment is how it gets closed here.
        progressFrag.onRefresh();
      }
    }
  }

  final void enableBackDismiss() {
    fragmentDismissable = true;
  }

  final void disableBackDismiss() {
    fragmentDismissable = false;
  }

  @Override
  protected void setupLayout() {
    setContentView(R.layout.activity_bind_hint);
  }

  @Override
  protected void findViews() {
    statusBarPadding = findViewById(R.id.status_bar_padding);
    aboutProductText = (TextView) findViewById(R.id.about_product);
  }

  @Override
  protected void initData() {
    MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
    aboutProductText.getPaint().setFlags(
        Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    fragmentManager = getSupportFragmentManager();
    backStackCount = fragmentManager.getBackStackEntryCount();
    fragmentManager.addOnBackStackChangedListener(backStackListener);
    // get dog id.
    dogId = getIntent().getLongExtra("dog_id", 0);
  }

  @Override
  protected void bindListeners() {
  }

  /**
   * dismiss the fragment.
   *
   * @param view the click event trigger.
   */
  public void dismissFragment(View view) {
    currentFragment.onRefresh();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a 123 result from the search screen (request 1) is passed up and closes this screen.
    if (resultCode == 123) {
      if (requestCode == 1) {
        setResult(123, data);
        finish();
      }
    }
  }

  @Override
  public void onBackPressed() {
    // While a dismissable fragment is open, back closes that fragment rather than the activity;
    // currentFragment must be set at that point.
    if (fragmentDismissable) {
      currentFragment.onRefresh();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * deal with back click while input number.
   *
   * @param view the view triggered.
   */
  public void onDeleteClick(View view) {
    // numberFragment is set only by onNetworkBindClick, so this click must come after that.
    numberFragment.onDeleteClick(view);
  }

  /**
   * finish activity.
   *
   * @param view the back state.
   */
  public void onHomebackClick(View view) {
    finish();
  }

  /**
   * start a web view about the product.
   *
   * @param view the click event trigger.
   */
  public void onLinkClick(View view) {
    Intent webIntent = new Intent(appContext, WebViewActivity.class);
    webIntent.putExtra("com.daltadex.button.weburl", "http://www.vendor.example/");
    webIntent.putExtra("com.daltadex.button.title", ResourcesLibrary.getString(
        BindHintActivity.this, R.string.learn_about_product));
    startActivity(webIntent);
  }

  /**
   * jump to the network bind site.
   *
   * @param view the click event trigger.
   */
  public void onNetworkBindClick(View view) {
    // fromNetwork is set to false here even though this path opens the authorization code input.
    fromNetwork = false;
    FragmentTransaction transition = fragmentManager.beginTransaction();
    // Asks for a code of 6 digits.
    numberFragment = new NumberFragment(R.string.input_authen_code, 6);
    // add listeners.
    numberFragment.setNumberListener(new BindHintAuthListener(this));
    numberFragment.setCallback(new BindHintBackPressListener(this));
    currentFragment = numberFragment;

    transition.add(R.id.root_container, numberFragment, "number");
    transition.addToBackStack("number");
    transition.commitAllowingStateLoss();
  }

  /**
   * override this handler to give it to fragment.
   *
   * @param view the number info.
   */
  public void onNumberClick(View view) {
    numberFragment.onNumberClick(view);
  }

  /**
   * jump into the searching screen.
   *
   * @param view the click view.
   */
  public void onStartBindClick(View view) {
    Intent intent = new Intent(appContext, BindActivity.class);
    intent.putExtra("dog_id", dogId);
    startActivityForResult(intent, 1);
  }
}
