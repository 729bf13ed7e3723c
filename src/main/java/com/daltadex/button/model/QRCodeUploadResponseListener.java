/*
 * Handles the reply to QRCodeManager.uploadQrCode. Accepted results save the record locally and
 * clear the manager's cache before reporting success. Any other result, or a network error,
 * reports failure.
 */
package com.daltadex.button.model;

import com.android.volley.VolleyError;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;

import org.json.JSONObject;

class QRCodeUploadResponseListener implements OnResponseListener {

	private final QRCodeUploadCallback callback;
	private final QRCodeModel model;
	final QRCodeManager owner;
	
	QRCodeUploadResponseListener(QRCodeManager manager, QRCodeUploadCallback callback, QRCodeModel model) {
		this.owner = manager;
		this.callback = callback;
		this.model = model;
	}

	@Override
	public void onResponse(Object response) {
		handleUploadResult((JSONObject) response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (callback != null) {
			callback.onUploadFailed();
		}
	}
	
	public void handleUploadResult(JSONObject json) {
		int result = json.optInt("result");
		
		// Result -9 is accepted along with non-negative results, so the record is still saved
		// locally.
		if (result >=0 || result == -9) {
			this.owner.saveQrCode(this.model);
			this.owner.cachedQrCodes = null;
			if (callback != null) {
				callback.onUploadSuccess();
			}
		} else {
			if (callback != null) {
				callback.onUploadFailed();
			}
		}
		
	}

}
