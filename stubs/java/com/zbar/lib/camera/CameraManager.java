package com.zbar.lib.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for the zbar library's CameraManager: opens the back camera over
 * android.hardware.Camera, shows its preview in portrait and hands preview frames to the decoder.
 */
public final class CameraManager {
	private static CameraManager instance;

	private Camera camera;
	private Point resolution;

	private CameraManager() {
	}

	/** Makes the one camera manager; later calls keep it. */
	public static void init(Context context) {
		if (instance == null) {
			instance = new CameraManager();
		}
	}

	public static CameraManager get() {
		return instance;
	}

	/** Opens the camera, unless open, and shows its preview on holder. */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			camera.setDisplayOrientation(90);
			Camera.Size size = camera.getParameters().getPreviewSize();
			resolution = new Point(size.width, size.height);
		}
	}

	/** The preview size in the camera's own landscape orientation. */
	public Point getCameraResolution() {
		return resolution;
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null) {
			camera.startPreview();
		}
	}

	public void stopPreview() {
		if (camera != null) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
		}
	}

	/**
	 * Sends the next preview frame to handler as message what: arg1 width, arg2 height, obj the
	 * NV21 bytes, all in landscape.
	 */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null) {
			camera.setOneShotPreviewCallback(new PreviewFrameCallback(handler, what, resolution));
		}
	}
}
