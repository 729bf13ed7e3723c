package com.daltadex.button.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.daltadex.button.FreshPhone;
import com.daltadex.button.SignedIn;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.network.ServerApiController;
import com.daltadex.button.network.ServiceUrls;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tag id QRCodeManager takes from the URL a tag's QR code holds: the user's tags stored at
 * login are found again by the scanned URL or the bare id, and a claimed tag reaches the server
 * under its id.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeManagerTest {

	private static final String TAG_PAGE = "http://www.vendor.example/security/?id=";

	@Test
	public void tagIdComesFromTheScannedUrl() {
		FreshPhone.start();
		SignedIn.home("lin@app.example", "walkies1");
		QRCodeManager manager = QRCodeManager.getInstance();
		SignedIn.idleUntil(() -> manager.loadQrCodes() != null, 10000);

		QRCodeModel synced = manager.fetchQrCode(TAG_PAGE + "DX10000020");

		assertNotNull(synced);
		assertEquals("Doudou", synced.getName());
		assertNotNull(manager.fetchQrCode("DX10000020"));

		// A claimed tag reaches the server under the id its URL holds.
		QRCodeModel tag = new QRCodeModel();
		tag.setQrCode(TAG_PAGE + "DX10000012");
		tag.setMasterUid(LoginManager.getInstance().getUserIdString());
		tag.setName("Bobo");
		tag.setContact("Lin, 138 0000 1234");
		tag.setAddress("Chaoyang District, Beijing");
		tag.setContent("Friendly");
		final boolean[] done = new boolean[2];
		manager.uploadQrCode(tag, new QRCodeUploadCallback() {
			@Override
			public void onUploadSuccess() {
				done[0] = done[1] = true;
			}

			@Override
			public void onUploadFailed() {
				done[0] = true;
			}
		});
		SignedIn.idleUntil(() -> done[0], 10000);
		assertTrue(done[1]);

		final JSONObject[] owner = new JSONObject[1];
		ServerApiController api = ServerApiController.getInstance();
		JSONObject params = api.createBaseParams();
		try {
			params.put("Id", "DX10000012");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		api.doByJson(Method.GET, ServiceUrls.securityInfoUrl, params, new OnResponseListener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				owner[0] = response;
			}

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		SignedIn.idleUntil(() -> owner[0] != null, 10000);
		assertEquals("10001", owner[0].optString("UserId"));
		assertEquals("Bobo", owner[0].optString("Name"));
		assertEquals("Bobo", manager.fetchQrCode("DX10000012").getName());
	}
}
