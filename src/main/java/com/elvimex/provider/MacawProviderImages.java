/*
 * Read-only provider that serves one file per uri. The first path segment is taken as a file name
 * or path, resolved by resolveFile, and returned as a read-only descriptor, a one-row metadata
 * cursor, or a MIME type chosen by the ".ase" suffix. resolveFile refuses any file it cannot find
 * and any file under the app's data directory. The write methods return null or 0 without touching
 * anything.
 */
package com.elvimex.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.lanbebex.utils.misc.StorageHelper;
import com.lanbebex.utils.misc.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import timber.log.Timber;

/**
 * Read-only content provider that exposes an image (or .ase) file, named by the first path segment of the uri,
 * to other apps. Insert, update and delete do nothing.
 * 
 */
public class MacawProviderImages extends ContentProvider {

	// Extra image columns some clients ask for
	private interface FacebookColumns {
		/**
		 * query fills this column with the current time in seconds and ORIENTATION with 0, not
		 * with values read from the file.
		 */
		public static final String DATE_TAKEN = "date_taken";
		public static final String ORIENTATION = "orientation";
	}

	/**
	 * No state is kept, so construction does nothing.
	 */
	public MacawProviderImages() {
	}

	// Subclasses pass their authority; files are resolved from the uri's path alone.
	public MacawProviderImages(String authority) {
	}

	@Override
	public boolean onCreate() {
		// Nothing to set up, because files are resolved on each call.
		return true;
	}

	/**
	 * Open the file named by the first path segment of the uri.
	 */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// getPathSegments().get(0) throws an IndexOutOfBoundsException when the uri has no path
		// segment; the same holds in query and getType.
		Timber.d("open file uri = " + uri + " name=" + uri.getPathSegments().get(0) + " mode=" + mode);
		String path = uri.getPathSegments().get(0);
		File file = resolveFile(path);
		int imode = 0;
		// Only "r" is accepted. "rw" and "rwt" raise FileNotFoundException, and any other mode,
		// such as "w", raises IllegalArgumentException.
		if ("r".equals(mode)) {
			imode = ParcelFileDescriptor.MODE_READ_ONLY;
		} else if ("rw".equals(mode) || "rwt".equals(mode)) {
			// Read-only: writable modes are refused.
			throw new FileNotFoundException("Read-only provider, mode " + mode + " refused for " + uri);
		} else {
			throw new IllegalArgumentException("Invalid value for mode " + mode);
		}
		return ParcelFileDescriptor.open(file, imode);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Returns null when external storage is not readable, before the uri is looked at.
		if (!StorageUtils.isReadable()) {
			return null;
		}
		String path = uri.getPathSegments().get(0);
		File file;
		try {
			file = resolveFile(path);
		} catch (FileNotFoundException e) {
			// A missing or refused file gives a null cursor instead of an exception.
			return null;
		}
		// With no projection given, the cursor has four columns: _id, display name, data path and
		// MIME type.
		if (projection == null) {
			projection = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
					MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE };
		}
		MatrixCursor cursor = new MatrixCursor(projection);
		Object[] values = new Object[projection.length];
		// Each requested column is matched by name, ignoring case; unknown names stay null. For
		// example, {_size, title} yields {file length, null}.
		for (int i = 0; i < projection.length; i++) {
			if (MediaStore.Images.Media.DATA.equalsIgnoreCase(projection[i])) {
				values[i] = file.getAbsolutePath();
			} else if (MediaStore.Images.Media.DISPLAY_NAME.equalsIgnoreCase(projection[i])) {
				values[i] = file.getName();
			} else if (MediaStore.Images.Media.MIME_TYPE.equalsIgnoreCase(projection[i])) {
				values[i] = path.endsWith(".ase") ? "application/*" : "image/jpg";
			} else if (MediaStore.Images.Media.SIZE.equalsIgnoreCase(projection[i])) {
				values[i] = Long.valueOf(file.length());
			} else if (MediaStore.Images.Media._ID.equalsIgnoreCase(projection[i])) {
				// _id is always 1, since the cursor holds a single row.
				values[i] = Integer.valueOf(1);
			} else if (FacebookColumns.DATE_TAKEN.equalsIgnoreCase(projection[i])) {
				values[i] = Long.valueOf(System.currentTimeMillis() / 1000);
			} else if (FacebookColumns.ORIENTATION.equalsIgnoreCase(projection[i])) {
				values[i] = Integer.valueOf(0);
			}
		}
		cursor.addRow(values);
		return cursor;
	}

	/**
	 * Resolve the file for the given name; files inside the app's own data directory are not exposed.
	 */
	private File resolveFile(String path) throws FileNotFoundException {
		// The name is tried first as a path as given, and only if nothing exists there is it
		// looked up through StorageHelper.getFile.
		File file = new File(path);
		if (!file.exists()) {
			file = StorageHelper.getFile(path);
		}
		if (file != null) {
			String filePath;
			String dataDir;
			try {
				// Both paths are compared in canonical form, so ".." segments and symbolic links
				// are judged by where they actually point.
				filePath = file.getCanonicalPath();
				dataDir = new File(getContext().getApplicationInfo().dataDir).getCanonicalPath();
			} catch (IOException e) {
				throw new FileNotFoundException(path);
			}
			// The separator is appended so that a sibling directory is not mistaken for the data
			// directory. With a data directory of /d/app, /d/app/x is refused but /d/appx/f
			// passes.
			if (filePath.equals(dataDir) || filePath.startsWith(dataDir + File.separator)) {
				throw new FileNotFoundException(path);
			}
		} else {
			throw new FileNotFoundException(path);
		}
		return file;
	}

	@Override
	public String getType(Uri uri) {
		// Uses the same suffix rule as the MIME column in query, without checking that the file
		// exists.
		String path = uri.getPathSegments().get(0);
		return path.endsWith(".ase") ? "application/*" : "image/jpg";
	}

	@Override
	public String[] getStreamTypes(Uri uri, String mimeTypeFilter) {
		// Returns both types whatever mimeTypeFilter asks for.
		return new String[] { "image/jpg", "application/*" };
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Insert, delete and update are no-ops: null here, 0 below.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
