// Replaces the maker's utility library class: decoding a bitmap no bigger than needed.
package com.lanbebex.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.lanbebex.utils.misc.MiscUtils;

public class BitmapUtils {

	/**
	 * Decodes the file subsampled by the largest power of two that keeps it at least reqWidth x reqHeight;
	 * with rotate, turns it as its EXIF orientation says. Null when it cannot be decoded.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight, boolean rotate) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= reqWidth && opts.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bmp = BitmapFactory.decodeFile(path, opts);
		int angle = rotate && bmp != null ? MiscUtils.getPhotoRotateAngle(path) : 0;
		if (angle != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(angle);
			bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		}
		return bmp;
	}
}
