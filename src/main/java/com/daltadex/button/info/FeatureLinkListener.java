/*
 * Reacts to a dog feature lookup in one of two ways. If the feature has a link, it opens
 * WebViewActivity on that link, passing the title, subtitle, bg and tx values given at
 * construction. If the link is empty, it shows a toast instead. Every outcome, including an error,
 * clears the activity's baiduRequested flag.
 */
package com.daltadex.button.info;

import android.content.Intent;
import android.widget.Toast;

import com.daltadex.button.R;
import com.daltadex.library.utils.StringLibrary;

class FeatureLinkListener implements
		com.daltadex.button.model.DogFeatureCallback {
	final DogSettingActivity activity;
	private final String title;
	private final String subtitle;
	private final int bg;
	private final int tx;
	FeatureLinkListener(DogSettingActivity activity,String title, String subtitle, int bg,
			int tx) {
		this.activity = activity;
		this.title = title;
		this.subtitle = subtitle;
		this.bg = bg;
		this.tx = tx;
	}

	@Override
	public void onFeatureLoaded(com.daltadex.button.model.DogFeatureModel model) {
		String url = model.getLink();
		if (!StringLibrary.isEmpty(url)) {
			// The extras use fully qualified string keys; the bg and tx ints travel under the
			// background and textcolor keys.
			Intent intent = new Intent(activity.appContext,
					com.daltadex.button.WebViewActivity.class);
			intent.putExtra(
					"com.daltadex.button.weburl", url);
			intent.putExtra(
					"com.daltadex.button.title", title);
			intent.putExtra(
					"com.daltadex.button.subtitle", subtitle);
			intent.putExtra(
					"com.daltadex.button.background", bg);
			intent.putExtra(
					"com.daltadex.button.textcolor", tx);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity.appContext,
					R.string.no_baike_data,
					Toast.LENGTH_SHORT).show();
		}
		// This flag is cleared here and in onFeatureError, so it never stays set after either
		// callback.
		activity.baiduRequested = false;
	}

	@Override
	public void onFeatureError(String message) {
		activity.baiduRequested = false;
	}
}
