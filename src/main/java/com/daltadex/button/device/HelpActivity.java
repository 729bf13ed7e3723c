/*
 * A static help screen that inflates its layout, pads the status bar through MiuiLibrary and
 * closes when onHomebackClick is called.
 */
package com.daltadex.button.device;

import android.view.View;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.library.utils.MiuiLibrary;

public class HelpActivity extends DaltadexActivity {

	private View statusBarPadding;

    @Override
    protected void setupLayout() {
        setContentView(R.layout.help_activity);
    }

    @Override
    protected void findViews() {
        statusBarPadding = findViewById(R.id.status_bar_padding);
    }

	@Override
	protected void initData() {
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
	}

	@Override
	protected void bindListeners() {
	}

	public void onHomebackClick(View view) {
		finish();
	}
}
