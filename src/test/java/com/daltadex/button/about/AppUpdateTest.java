package com.daltadex.button.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.StandInServer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app update from the About screen, against a newer app the server publishes: found, downloaded
 * and checked before the installer gets it. Its own class (own JVM), so the other About tests see
 * no update.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

	@Test
	public void updateFoundDownloadedAndCheckedBeforeInstalling() throws Exception {
		// Published before the About screen opens, because the home screen checks for updates on
		// its own as well.
		StandInServer.publishApp("1.1", Files.readAllBytes(appApk().toPath()));
		// The download goes to external storage, which must read as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AboutActivity about = AboutTest.openAbout();
		// Remembered so the wait below notices only a dialog opened by the tap.
		Dialog home = ShadowDialog.getLatestDialog(); // the home screen's own check found it too
		SignedIn.tap(about, R.string.me_check_update);
		// Fails unless a dialog other than the home screen's appears within 10 s.
		assertTrue("the update dialog", SignedIn.idleUntil(() -> ShadowDialog.getLatestDialog() != home, 10000));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ViewGroup) dialog.findViewById(R.id.bottom_bar)).getChildAt(0).performClick();

		AppUpgradeActivity upgrade = SignedIn.follow(about, AppUpgradeActivity.class);
		TextView title = upgrade.findViewById(R.id.check_upgrade_title);
		assertTrue("downloaded", SignedIn.idleUntil(
				() -> upgrade.getString(R.string.soft_success_update).equals(title.getText().toString()), 15000));
		// The version found must be the one published above.
		assertEquals("1.1", upgrade.latestVersion);
		// Robolectric reads no signatures from an APK, so the download reads as unsigned: the
		// installer check refuses it, deletes it and hands nothing to the package installer.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "download/button1.1.apk").exists());
		// The application started no activity, so nothing reached the package installer.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** The app's own packaged manifest and resources (aapt's resources.ap_), an unsigned APK. */
	private static File appApk() throws Exception {
		Properties config = new Properties();
		// Robolectric's build configuration names the packaged resource APK under
		// android_resource_apk.
		try (InputStream in = AppUpdateTest.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
			config.load(in);
		}
		return new File(config.getProperty("android_resource_apk"));
	}
}
