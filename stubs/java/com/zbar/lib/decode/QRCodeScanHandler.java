package com.zbar.lib.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.zbar.lib.camera.CameraManager;

/**
 * Stand-in for the zbar library's scan handler. Made once the camera is open, it starts the
 * preview and a decode thread, and feeds it preview frames one by one until a QR code is found
 * in the crop rectangle of the screen; then it hands the text to the screen on the main thread.
 */
public final class QRCodeScanHandler extends Handler {
	static final int DECODE = 1;
	static final int DECODED = 2;
	static final int DECODE_FAILED = 3;

	private final QRCodeScanInterface screen;
	private final HandlerThread decodeThread = new HandlerThread("qr-decode");
	private final Handler decoder;
	private boolean scanning = true;

	public QRCodeScanHandler(QRCodeScanInterface screen) {
		super(Looper.getMainLooper());
		this.screen = screen;
		decodeThread.start();
		decoder = new DecodeHandler(decodeThread.getLooper(), screen, this);
		CameraManager.get().startPreview();
		requestFrame();
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == DECODED) {
			scanning = false;
			screen.handleDecode((String) msg.obj);
		} else if (msg.what == DECODE_FAILED) {
			requestFrame();
		}
	}

	private void requestFrame() {
		if (scanning) {
			CameraManager.get().requestPreviewFrame(decoder, DECODE);
		}
	}

	/** Stops the preview and the decode thread, waiting for the thread to end. */
	public void quitSynchronously() {
		scanning = false;
		CameraManager.get().stopPreview();
		decodeThread.quit();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		removeMessages(DECODED);
		removeMessages(DECODE_FAILED);
	}
}
