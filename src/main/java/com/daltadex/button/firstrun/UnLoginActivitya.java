/*
 * Runs the sign-in screen. On creation a user who is already signed in is sent on to the gender
 * screen or the main screen, and this activity finishes. Otherwise the layout is shown and
 * numbered messages are queued on an UnLoginHandler that drives the rest of the flow. The login
 * buttons, onActivityResult and onResume all post to that handler and set the static
 * dismissOnResume flag. That flag decides whether a resume hides the progress fragment at once or
 * schedules message 8 twenty seconds later. Progress is shown by a fragment tagged "progress",
 * which showProgressFragment adds and dismissFragment looks up.
 */
package com.daltadex.button.firstrun;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltadex.button.R;
import com.daltadex.button.WebViewActivity;
import com.daltadex.button.data.AppPrefs;
import com.daltadex.button.util.DeviceUtils;
import com.daltadex.button.util.Logger;
import com.daltadex.button.util.NotificationHelper;
import com.daltadex.button.upgrade.UpgradeChecker;
import com.daltadex.button.widget.ProgressFragment;
import com.daltadex.library.utils.ChineseLibrary;
import com.daltadex.library.utils.MiuiLibrary;
import com.daltadex.library.utils.ResourcesLibrary;
import com.xiaomi.account.openauth.AuthorizeActivity;
import com.xiaomi.account.openauth.g;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class UnLoginActivitya extends FragmentActivity {

    /**
     * Request codes that onActivityResult compares against. A result comes back under whatever
     * value was passed when the other screen was opened, and startAuthorize passes
     * CODE_REQUEST_CODE, so both ends read the same field.
     */
    public static int TOKEN_REQUEST_CODE = 10001;
    public static int CODE_REQUEST_CODE = 10002;
    /**
     * While true, onBackPressed ignores the back key, including popping the progress fragment off
     * the back stack.
     */
    boolean loginInProgress;
    private WebView loginWebView;
    /**
     * Holds this activity. Every step of the flow below is sent to it as an empty message
     * identified only by its number.
     */
    Handler handler = new UnLoginHandler(this);
    TextView loginTitle;
    TextView loginTitleInfo;
    View loginPart2;
    Button loginButton;
    View wxLoginButton;
    private TextView ulaInfo;
    private ImageView logoImage;

    private String authCode;
    /**
     * Static, so it is shared by every instance of this activity. It is false while an external
     * login is running; onResume then schedules message 8 instead of hiding progress.
     */
    static boolean dismissOnResume = true;
    String redirectState;
    String sessionState;

    String accessToken;
    String macKey;
    String macAlgorithm;
    AppPrefs accountManager;
    String pendingAction;
    /**
     * Stays null until showProgressFragment runs, and dismissFragment does nothing before that.
     */
    private FragmentManager fragmentManager;

    /**
     * Copies the three token fields out of the result extras. A missing key leaves its field null.
     */
    private void saveAuthInfo(Bundle bundle) {
        accessToken = bundle.getString("access_token");
        macKey = bundle.getString("mac_key");
        macAlgorithm = bundle.getString("mac_algorithm");
    }

    private void initViews() {
        loginTitle = (TextView) findViewById(R.id.login_title);
        loginTitleInfo = (TextView) findViewById(R.id.login_title_info);
        loginPart2 = findViewById(R.id.login_part2);
        loginWebView = (WebView) findViewById(R.id.login_webview);
        ulaInfo = (TextView) findViewById(R.id.login_info_ula);
        loginButton = (Button) findViewById(R.id.login_btn);
        wxLoginButton = findViewById(R.id.register_btn);
        logoImage = (ImageView)findViewById(R.id.ic_logo);
        ulaInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Uses the same locale test as onLoginBtnClick, so the label and logo match what the
        // button will do: account login for Chinese, email login otherwise.
        if (ChineseLibrary.isZh(getApplicationContext())) {
            loginButton.setText(R.string.login);
            logoImage.setImageResource(R.drawable.ic_mi_logo);
        }else {
            loginButton.setText(R.string.email_login_title);
            logoImage.setImageResource(R.drawable.ic_email_logo);
        }
    }


    /**
     * Message 4 hands the flow back to the handler. The code is stored first so that it is already
     * set when the message is handled.
     */
    private void saveAuthCode(Bundle bundle) {
        authCode = bundle.getString("code");
        Logger.i("process mCode");
        handler.sendEmptyMessage(4);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that carry no Intent are ignored completely, so nothing is reset for them.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (TOKEN_REQUEST_CODE == requestCode) {
                // Result code AuthorizeActivity.a stores the token fields and then starts a
                // TokenFetchTask. Any other result code is only logged.
                if (resultCode == AuthorizeActivity.a) {
                    Logger.i("Token Success");
                    // 保存用户获取的信息
                    saveAuthInfo(bundle);
                    fetchAccessInfo();

                } else if (resultCode == AuthorizeActivity.b) {
                    Logger.i("Token Failed");
                } else {
                    Logger.i("Token, do nothing");
                }
            } else if (CODE_REQUEST_CODE == requestCode) {
                if (AuthorizeActivity.a == resultCode) {
                    Logger.i("Code Success");
                    // 保存用户获取的信息
                    saveAuthCode(bundle);
                } else if (AuthorizeActivity.b == resultCode) {
                    Logger.i("Code Failed");
                } else {
                    Logger.i("Code, do nothing");
                    // For a result code other than a or b, the pending message 8 is cancelled.
                    // dismissOnResume is set back to true and progress is hidden, so this resume
                    // and later ones behave as if no login were running.
                    handler.removeMessages(8);
                    dismissOnResume = true;
                    dismissFragment();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!loginInProgress) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Context context = getApplicationContext();
        final AppPrefs tmAppPrefs = AppPrefs.getInstance();

        // Users who are already signed in skip this screen. A gender of 0 sends them to
        // GenderActivity first, and any other value sends them to the main activity class held by
        // DeviceUtils.
        if (tmAppPrefs.isLoggedIn()) {
            Intent intent;
            if (tmAppPrefs.getGender() == 0) {
                intent = new Intent(context, GenderActivity.class);
            } else {
                intent = new Intent(context, DeviceUtils.mainActivityClass);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // A push message handed to this activity is forwarded under the same key, and in that
            // case the switch is made without animation.
            MiPushMessage message = (MiPushMessage) getIntent().getSerializableExtra("key_message");
            if (message != null) {
                intent.putExtra("key_message", message);
                Logger.i("in UnLoginActivity, message = " + message.toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            } else {
                Logger.i("in UnLoginActivity, message = null");
            }
            startActivity(intent);
            finish();
            // Returning here skips inflating the layout and queuing handler messages for an
            // activity that is already finishing.
            return;
        }
        setContentView(R.layout.activity_login);
        initViews();
        MiuiLibrary.adaptToMiui(this.findViewById(R.id.status_bar_padding), this.getWindow());

        // Messages 1 and 6 are queued in that order. Message 10 is queued only when the intent
        // carries flag_repeatLogin, and message 11 follows one second later.
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessage(6);
        NotificationHelper.getInstance().cancelAll();
        Intent intent = getIntent();
        boolean repeatLogin = intent.getBooleanExtra("flag_repeatLogin", false);
        if (repeatLogin) {
            handler.sendEmptyMessage(10);
        }
        handler.sendEmptyMessageDelayed(11, 1000);
    }

    public void dismissFragment(View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    /**
     * In a Chinese locale this disables the button, sends message 5 and cancels any pending
     * message 8. It clears dismissOnResume so the next resume keeps progress shown, then posts
     * DelayedLoginTask on the button after 1000 ms. Other locales open EmailLoginActivity.
     */
    public void onLoginBtnClick(View v) {
        if (ChineseLibrary.isZh(getApplicationContext())) {
            loginButton.setEnabled(false);
            handler.sendEmptyMessage(5);
            handler.removeMessages(8);
            dismissOnResume = false;
            loginButton.postDelayed(new DelayedLoginTask(this), 1000L);
        } else {
            startActivity(new Intent(getApplicationContext(), EmailLoginActivity.class));
        }
    }

    public void onLoginInfoUla(View v) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // Opens the agreement page in WebViewActivity, passing the URL and the localized title
        // under package-qualified extra keys.
        intent.putExtra("com.daltadex.button.weburl", "http://www.vendor.example/ula.html");
        intent.putExtra("com.daltadex.button.title", ResourcesLibrary.getString(this, R.string.ula));
        startActivity(intent);
    }

    private void fetchAccessInfo() {
        new TokenFetchTask(this).execute();
    }

    /**
     * Uses the authCode stored by saveAuthCode. The callback is registered before login is called,
     * so it is in place when the result arrives.
     */
    final void loginWithCode() {
        accountManager.setLoginCallback(new LoginCodeCallback(this));
        accountManager.login(authCode);
    }

    final void checkUpgrade() {
        UpgradeChecker upgradeChecker = new UpgradeChecker();
        // The result is delivered to an UpgradeCallback that holds this activity.
        upgradeChecker.setCallback(new UpgradeCallback(this));
        upgradeChecker.check();
    }


    final void showLoginError() {
        Toast.makeText(UnLoginActivitya.this, R.string.login_error, Toast.LENGTH_LONG).show();
    }

    final void setupWebView() {
        loginWebView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = loginWebView.getSettings();
        // On API 19 and above, the page is fitted to the view width through wide viewport plus
        // overview mode. Older versions instead disable zoom and use the single-column layout. The
        // content is a GIF bundled in the assets folder.
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
        } else {
            settings.setSupportZoom(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        loginWebView.loadUrl("file:///android_asset/startup.gif");
        loginWebView.setWebViewClient(new LoginPageClient(this));
    }

    final void startFadeInAnimation() {
        // Animates from 0.0 to 1.0 over 600 ms and passes each frame's value to
        // FadeUpdateListener. With the default accelerate-decelerate interpolator the value is 0.5
        // at 300 ms.
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
        va.addUpdateListener(new FadeUpdateListener(this));
        va.setDuration(600L);
        va.start();
    }

    /**
     * Finds the fragment by the tag that showProgressFragment uses. Nothing happens if that
     * fragment was never added or has already been removed.
     */
    final void dismissFragment() {
        if (UnLoginActivitya.this.fragmentManager != null) {
            ProgressFragment loader = (ProgressFragment) UnLoginActivitya.this.fragmentManager.findFragmentByTag("progress");
            if (loader != null) {
                loader.dismissProgress();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Message 9 is sent on every resume. While an external login runs, message 8 is scheduled
        // 20000 ms later; the login buttons and the fallback branch of onActivityResult cancel it
        // with removeMessages(8).
        handler.sendEmptyMessage(9);
        if(dismissOnResume){
            dismissFragment();
        }else {
            handler.sendEmptyMessageDelayed(8, 20000);
        }
    }

    final void startAuthorize() {
        Bundle bundle = new Bundle();
        // Passes CODE_REQUEST_CODE to g.a together with the app id and the redirect URL. A result
        // returned under that code reaches the code branch of onActivityResult.
        g.a(UnLoginActivitya.this, AuthConfig.appId, "http://www.vendor.example/servicelogin/login_service.rb", bundle, CODE_REQUEST_CODE);
    }

    final void showProgressFragment() {
        // Keeps the manager in a field so that dismissFragment can work. The fragment goes into
        // root_container and onto the back stack, so back can pop it unless loginInProgress blocks
        // the key.
        UnLoginActivitya.this.fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = UnLoginActivitya.this.fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.root_container, new ProgressFragment(), "progress");
        fragmentTransaction.addToBackStack("progress");
        fragmentTransaction.commit();
    }

    public void onWxLoginBtnClick(View view) {
        // Follows the same sequence as the Chinese-locale login button, except that WxLoginThread
        // starts right away instead of after a 1000 ms delay.
        this.wxLoginButton.setEnabled(false);
        handler.sendEmptyMessage(5);
        handler.removeMessages(8);
        dismissOnResume = false;
        new WxLoginThread(this).start();
    }
}
