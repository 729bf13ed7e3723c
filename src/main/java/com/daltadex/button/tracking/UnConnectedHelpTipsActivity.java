/*
 * Help screen listing connection error topics. On creation it adjusts the status bar area, binds
 * the views and hides the four info blocks. It then fills each block with a title and a tip from
 * string resources and shows it. Views are looked up right after super.onCreate, so the content
 * view must already be set by then.
 */
package com.daltadex.button.tracking;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltadex.button.R;
import com.daltadex.button.device.HelpActivity;
import com.daltadex.library.utils.MiuiLibrary;

public class UnConnectedHelpTipsActivity extends HelpActivity{
	
	/**
	 * Every view reference starts null and is assigned in bindViews, which must run before
	 * fillErrorInfo.
	 */
	private LinearLayout helpLayout = null;
	private TextView homeBackText = null;
	private LinearLayout info0Layout = null;
	private LinearLayout info1Layout = null;
	private LinearLayout info2Layout = null;
	private LinearLayout info3Layout = null;
	private TextView info0Title = null;
	private TextView info1Title = null;
	private TextView info2Title = null;
	private TextView info3Title = null;
	private TextView info0Text = null;
	private TextView info1Text = null;
	private TextView info2Text = null;
	private TextView info3Text = null;
	
	/**
	 * Shows all four blocks that bindViews hid. Titles 0, 1 and 3 get a trailing colon; title 2 is
	 * used as is.
	 */
	private void fillErrorInfo() {
		info0Layout.setVisibility(View.VISIBLE);
		info0Title.setText(getResources().getString(R.string.tracking_err_no_host) + ":");
		info0Text.setText(getResources().getString(R.string.tracking_err_no_host_tip));
		
        info1Layout.setVisibility(View.VISIBLE);
        info1Title.setText(getResources().getString(R.string.tracking_err_auth_timeout) + ":");
        info1Text.setText(getResources().getString(R.string.tracking_err_auth_timeout_tip));
        
        info2Layout.setVisibility(View.VISIBLE);
        info2Title.setText(getResources().getString(R.string.tracking_err_agps));
        info2Text.setText(getResources().getString(R.string.tracking_err_agps_tip));
        
        info3Layout.setVisibility(View.VISIBLE);
        info3Title.setText(getResources().getString(R.string.tracking_state_disconnect_dog) + ":");
        info3Text.setText(getResources().getString(R.string.tracking_state_disconnect_dog_tip));
	}
	
	/**
	 * Sets the orange background and the error page title, and hides each info block until
	 * fillErrorInfo fills it.
	 */
	private void bindViews() {
		helpLayout = (LinearLayout) findViewById(R.id.help_act);
		helpLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_orange));
        homeBackText = (TextView) findViewById(R.id.home_back);
        homeBackText.setText(getResources().getString(R.string.error_page_title));
        info0Layout  = (LinearLayout) findViewById(R.id.help_info_0);
        info0Layout.setVisibility(View.GONE);
        info1Layout  = (LinearLayout) findViewById(R.id.help_info_1);
        info1Layout.setVisibility(View.GONE);
        info2Layout  = (LinearLayout) findViewById(R.id.help_info_2);
        info2Layout.setVisibility(View.GONE);
        info3Layout  = (LinearLayout) findViewById(R.id.help_info_3);
        info3Layout.setVisibility(View.GONE);
        info0Title = (TextView) findViewById(R.id.info_0_title);
        info1Title = (TextView) findViewById(R.id.info_1_title);
        info2Title = (TextView) findViewById(R.id.info_2_title);
        info3Title = (TextView) findViewById(R.id.info_3_title);
        info0Text = (TextView) findViewById(R.id.info_0_text);
        info1Text = (TextView) findViewById(R.id.info_1_text);
        info2Text = (TextView) findViewById(R.id.info_2_text);
        info3Text = (TextView) findViewById(R.id.info_3_text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The status_bar_padding view and the window go to a library helper before any view is
		// bound.
		MiuiLibrary.adaptToMiui(this.findViewById(R.id.status_bar_padding), getWindow());
		bindViews();
		fillErrorInfo();
	}
	
	/**
	 * Finishes this screen, returning to the activity that started it.
	 */
	@Override
    public void onHomebackClick(View view) {
    	finish();
    }

}
