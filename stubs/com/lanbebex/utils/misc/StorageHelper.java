// Replaces the maker's utility library class: files under the app's external storage.
package com.lanbebex.utils.misc;

import android.text.TextUtils;

import com.lanbebex.utils.ui.BasicApplication;

import java.io.File;

public class StorageHelper {

	/** A file at relativePath under the app's external files folder; its parent folders are made. */
	public static File getFile(String relativePath) {
		File file = new File(BasicApplication.getContext().getExternalFilesDir(null), relativePath);
		file.getParentFile().mkdirs();
		return file;
	}

	public static boolean isAvailable(String path) {
		return !TextUtils.isEmpty(path) && StorageUtils.isReadable() && new File(path).isFile();
	}
}
