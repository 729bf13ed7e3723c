/*
 * Receives the fragment's automatic update check: it ignores progress and errors, copies the
 * result into the activity's cached update fields and shows or hides the update label. It does not
 * open the upgrade dialog.
 */
package com.daltadex.button.about;

class AboutFragmentUpdateCallback implements UpdateCallback {
	final AboutActivity$AboutFragment fragment;

	AboutFragmentUpdateCallback(AboutActivity$AboutFragment aboutFragment) {
		this.fragment = aboutFragment;
	}

	@Override
	public void onProgress(int percentage) {}

	@Override
	public void onError(String message) {}

	@Override
	public void onCheckResult(String currentVersion, String latestVersion,
			String description, boolean hasUpdate,
			boolean forceUpdate, String errorMessage) {
		fragment.activity.hasUpdate = hasUpdate;
		fragment.activity.updateDescription = description;
		fragment.activity.forceUpdate = forceUpdate;
		fragment.showUpdateState(hasUpdate);
	}
}
