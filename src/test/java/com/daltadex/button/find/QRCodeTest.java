package com.daltadex.button.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltadex.button.FreshPhone;
import com.daltadex.button.MainActivity;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zbar.lib.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;

/**
 * QR tags from the home screen's find page: a tag is claimed by scanning its code, edited from
 * the list of the user's tags and found again by scanning; a code that is no tag is only shown.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeTest {
	/**
	 * Both scanned as text and later opened as a URL, so the server must serve a page for it.
	 */
	private static final String TAG = "http://www.vendor.example/security/?id=DX10000007";

	@Test
	public void tagClaimedEditedAndFoundAgain() throws Exception {
		ActivityController<MyQRCodeActivity> tags = openMyTags();
		PersonQRCodeActivity claim = scan(tags.get(), TAG, PersonQRCodeActivity.class);
		((EditText) claim.findViewById(R.id.ed_name)).setText("Lucky");
		((EditText) claim.findViewById(R.id.ed_contact)).setText("Lin, 138 0000 5678");
		((EditText) claim.findViewById(R.id.ed_content)).setText("Likes apples");
		claim.onConfirmClick(null);
		// The page opened after saving is taken off the list; it is not checked.
		SignedIn.follow(claim, QRCodeWebViewActivity.class);
		// Pause and resume reload the list so the saved tag shows up as a row.
		tags.pause().resume();

		View row = rowNamed(tags.get(), "Lucky");
		row.findViewById(R.id.lay_item).performClick();
		QRCodeWebViewActivity page = SignedIn.follow(tags.get(), QRCodeWebViewActivity.class);
		// The right bar button opens the edit screen for the tag.
		page.onRightBarButtonClick(null);
		PersonQRCodeActivity edit = SignedIn.follow(page, PersonQRCodeActivity.class);
		// The edit screen is filled with what was saved before.
		assertEquals("Likes apples", ((EditText) edit.findViewById(R.id.ed_content)).getText().toString());
		((EditText) edit.findViewById(R.id.ed_name)).setText("Lucky Star");
		edit.onConfirmClick(null);
		SignedIn.follow(edit, QRCodeWebViewActivity.class);
		tags.pause().resume();

		QRCodeWebViewActivity found = scan(tags.get(), TAG, QRCodeWebViewActivity.class);
		// A tag the user already owns opens its page in edit mode with the scanned text.
		assertTrue(found.getIntent().getBooleanExtra("enedit", false));
		assertEquals(TAG, found.getIntent().getStringExtra("qrcode"));
		assertNotNull(rowNamed(tags.get(), "Lucky Star"));
		// A finder opening the tag's page sees the edited name.
		try (Scanner finder = new Scanner(new URL(TAG).openStream(), "UTF-8")) {
			// The \A delimiter makes next() return the whole page in one piece.
			assertTrue(finder.useDelimiter("\\A").next().contains("Lucky Star"));
		}
	}

	@Test
	public void unknownCodeIsToasted() throws Exception {
		ActivityController<MyQRCodeActivity> tags = openMyTags();
		QRCodeScanActivity scanner = startScanner(tags.get());

		showCode(scanner, "Woof woof");
		// The toast only appears after the frame is decoded.
		SignedIn.idleUntil(() -> ShadowToast.getLatestToast() != null, 10000);

		assertEquals("Woof woof", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Null when no row shows the name, so a missing tag fails the assertNotNull.
	 */
	private static View rowNamed(MyQRCodeActivity tags, String name) {
		LinearLayout list = (LinearLayout) tags.findViewById(R.id.list_item);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.txt_qrcode_name)).getText())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static ActivityController<MyQRCodeActivity> openMyTags() {
		// The phone plays the scanner's beep.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		FreshPhone.start();
		MainActivity main = SignedIn.home("lin@app.example", "walkies1");
		main.findViewById(R.id.tv_guid3).performClick();
		main.findViewById(R.id.find_my_qrcode).performClick();
		// The find page entry started the tags screen; take its intent and build it.
		return Robolectric.buildActivity(MyQRCodeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
	}

	/** Opens the scanner from the list of tags, scans text and follows to the screen it opens. */
	private static <T extends android.app.Activity> T scan(MyQRCodeActivity tags, String text, Class<T> next)
			throws Exception {
		QRCodeScanActivity scanner = startScanner(tags);
		showCode(scanner, text);
		return SignedIn.follow(scanner, next);
	}

	private static QRCodeScanActivity startScanner(MyQRCodeActivity tags) {
		tags.findViewById(R.id.qrcode_scan).performClick();
		QRCodeScanActivity scanner = SignedIn.follow(tags, QRCodeScanActivity.class);
		SurfaceHolder holder = ((SurfaceView) scanner.findViewById(R.id.capture_preview)).getHolder();
		// The system tells the screen its preview surface is ready.
		for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) scanner.findViewById(R.id.capture_preview))
				.getFakeSurfaceHolder().getCallbacks()) {
			// Robolectric creates no real surface, so the callbacks are called by hand; the camera
			// used by showCode() is open only after this.
			callback.surfaceCreated(holder);
		}
		return scanner;
	}

	/**
	 * The camera sees text as a QR code in the middle of the scanner's crop rectangle: one
	 * landscape NV21 preview frame, as the camera delivers it.
	 */
	private static void showCode(QRCodeScanActivity scanner, String text) throws Exception {
		// The camera field is private; reflection reaches the Camera whose shadow can feed a
		// preview frame.
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(CameraManager.get());
		int width = CameraManager.get().getCameraResolution().x;
		int height = CameraManager.get().getCameraResolution().y;
		// The code is square and centred in the crop. For a 600×400 crop at (100, 200): side 400,
		// left 200, top 200.
		int side = Math.min(scanner.getCropWidth(), scanner.getCropHeight());
		int left = scanner.getX() + (scanner.getCropWidth() - side) / 2;
		int top = scanner.getY() + (scanner.getCropHeight() - side) / 2;
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// NV21 is a full Y plane followed by a half-size VU plane: 640×480 takes 460800 bytes.
		// Only Y is written; the chroma bytes stay 0.
		byte[] frame = new byte[width * height * 3 / 2];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Upright, the frame's pixel (x, y) is at row x and column height - 1 - y.
				int row = x - top;
				int column = height - 1 - y - left;
				// Everything outside the code square stays white.
				boolean dark = row >= 0 && row < side && column >= 0 && column < side && code.get(column, row);
				// The Y plane is row-major, width bytes per row.
				frame[x + y * width] = (byte) (dark ? 0 : 255);
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
	}
}
