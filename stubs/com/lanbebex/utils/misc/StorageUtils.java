// Replaces the maker's utility library class: external storage state and saving to the gallery.
package com.lanbebex.utils.misc;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.lanbebex.utils.ui.BasicApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class StorageUtils {

	public static boolean isReadable() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	public static boolean isWriteable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Writes the bitmap as a JPEG into Pictures/album and has the media scanner index it. */
	public static void saveImageToGallery(Bitmap bmp, String album, String name) throws IOException {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), album);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("Cannot create " + dir);
		}
		File file = new File(dir, name + "_" + System.currentTimeMillis() + ".jpg");
		OutputStream os = new FileOutputStream(file);
		try {
			bmp.compress(Bitmap.CompressFormat.JPEG, 95, os);
		} finally {
			os.close();
		}
		MediaScannerConnection.scanFile(BasicApplication.getContext(), new String[] { file.getAbsolutePath() },
				new String[] { "image/jpeg" }, null);
	}
}
