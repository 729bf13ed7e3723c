package com.zbar.lib.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/**
 * Part of the stand-in for the zbar QR scanner library.
 *
 * Hands one preview frame to the decoder's handler.
 */
class PreviewFrameCallback implements Camera.PreviewCallback {
	final Handler handler;
	final int what;
	final Point resolution;

	PreviewFrameCallback(Handler handler, int what, Point resolution) {
		this.handler = handler;
		this.what = what;
		this.resolution = resolution;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		handler.obtainMessage(what, resolution.x, resolution.y, data).sendToTarget();
	}
}
