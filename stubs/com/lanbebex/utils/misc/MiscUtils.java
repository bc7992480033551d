// Replaces the maker's utility library class: device facts and photo orientation.
package com.lanbebex.utils.misc;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.lanbebex.utils.ui.BasicApplication;

public class MiscUtils {

	public static String getDeviceId() {
		return Settings.Secure.getString(BasicApplication.getContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/** The package of the store that installed the app, or null. */
	public static String getInstaller() {
		Context ctx = BasicApplication.getContext();
		return ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
	}

	/** The clockwise rotation (0, 90, 180, 270) that the photo's EXIF orientation asks for. */
	public static int getPhotoRotateAngle(String path) {
		int orientation;
		try {
			orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
		} catch (Exception e) {
			return 0;
		}
		switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
		}
	}

	/** A content uri of a gallery or photos provider whose image may have to be fetched from the net. */
	public static boolean isInternetContentUri(Uri uri) {
		String auth = uri.getAuthority();
		return "content".equals(uri.getScheme()) && auth != null
				&& (auth.startsWith("com.android.gallery3d") || auth.startsWith("com.google.android.gallery3d")
				|| auth.startsWith("com.google.android.apps.photos.content")
				|| auth.startsWith("com.google.android.apps.docs.storage"));
	}

	public static boolean isKindleFire() {
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER)
				&& (Build.MODEL.startsWith("KF") || Build.MODEL.startsWith("Kindle Fire"));
	}
}
