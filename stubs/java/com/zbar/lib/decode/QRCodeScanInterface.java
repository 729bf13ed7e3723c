package com.zbar.lib.decode;

import android.os.Handler;
import android.view.SurfaceHolder;

/**
 * Stand-in for the zbar library's scanning screen interface: the screen shows the preview, gives
 * the crop rectangle to decode (in portrait preview pixels) and takes the text decoded.
 */
public interface QRCodeScanInterface extends SurfaceHolder.Callback {
	int getX();

	int getY();

	int getCropWidth();

	int getCropHeight();

	void setX(int x);

	void setY(int y);

	void setCropWidth(int width);

	void setCropHeight(int height);

	boolean isNeedCapture();

	void setNeedCapture(boolean needCapture);

	Handler getHandler();

	/** Opens the camera on holder and sets the crop rectangle. */
	void initCamera(SurfaceHolder holder);

	/** Called on the main thread with the text of the code found. */
	void handleDecode(String result);
}
