package com.zbar.lib.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Part of the stand-in for the zbar QR scanner library.
 *
 * Decodes preview frames on the decode thread with zxing: turns the landscape frame upright,
 * looks for a QR code in the screen's crop rectangle, and answers the scan handler with
 * {@link QRCodeScanHandler#DECODED} and the text, or {@link QRCodeScanHandler#DECODE_FAILED}.
 */
class DecodeHandler extends Handler {
	final QRCodeScanInterface screen;
	final Handler scanHandler;
	private final QRCodeReader reader = new QRCodeReader();

	DecodeHandler(Looper looper, QRCodeScanInterface screen, Handler scanHandler) {
		super(looper);
		this.screen = screen;
		this.scanHandler = scanHandler;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != QRCodeScanHandler.DECODE) {
			return;
		}
		String text = decode((byte[]) msg.obj, msg.arg1, msg.arg2);
		scanHandler.obtainMessage(text != null ? QRCodeScanHandler.DECODED : QRCodeScanHandler.DECODE_FAILED, text)
				.sendToTarget();
	}

	private String decode(byte[] data, int width, int height) {
		byte[] upright = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				upright[x * height + height - y - 1] = data[x + y * width];
			}
		}
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(upright, height, width, screen.getX(),
				screen.getY(), screen.getCropWidth(), screen.getCropHeight(), false);
		try {
			return reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			return null;
		} finally {
			reader.reset();
		}
	}
}
