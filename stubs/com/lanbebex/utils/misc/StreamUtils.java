// Replaces the maker's utility library class: copying a stream into a file.
package com.lanbebex.utils.misc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

	/** Copies the stream into the file and closes the stream; false when it fails. */
	public static boolean saveFile(File file, InputStream is) {
		try {
			OutputStream os = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = is.read(buf)) != -1) {
					os.write(buf, 0, n);
				}
			} finally {
				os.close();
				is.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
