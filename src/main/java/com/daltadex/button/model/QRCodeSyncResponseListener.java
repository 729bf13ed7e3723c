/*
 * Refills the local QR-code table from the server's "data" array after QRCodeManager.syncQrCodes
 * has cleared it, saving one record per element under the logged-in user's master uid.
 */
package com.daltadex.button.model;

import com.android.volley.VolleyError;
import com.daltadex.button.account.LoginManager;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

class QRCodeSyncResponseListener implements OnResponseListener {

	final QRCodeManager owner;
	
	QRCodeSyncResponseListener(QRCodeManager manager) {
		this.owner = manager;
	}

	@Override
	public void onResponse(Object response) {
		handleSyncResult((JSONObject) response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		
	}
	
	public void handleSyncResult(JSONObject json) {
		JSONArray jsonArray = json.optJSONArray("data");
		// A missing or empty array, or one whose first element is null, skips the whole sync.
		if (jsonArray == null || jsonArray.isNull(0)) {
			return;
		}
		
		String masterUid = LoginManager.getInstance().getUserIdString();
		
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject data = jsonArray.optJSONObject(i);
			
			String name = data.optString("Name");
			String contact = data.optString("Contact");
			String content = data.optString("Content");
			String address = data.optString("Address");
			String qrCode = data.optString("Id");
			
			// Reuses any stored record for the same code so saveQrCode updates it; fetchQrCode
			// expands a bare id before searching.
			QRCodeModel qrcode = this.owner.fetchQrCode(qrCode);
			if (qrcode == null) {
				qrcode = new QRCodeModel();
			}
			
			qrcode.setAddress(address);
			qrcode.setQrCode(qrCode);
			qrcode.setContent(content);
			qrcode.setContact(contact);
			qrcode.setName(name);
			qrcode.setMasterUid(masterUid);
			this.owner.saveQrCode(qrcode);
			
			this.owner.cachedQrCodes = null;
		}
	}

}
