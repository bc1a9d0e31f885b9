package com.dalrera.jyt.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

/**
 * QR codes drawn with ZXing.
 */
public class QrCodeUtil {

	/**
	 * A black-on-white QR code of the text, width x height pixels, with the given encoder hints
	 * (null for the defaults) and an optional logo in its centre; null when the text can't be
	 * encoded.
	 */
	public static Bitmap createQrCode(String text, int width, int height, Map<EncodeHintType, ?> hints, Bitmap logo) {
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		if (logo != null) {
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			new Canvas(bitmap).drawBitmap(logo, (width - logo.getWidth()) / 2f, (height - logo.getHeight()) / 2f, null);
		}
		return bitmap;
	}
}
