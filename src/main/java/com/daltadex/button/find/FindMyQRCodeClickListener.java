/*
 * Click handler that starts MyQRCodeActivity, with the Intent built from the fragment's appContext
 * and started by the fragment.
 */
package com.daltadex.button.find;

import android.content.Intent;
import android.view.View;

class FindMyQRCodeClickListener implements View.OnClickListener {

	final FindFragment fragment;
	
	FindMyQRCodeClickListener(FindFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.appContext, MyQRCodeActivity.class);
		fragment.startActivity(intent);	
	}
	
}
