package com.zbar.lib.encode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

/**
 * Stand-in for the zbar library's QR code encoder, with zxing doing the encoding.
 */
public final class EncodeQRCode {
	private EncodeQRCode() {
	}

	/**
	 * A width x height image of content as a QR code: black modules on backgroundColor. Null
	 * when the content cannot be encoded.
	 */
	public static Bitmap createQRImage(String content, int width, int height, int backgroundColor) {
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height,
					Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		} catch (WriterException e) {
			return null;
		}
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : backgroundColor;
			}
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}
}
