/*
 * Base activity that ties every screen to login state. onCreate either finishes the activity or
 * runs the four abstract setup steps in a fixed order: layout, views, data, listeners. Subclasses
 * rely on that order; for example, findViews can only find views after setupLayout has set the
 * content. onResume checks the login state again.
 */
package com.daltadex.button;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.daltadex.button.account.LoginManager;

public abstract class DaltadexActivity extends FragmentActivity {

    public Context appContext;
    private Activity activity;

    abstract protected void setupLayout();
    abstract protected void findViews();
    abstract protected void initData();
    abstract protected void bindListeners();

    public Activity getActivity() {
        return activity;
    }

    /**
     * Returns true when the user is not logged in, after asking LoginManager to log out and
     * redirect. The redirect is told whether this counts as a repeat login.
     */
    private boolean checkAuthState() {
        LoginManager loginManager = LoginManager.getInstance();
        if (loginManager.isLoggedIn())
            return false;

        loginManager.logoutAndRedirect(loginManager.isRepeatLogin());
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // On failed auth the setup steps are skipped, so a subclass never initializes without a
        // session.
        if (checkAuthState()) {
            finish();
        }
        else {
            appContext = this.getApplicationContext();
            setupLayout();
            findViews();
            initData();
            bindListeners();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The result is ignored here, so the activity stays open after the redirect.
        checkAuthState();
    }
}
