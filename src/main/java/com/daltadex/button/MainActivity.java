/*
 * Main tabbed screen: a three-page pager with tab labels, a root background color that follows the
 * visible page, and a dog selector icon with a popup. It follows DaltadexActivity's setup order.
 * setupLayout sets the content and starts Bluetooth, and findViews collects the tabs, pager and
 * icon. initData registers ActivityHandler for events 2 to 5, builds the pages and popup, and
 * picks the current dog. Touches, activity results and dismiss calls go to the fragment at the
 * pager's current position.
 */
package com.daltadex.button;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltadex.button.account.LoginManager;
import com.daltadex.button.about.AppUpdater;
import com.daltadex.button.bt.BluetoothManager;
import com.daltadex.button.device2.CommandSender;
import com.daltadex.button.device.FirmwareChecker;
import com.daltadex.button.find.FindFragment;
import com.daltadex.button.info.MeFragment;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogManager;
import com.daltadex.button.sports.RenderColorProvider;
import com.daltadex.button.sports.SportFragment;
import com.daltadex.button.support.ColorBlender;
import com.daltadex.library.utils.MiuiLibrary;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends DaltadexActivity implements PageScrollListener {

    //TAB view supported colors
    private int defaultTabColor;

    int scrollState;

    /**
     * Set in initData only when a current dog exists and DeviceManager has a current device.
     * ActivityHandler writes battery readings into it.
     */
    DeviceModel device;

    ImageView dogSelectIcon;

    /**
     * While true, dispatchTouchEvent skips the current fragment's touch hook and
     * DogSelectClickListener ignores taps.
     */
    boolean touchLocked;

    List<TextView> guideTextViews;

    ArrayList<MainFragment> fragments;
    /**
     * While true, the back key does nothing.
     */
    boolean backPressBlocked;

    private View.OnClickListener menuClickListener = new DogSelectClickListener(this);
    private View statusBarPadding;


    MainViewPager viewPager;
    private Handler handler = new ActivityHandler(this);

    // dog menu
    LayoutInflater layoutInflater;
    LinearLayout popupContainer;

    PopupWindow dogSelectPopup;

    private FrameLayout rootContainer;

    /**
     * Ids of 0 or below only refresh the indicator. A positive id is saved, then event 3 with the
     * id in arg1 and event 1 are broadcast; the cast keeps only the low 32 bits of the id. This
     * activity's own handler is registered for event 3, so that event reloads the icon avatar now
     * that the id is current.
     */
    void selectDog(long dogId) {
        if (dogId > 0) {
            LoginManager.getInstance().saveCurrentDogId(dogId);
            EventCenter.sendEvent(3, (int) dogId);
            EventCenter.sendEvent(1);
        }

        refreshDogSelector();
    }

    /**
     * Pages that do not implement RenderColorProvider leave the root color as it was.
     */
    final void selectTab(int position) {
        highlightTab(position);
        Fragment fragment = fragments.get(position);
        if (fragment instanceof RenderColorProvider) {
            setRootColor(((RenderColorProvider) fragment).getRenderColor());
        }
    }

    public void setRootColor(int color) {
        rootContainer.setBackgroundColor(color);
    }

    /**
     * While swiping between page position and position + 1, the two pages' colors are blended by
     * positionOffset, which runs from 0 at the left page toward 1 at the right. Pages that do not
     * implement RenderColorProvider use defaultTabColor. At an offset of exactly 0 nothing changes
     * and position + 1 is never read, which matters when the last page is settled.
     */
    private void blendTabColor(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset != 0) {
            Fragment leftFragment = fragments.get(position);
            Fragment rightFragment = fragments.get(position + 1);
            int leftColor = leftFragment instanceof RenderColorProvider ?
                    ((RenderColorProvider) leftFragment).getRenderColor() : defaultTabColor;
            int rightColor = rightFragment instanceof RenderColorProvider ?
                    ((RenderColorProvider) rightFragment).getRenderColor() : defaultTabColor;
            setRootColor(ColorBlender.blendColor(leftColor, rightColor, positionOffset));
        }
    }

    @Override
    protected void setupLayout() {
        setContentView(R.layout.activity_main);

        // Bluetooth is initialized with the application context before any views are looked up.
        BluetoothManager btManager = BluetoothManager.getInstance(appContext);
        btManager.init(appContext);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The third argument passed is scrollState, not the pixel offset; blendTabColor does
        // not use it.
        blendTabColor(position, positionOffset, scrollState);
    }

    private void highlightTab(int position) {
        for (TextView guideTextView : guideTextViews) {
            // Every tab is dimmed to 0.3 alpha, then the chosen one goes to full. The position
            // must index one of the three labels.
            guideTextView.setAlpha(0.3f);
        }
        guideTextViews.get(position).setAlpha(1.0f);
    }

    @Override
    protected void findViews() {

        rootContainer = (FrameLayout) findViewById(R.id.root_container);

        statusBarPadding = findViewById(R.id.status_bar_padding);

        // Tabs
        guideTextViews = new ArrayList<TextView>();
        guideTextViews.add((TextView) findViewById(R.id.tv_guid2));
        guideTextViews.add((TextView) findViewById(R.id.tv_guid3));
        guideTextViews.add((TextView) findViewById(R.id.tv_guid4));
        viewPager = (MainViewPager) this.findViewById(R.id.viewpager);
        dogSelectIcon = (ImageView) findViewById(R.id.menu_dog_select);
    }

    final void refreshDogSelector() {
        List<DogInfoModel> dogs = DogManager.getInstance().loadDogs();
        View dogFrame = findViewById(R.id.ic_current_dog_select);
        //if no dog or one dog, no need to show it
        if (dogs.size() <= 1) {
            dogFrame.setVisibility(View.INVISIBLE);
        } else {
            dogFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        long currentDogId = LoginManager.getInstance().getCurrentDogId();

        // Registrations are keyed by the calling class, so a recreated MainActivity replaces the
        // earlier handler rather than adding another.
        EventCenter.registerHandler(2, handler);
        EventCenter.registerHandler(3, handler);
        EventCenter.registerHandler(4, handler);
        EventCenter.registerHandler(5, handler);

        MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());

        appContext = MainApplication.getAppContext();

        Resources resources = appContext.getResources();

        defaultTabColor = resources.getColor(R.color.sport_detail_main_color);
        fragments = new ArrayList<MainFragment>();
        SportFragment sportFragment = new SportFragment();
        MeFragment meFragment = new MeFragment();
        FindFragment findFragment = new FindFragment();
        // The insertion order fixes the pager positions: 0 is sport, 1 is find and 2 is me. It
        // must match the order of guideTextViews, which TabClickListener and highlightTab index by
        // position.
        fragments.add(sportFragment);
        fragments.add(findFragment);
        fragments.add(meFragment);

        MainPagerAdapter adapter = new MainPagerAdapter(this, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setMyViewPagerListener(this);
        viewPager.setCurrentItem(0, false);
        viewPager.setOnPageChangeListener(new MainPageChangeListener(this));

        // dog menu
        layoutInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupContainer = new LinearLayout(appContext);
        popupContainer.setOrientation(LinearLayout.VERTICAL);

        dogSelectPopup = new PopupWindow(popupContainer,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background drawable let a tap outside the popup
        // close it.
        dogSelectPopup.setFocusable(true);
        dogSelectPopup.setOutsideTouchable(true);
        dogSelectPopup.setBackgroundDrawable(new BitmapDrawable());

        // A stored id of 0 means no dog was chosen, so the first stored dog is used if any exists.
        if (currentDogId == 0) {
            List<DogInfoModel> dogs = DogManager.getInstance().loadDogs();
            if (dogs.size() > 0)
                currentDogId = dogs.get(0).getId();
        }
        // The mode request is sent only when a dog is selected and a current device exists.
        // CommandSender is given this activity's handler.
        if (currentDogId > 0) {
            selectDog(currentDogId);
            device = DeviceManager.getInstance().getCurrentDevice();
            if (device != null) {
                CommandSender sender = new CommandSender(handler);
                sender.requestMode(device.getId());
            }
        }
        else
            refreshDogSelector();

        // Matches the setCurrentItem(0) call above, so tab 0 starts highlighted.
        highlightTab(0);

        checkAppUpdate();
    }

    @Override
    protected void bindListeners() {

        for (int i = 0; i < guideTextViews.size(); i++) {
            guideTextViews.get(i).setOnClickListener(new TabClickListener(this, i));
        }
        dogSelectIcon.setOnClickListener(menuClickListener);
    }

    public void dismissFragment(View view) {
        fragments.get(getCurrentPosition()).handleDismiss(view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!touchLocked) {
            // When the fragment returns true, the event stops here and the pager and views never
            // see it.
            boolean handled = fragments.get(getCurrentPosition()).dispatchTouch(ev);
            if (handled)
                return handled;
        }
        return super.dispatchTouchEvent(ev);
    }

    final int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    public int getRootColor() {
        // Assumes the root background is a ColorDrawable, which is what setBackgroundColor
        // installs.
        return ((ColorDrawable) rootContainer.getBackground()).getColor();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the page that is visible now.
        fragments.get(getCurrentPosition()).onActivityResult(requestCode, resultCode, data);
    }

    final void checkFirmwareUpdate() {
        // The check runs only when a device is bound to the current dog. The callback holds the
        // checker so it can start the download itself.
        if (DeviceManager.getInstance().findByDogId(LoginManager.getInstance().getCurrentDogId()) != null) {
            FirmwareChecker fwUpgrader = new FirmwareChecker();
            fwUpgrader.setCallback(new FwUpgradeCallback(this, fwUpgrader));
            fwUpgrader.checkFirmware();
        }
    }

    private void checkAppUpdate() {
        AppUpdater appUpdater = new AppUpdater();
        appUpdater.setCallback(new LoginCallback(this));
        appUpdater.checkUpdate();
    }


    @Override
    public void onBackPressed() {
        if (!backPressBlocked)
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearAll drops every registration in the app, not only this activity's.
        EventCenter.clearAll();
        System.gc();
    }
}
