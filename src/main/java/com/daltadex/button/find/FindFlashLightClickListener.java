/*
 * Opens FlashLightActivity when the bound view is clicked, building the Intent from the fragment's
 * appContext and starting it through the fragment.
 */
package com.daltadex.button.find;

import android.content.Intent;
import android.view.View;

/**
 * 手电筒点击事件监听
 */
class FindFlashLightClickListener implements View.OnClickListener {
	
	final FindFragment fragment;
	
	FindFlashLightClickListener(FindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.appContext, FlashLightActivity.class);
		fragment.startActivity(intent);
	}
}
