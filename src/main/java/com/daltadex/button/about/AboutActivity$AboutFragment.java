/*
 * Builds the about page's content view: it shows the app version, hides the edit-password view
 * when ChineseLibrary.isZh reports true, and starts an update check whose answer returns through
 * AboutFragmentUpdateCallback into showUpdateState. The fragment writes the found view into the
 * activity's editPasswordView field. The callback writes the check result into the activity's
 * hasUpdate, updateDescription and forceUpdate fields, so the activity can later open the upgrade
 * dialog without checking again.
 */
package com.daltadex.button.about;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltadex.button.R;
import com.daltadex.button.support.RandomBytes;
import com.daltadex.library.utils.ChineseLibrary;
import com.daltadex.library.utils.ResourcesLibrary;

/**
 * Reaches into its activity's fields directly, so it must only be attached to an AboutActivity.
 */
public class AboutActivity$AboutFragment extends Fragment {
	/**
	 * Set by the one-argument constructor; when the framework recreates the fragment through the
	 * empty constructor it stays null until onCreateView takes the host activity.
	 */
	AboutActivity activity;
	TextView versionText;
	TextView updateLabel;

	public AboutActivity$AboutFragment() {
		this(null);
	}

	public AboutActivity$AboutFragment(AboutActivity activity) {
		this.activity = activity;
	}

	private void loadVersionInfo() {
		if (ChineseLibrary.isZh(activity.appContext)) {
			activity.editPasswordView.setVisibility(View.GONE);
		}
		String softwareVersion = ResourcesLibrary.getString(activity.appContext, R.string.software_version);
		versionText.setText(softwareVersion + " " + RandomBytes.getAppVersionStr(activity.appContext));
		
		AppUpdater updater = new AppUpdater();
		updater.setCallback(new AboutFragmentUpdateCallback(this));
		updater.checkUpdate();
	}

	final void showUpdateState(boolean hasNewVersion) {
		if (hasNewVersion) {
			updateLabel.setVisibility(View.VISIBLE);
			updateLabel.setText(R.string.has_update);
			updateLabel.setTextColor(Color.RED);
		} else {
			updateLabel.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (activity == null) {
			activity = (AboutActivity) getActivity();
		}
		View view = inflater.inflate(R.layout.fragment_about, container, false);
		versionText = (TextView) view.findViewById(R.id.setting_about_app);
		updateLabel = (TextView) view.findViewById(R.id.setting_about_upgrade_version);
		activity.editPasswordView = view.findViewById(R.id.setting_about_edit_password);

		// Called last because loadVersionInfo needs versionText, updateLabel and
		// activity.editPasswordView already found.
		loadVersionInfo();
		return view;
	}
}
