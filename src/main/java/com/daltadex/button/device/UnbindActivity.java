/*
 * A confirmation screen for unbinding a device. Choosing the first bottom-bar item queues handler
 * messages that show a progress fragment. One second later they unbind the device named by the
 * intent's device_id and close the screen with result 1. The second item just closes the screen.
 */
package com.daltadex.button.device;

import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.widget.DimPanelBottomBar;
import com.daltadex.button.widget.ProgressFragment;
import com.daltadex.library.utils.MiuiLibrary;

public class UnbindActivity extends DaltadexActivity {

	private View statusBarPadding;
	private DimPanelBottomBar bottomBar;
	
	Handler handler = new UnbindHandler(this);
	
    @Override
    protected void setupLayout() {
        setContentView(R.layout.activity_unbind);
    }

    @Override
    protected void findViews() {
        statusBarPadding  = findViewById(R.id.status_bar_padding);
        bottomBar = (DimPanelBottomBar) findViewById(R.id.unbind_bottombar);
    }

	@Override
	protected void initData() {
		MiuiLibrary.adaptToMiui(statusBarPadding, getWindow());
	}

	@Override
	protected void bindListeners() {
		bottomBar.setOnItemClickListener(new UnbindBottomBarListener(UnbindActivity.this));
	}
	
	final void showProgress() {
		ProgressFragment progressFragment = new ProgressFragment(R.string.unbind_progress_tips);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Added to the back stack under "progress", so the back key dismisses it.
		transaction.add(R.id.root_container, progressFragment, "progress");
		transaction.addToBackStack("progress");
		transaction.commit();
	}
	
	final void unbindDevice() {
    	// Without the extra the id is 0, and that 0 is passed to unbind unchanged.
    	long deviceId = getIntent().getLongExtra("device_id", 0);
		DeviceManager.getInstance().unbind(deviceId);
	}

	final void finishUnbind() {
		// Result 1 tells the caller an unbind took place; closing through onHomebackClick sets no
		// result.
		setResult(1);
		finish();
	}

	public void onHomebackClick(View view) {
		finish();
	}
}
