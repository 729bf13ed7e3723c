/*
 * Runs the entry login screen. If a user is already logged in, it redirects at once to
 * GenderActivity or to the main activity, forwarding any push message extra. Otherwise it shows
 * three background pages in a pager with a page indicator and the login buttons. It then drives
 * later steps by sending numbered messages to LoginHandler. A Xiaomi authorization result delivers
 * a code that is stored and signalled with message 4. The static flags progressDismissable and
 * loginSucceeded are read across activity instances and by the handler.
 */
package com.daltadex.button.firstrun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltadex.button.MainFragment;
import com.daltadex.button.MainViewPager;
import com.daltadex.button.PageScrollListener;
import com.daltadex.button.R;
import com.daltadex.button.about.AppUpdater;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.support.NotificationHelper;
import com.daltadex.button.support.RandomBytes;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.button.support.ToastHelper;
import com.daltadex.button.widget.CirclePageIndicator;
import com.daltadex.button.widget.ProgressFragment;
import com.daltadex.library.utils.ChineseLibrary;
import com.daltadex.library.utils.MiuiLibrary;
import com.xiaomi.account.openauth.AuthorizeActivity;

import java.util.ArrayList;

public class LoginActivity extends FragmentActivity implements PageScrollListener{

	private MainViewPager viewPager;
	ArrayList<MainFragment> fragments;
	CirclePageIndicator pageIndicator;
	LinearLayout miLoginButton;
	LinearLayout wxLoginButton;
	private ImageView logoImage;
	private TextView loginButtonText;
	/**
	 * The authorization code is set by processAuthCode and read by loginWithCode, so it is null
	 * until an authorization result arrives.
	 */
	private String authCode;
	// request codes for access authorization
	public static int loginRequestCode = 10001;
	public static int xiaomiRequestCode = 10002;
	LoginManager loginHelper;
	/**
	 * indicate whether the progress fragment is dismiss-able *
	 **/
	public static boolean progressDismissable = true;
	/** Set once a login has succeeded, so a pending timeout (message 8) shows no retry tip. */
	public static boolean loginSucceeded;
	int mode;
	/**
	 * While true, the back key is swallowed by onBackPressed.
	 */
	boolean backBlocked;
	String userId;
	String serviceToken;
	String sessionToken;
	// push registration: the MiPush regId, the alias set from it and the topic subscribed last
	String regId;
	String miAlias;
	String topic;
	int scrollState;
	Handler handler = new LoginHandler(this);
	private View.OnClickListener loginClickListener = new LoginClickListener(this);
	private View.OnClickListener miLoginClickListener = new LoginButtonClickListener(this);
	/**
	 * Stays null until showProgressFragment runs, and dismissFragment does nothing before then.
	 */
	private FragmentManager fragmentManager;


	private void initViews() {
		viewPager = (MainViewPager) findViewById(R.id.viewpager);
		miLoginButton = (LinearLayout) findViewById(R.id.mi_login);
		wxLoginButton = (LinearLayout) findViewById(R.id.wx_login);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator_sport);

		this.fragments = new ArrayList<MainFragment>();
		LoginBGFragment loginBgFragment1 = new LoginBGFragment(1);
		LoginBGFragment loginBgFragment2 = new LoginBGFragment(2);
		LoginBGFragment loginBgFragment3 = new LoginBGFragment(3);
		fragments.add(loginBgFragment1);
		fragments.add(loginBgFragment2);
		fragments.add(loginBgFragment3);
		viewPager.setAdapter(new LoginPagerAdapter(this, getSupportFragmentManager(), fragments));
		viewPager.setMyViewPagerListener(this);
		viewPager.setCurrentItem(0, false);
		viewPager.setOnPageChangeListener(new LoginPageChangeListener(this));
		pageIndicator.setViewPager(viewPager);

		miLoginButton.setOnClickListener(miLoginClickListener);
		wxLoginButton.setOnClickListener(loginClickListener);

