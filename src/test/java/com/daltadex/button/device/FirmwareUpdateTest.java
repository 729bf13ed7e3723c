package com.daltadex.button.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import com.daltadex.button.BoundCollar;
import com.daltadex.button.MainActivity;
import com.daltadex.button.SignedIn;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;
import com.daltadex.button.support.DeviceImageFiles;
import com.daltadex.stubs.device.StandInCollar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * A firmware update: the home screen finds a newer firmware on the server, downloads it to
 * external storage and opens the upgrade screen, which sends the image to the collar and keeps
 * the new version.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {

	@Test
	public void newerFirmwareReachesTheCollar() throws Exception {
		// The firmware is downloaded to external storage, which must be mounted for the file to be
		// written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StandInCollar collar = BoundCollar.signInAndBind();
		// the collar runs firmware 1.0; the server offers 1.2
		DeviceModel device = DeviceManager.getInstance().getCurrentDevice();
		// Save an older version so the server's 1.2 counts as newer when home starts.
		device.setFirmwareVersion("1.0");
		DeviceManager.getInstance().update(device);

		// the user opens the app again
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Home starts the upgrade screen only after the download is done.
		SignedIn.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 10000);
		// Take the file before the upgrade runs; afterwards getImageFile(3) returns null.
		File image = DeviceImageFiles.getImageFile(3);
		FwUpgradeActivity upgrade = SignedIn.follow(home, FwUpgradeActivity.class);
		SignedIn.idleUntil(upgrade::isFinishing, 15000);

		assertEquals("pet1_1.2.img", image.getName());
		// basedir, when set, is the project root; otherwise the working directory is used.
		File served = new File(System.getProperty("basedir", "."), "stubs/server/data/files/firmware/host_1.2.img");
		// The collar must receive the served bytes unchanged, though the local file has another
		// name.
		assertArrayEquals(Files.readAllBytes(served.toPath()), collar.firmwareImage());
		assertEquals("1.2", DeviceManager.getInstance().findById(device.getId()).getFirmwareVersion());
		assertNull(DeviceImageFiles.getImageFile(3));
	}
}
