/*
 * Base class for the main pager's pages. createView inflates the layout and runs setupLayout,
 * findViews and initData only while rootView is null. Later calls reuse the same view after
 * detaching it from any old parent. onCreate caches the app context, host activity and window
 * before any view is made. The hooks for page shown, dismiss and touch do nothing unless
 * overridden.
 */
package com.daltadex.button;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class MainFragment extends Fragment {

    public FragmentActivity hostActivity;
    protected Window window;
    public Context appContext;

    protected View createView(LayoutInflater inflater, ViewGroup container, int resourceId) {
        // rootView survives view recreation while the fragment lives; onDestroy clears it so the
        // next creation inflates again.
        if (rootView == null) {
            rootView = inflater.inflate(resourceId, container, false);
            setupLayout();
            findViews();
            initData();
        }


        ViewGroup parent = (ViewGroup) rootView.getParent();

        // A View can have only one parent, so the old parent is emptied before the view is
        // returned. This removes all of that parent's children, not only rootView.
        if (parent != null)
            parent.removeAllViewsInLayout();

        return rootView;
    }

    abstract protected void setupLayout();
    abstract protected void findViews();
    abstract protected void initData();

    public View rootView;

    /**
     * Called when the pager shows this page; pages override onPageShown.
     */
    public void onVisible() {
        onPageShown();
    }

    public void onPageShown() {}
    public void handleDismiss(View view) {
    }

    public boolean dispatchTouch(MotionEvent ev) {
        // Returning false lets MainActivity continue normal touch dispatch.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = MainApplication.getAppContext();
        hostActivity = getActivity();
        window = hostActivity.getWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView = null;
    }
}