		logoImage = (ImageView) findViewById(R.id.ic_logo);
		loginButtonText = (TextView) findViewById(R.id.login_btn);
		// In a Chinese locale the button shows the Xiaomi login text and logo. In any other locale
		// it shows the email login text and logo.
		if (ChineseLibrary.isZh(getApplicationContext())){
			loginButtonText.setText(R.string.login);
			logoImage.setImageResource(R.drawable.ic_mi_logo);
		}else {
			loginButtonText.setText(R.string.email_login_title);
			logoImage.setImageResource(R.drawable.ic_email_logo);
		}
	}

	private void processAuthCode(Bundle bundle) {
		authCode = bundle.getString("code");
		ServerLogger.i("process mCode");
		// Only the code is stored here. The next step is left to the handler through message 4.
		handler.sendEmptyMessage(4);
	}

	public static void setProgressDismissable(boolean dismissable) {
		LoginActivity.progressDismissable = dismissable;
	}

	final int getCurrentPage() {
		return this.viewPager.getCurrentItem();
	}

	final void startXiaomiAuth() {
		Bundle params = new Bundle();
		// The authorization result returns to onActivityResult under xiaomiRequestCode.
		com.xiaomi.account.openauth.d.a(this, AppConstants.APP_ID, "http://www.vendor.example/servicelogin/login_service.rb", params, xiaomiRequestCode);
	}

	final void showProgressFragment() {
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// The fragment is tagged "progress" so dismissFragment can find it. It is also added to
		// the back stack.
		ft.add(R.id.root_container, new ProgressFragment(), "progress");
		ft.addToBackStack("progress");
		ft.commit();
	}

	/**
	 * Does nothing when no progress fragment was ever shown or none is currently attached.
	 */
	final void dismissFragment() {
		if (fragmentManager != null) {
			ProgressFragment fragment = (ProgressFragment) fragmentManager.findFragmentByTag("progress");
			if (fragment != null) {
				fragment.dismissProgress();
			}
		}
	}

	final void showLoginError() {
		ToastHelper.getInstance().show(R.string.login_error, Toast.LENGTH_LONG);
	}

	final void loginWithCode() {
		loginHelper.setLoginCallback(new LoginResultListener(this));
		loginHelper.loginWithCode(authCode);
	}

	final void checkAppUpdate() {
		AppUpdater updater = new AppUpdater();
		updater.setCallback(new AboutDialogListener(this));
		updater.checkUpdate();
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * This overload lets a layout onClick attribute dismiss the progress fragment.
	 */
	public void dismissFragment(View v){
		dismissFragment();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with no data intent is ignored entirely, including the cancel cleanup below.
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (xiaomiRequestCode == requestCode) {
				if (AuthorizeActivity.a == resultCode) {
					ServerLogger.i("Code Success");
					processAuthCode(bundle);
				} else if (AuthorizeActivity.b == resultCode) {
					ServerLogger.i("Code Failed");
				} else {
					ServerLogger.i("Code, do nothing");
					handler.removeMessages(8);
					progressDismissable = true;
					dismissFragment();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (!backBlocked) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context appContext = getApplicationContext();
		LoginManager manager = LoginManager.getInstance();
		if (manager.isLoggedIn()) {
			Intent redirectIntent;
			if (manager.getDogConfigured() == 0) {
				// if user has not configured dog yet. Redirect to configure
				// dog
				redirectIntent = new Intent(appContext, GenderActivity.class);
			} else {
				redirectIntent = new Intent(appContext, RandomBytes.mainActivityClass);
			}
			// The redirect clears the task so this screen is not left under the next one.
			redirectIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// A push message attached to this launch is passed on to the redirect target, and the
			// transition animation is then suppressed.
			com.xiaomi.mipush.sdk.g msg = (com.xiaomi.mipush.sdk.g) getIntent().getSerializableExtra("key_message");
			if (msg != null) {
				redirectIntent.putExtra("key_message", msg);
				ServerLogger.i("in UnLoginActivity, message = " + msg.toString());
				redirectIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			} else {
				ServerLogger.i("in UnLoginActivity, message = null");
			}
			startActivity(redirectIntent);
			finish();
		} else {
			setContentView(R.layout.activity_login_2);
			initViews();
			MiuiLibrary.adaptToMiui(findViewById(R.id.status_bar_padding), getWindow());
			// Message 6 is sent on every unlogged start. Message 10 is sent only when
			// flag_repeatLogin is set, and message 11 is sent one second later.
			handler.sendEmptyMessage(6);
			NotificationHelper.getInstance().cancelAll();
			if (getIntent().getBooleanExtra("flag_repeatLogin", false)) {
				handler.sendEmptyMessage(10);
			}
			handler.sendEmptyMessageDelayed(11, 1000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume sends message 9. If the progress view must stay, any pending message 8 is
		// replaced by a new one due in 20 seconds, so only one is ever queued.
		handler.sendEmptyMessage(9);
		if (progressDismissable) {
			dismissFragment();
		} else {
			handler.removeMessages(8);
			handler.sendEmptyMessageDelayed(8, 20000);
		}

	}
}
