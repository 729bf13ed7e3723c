/*
 * Tells the caller whether a QR-code upload was accepted.
 */
package com.daltadex.button.model;

public interface QRCodeUploadCallback {
	public void onUploadSuccess();
	public void onUploadFailed();
}
