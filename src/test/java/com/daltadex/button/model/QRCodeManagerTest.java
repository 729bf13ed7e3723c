package com.daltadex.button.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.daltadex.button.FreshPhone;
import com.daltadex.button.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tag id QRCodeManager takes from the URL a tag's QR code holds: the user's tags stored at
 * login are found again by the scanned URL or the bare id.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeManagerTest {

	private static final String TAG_PAGE = "http://www.vendor.example/security/?id=";

	@Test
	public void tagIdComesFromTheScannedUrl() {
		FreshPhone.start();
		SignedIn.home("lin@app.example", "walkies1");
		QRCodeManager manager = QRCodeManager.getInstance();
		// The tags stored at login arrive after the home page opens; waiting, up to 10 s, for
		// loadQrCodes to be non-null keeps fetchQrCode from searching an empty store.
		SignedIn.idleUntil(() -> manager.loadQrCodes() != null, 10000);

		QRCodeModel synced = manager.fetchQrCode(TAG_PAGE + "DX10000020");

		assertNotNull(synced);
		assertEquals("Doudou", synced.getName());
		// The bare id finds the same tag as the full scanned URL.
		assertNotNull(manager.fetchQrCode("DX10000020"));
	}
}
