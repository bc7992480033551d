/*
 * IntentService that turns an image reference into color schemes. It makes the image a local file
 * when needed, either by downloading an http(s) url or by copying a content uri that MiscUtils
 * flags as internet content to the current image path. It then decodes a sampled bitmap, packs its
 * pixels into a buffer for a native call, and saves each available scheme through DatabaseHandler.
 * An optional ResultReceiver gets code 1 at the start, and at the end 4 on success or 5 on
 * failure, both carrying the return info.
 */
package com.elvimex.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.webkit.URLUtil;

import com.lanbebex.utils.image.BitmapUtils;
import com.lanbebex.utils.misc.MiscUtils;
import com.lanbebex.utils.misc.NetUtils;
import com.lanbebex.utils.misc.StorageUtils;
import com.lanbebex.utils.misc.StreamUtils;
import com.elvimex.R;
import com.elvimex.model.Rule;
import com.elvimex.opencv.JniUtils;
import com.elvimex.provider.DatabaseHandler;
import com.elvimex.ui.loader.GenerateColorSchemeInfo;
import com.elvimex.utils.Checker;
import com.elvimex.utils.MacawUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import timber.log.Timber;

/**
 * Generates color schemes from a photo and saves them in the database.
 * 
 */
public class GenerateColorSchemeService extends IntentService {

	public static final String EXTRA_INFO = "info";
	public static final String EXTRA_RETURN_INFO = "return_info";

	public GenerateColorSchemeService() {
		super(GenerateColorSchemeService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// get ResultReceiver from intent to "communicate" with UI
		Timber.d("Start generating");
		// The receiver is optional; when it is absent, work still happens but no status is sent.
		ResultReceiver receiver = intent.getParcelableExtra("status_receiver");
		if (receiver != null) {
			// notify the UI that work has started
			receiver.send(1, Bundle.EMPTY);
		}

		boolean success = false;
		GenerateColorSchemeInfo info = intent.getParcelableExtra(EXTRA_INFO);
		GenerateColorSchemeReturnInfo retInfo = new GenerateColorSchemeReturnInfo();
		if (info != null) {
			Timber.d("Image path = "+info.imagePath);
			// Strings that are not http or https urls are parsed as a uri; MiscUtils decides
			// whether that uri must be copied to local storage first.
			if (!URLUtil.isHttpUrl(info.imagePath) && !URLUtil.isHttpsUrl(info.imagePath)) {
				Uri imageUri = Uri.parse(info.imagePath);
				if (MiscUtils.isInternetContentUri(imageUri)) {
					Timber.d("Download picasa photo on android 3.0 or up");
					try {
						InputStream is = getContentResolver().openInputStream(Uri.parse(info.imagePath));
						Timber.d("after openinputstream");
						if (is != null) {
							if (StorageUtils.isWriteable()) {
								Timber.d("try to create file " + MacawUtils.getCurrentImagePath());
								File file = new File(MacawUtils.getCurrentImagePath());
								success = StreamUtils.saveFile(file, is);
								if (success) {
									Timber.d("Saved file on sdcard");
									// The path is replaced so that generate decodes the local
									// copy, not the original uri.
									info.imagePath = MacawUtils.getCurrentImagePath();
									success = generate(info, retInfo);
									Timber.d("Did it generate correctly? " + success);
								} else {
									Timber.d("Failed saving file on sdcard");
								}
							} else {
								// The stream is closed here because it is not handed to saveFile
								// on this branch.
								is.close();
								success = false;
								retInfo.errorMessage = getString(R.string.no_storage);
							}
						} else {
							Timber.e("InputStream is null. uri="+Uri.parse(info.imagePath));
							success = false;
							retInfo.errorMessage = getString(R.string.no_fetch_photo);
						}
					} catch (IOException e) {
						Timber.d("Error opening input stream");
						success = false;
						retInfo.errorMessage = getString(R.string.no_fetch_photo);
						Timber.w(e, e.getMessage());
					}
				} else { // basic picture
					Timber.d("basic picture");
					// A plain picture's imagePath is passed unchanged to generate, which decodes
					// it as a file path.
					success = generate(info, retInfo);
				}
			} else {
				Timber.d("Download picasa photo from net on android prior 3.0");
				// If the download returns null or storage is not writable, success stays false and
				// no errorMessage is set.
				byte[] image = NetUtils.getImageData(info.imagePath);
				if (image != null && StorageUtils.isWriteable()) {
					File file = new File(MacawUtils.getCurrentImagePath());
					success = StreamUtils.saveFile(file, new ByteArrayInputStream(image));
					if (success) {
						info.imagePath = MacawUtils.getCurrentImagePath();
						success = generate(info, retInfo);
					}
				}
			}
		}
		if (receiver != null) {
			// Both codes send retInfo. On failure its errorMessage may still be null, for example
			// when saving the file failed.
			if (success) {
				Bundle bundle = new Bundle();
				bundle.putParcelable(EXTRA_RETURN_INFO, retInfo);
				receiver.send(4, bundle);
			} else {
				Bundle bundle = new Bundle();
				bundle.putParcelable(EXTRA_RETURN_INFO, retInfo);
				receiver.send(5, bundle);
			}
		}
	}

	/**
	 * Generate a ColorScheme and return success or not.
	 */
	private boolean generate(GenerateColorSchemeInfo info, GenerateColorSchemeReturnInfo retInfo) {
		if (StorageUtils.isReadable()) {
			// Decoded with a requested size of 400 by 400 to limit the pixel count handed to the
			// native code.
			Bitmap bmp = BitmapUtils.decodeSampledBitmapFromFile(info.imagePath,400,400,false);
			if (bmp != null) {
				// Read before extract, which recycles the bitmap.
				int width = bmp.getWidth(), height = bmp.getHeight();
				ByteBuffer bb = extract(bmp);
				// The native call fills these flags; index i tells whether scheme i was produced,
				// and updateDb reads them.
				boolean[] rulesAvailability = new boolean[8];
				float[] hsv = JniUtils.nativeCall(width, height, bb, info.graphPath, Rule.REAL.getValue(),
						rulesAvailability);
				// A null result means the native call failed, and no database row is written.
				if (hsv != null) {
					retInfo.uri = updateDb(info, hsv, rulesAvailability);
					// checkRating runs only when checkGetHaute returns false.
					if (!Checker.checkGetHaute()) {
						Checker.checkRating();
					}
					return true;
				}
			}
		} else {
			retInfo.errorMessage = getString(R.string.no_storage);
		}
		return false;
	}

	/**
	 * Pack the bitmap pixels as 32-bit RGBA integers into a direct buffer, then recycle the bitmap.
	 */
	private ByteBuffer extract(Bitmap bmp) {
		// Four bytes per pixel. For example, a 400x300 bitmap needs 480000 bytes.
		ByteBuffer bb = ByteBuffer.allocateDirect(bmp.getHeight() * bmp.getWidth() * 4);
		// With big-endian order, each packed int lies in memory as the bytes R, G, B, A.
		bb.order(ByteOrder.BIG_ENDIAN);
		IntBuffer ib = bb.asIntBuffer();

		// As y counts down from height-1, the row read, height-y-1, counts up from 0. With a
		// height of 3, y=2,1,0 reads rows 0,1,2, so rows are stored top to bottom.
		for (int y = bmp.getHeight() - 1; y > -1; y--) {
			for (int x = 0; x < bmp.getWidth(); x++) {
				int pix = bmp.getPixel(x, bmp.getHeight() - y - 1);
				// Android pixels are ARGB ints, and these lines reorder them to RGBA. For example,
				// 0x80FF0000 becomes 0xFF000080.
				int alpha = (pix >> 24) & 0xFF;
				int red = (pix >> 16) & 0xFF;
				int green = (pix >> 8) & 0xFF;
				int blue = pix & 0xFF;
				ib.put((red << 24) | (green << 16) | (blue << 8) | alpha);
			}
		}
		bb.position(0);
		// The bitmap is recycled here, so the caller must not use it afterwards.
		bmp.recycle();
		return bb;
	}

	/**
	 * Save data into db.
	 */
	private Uri updateDb(GenerateColorSchemeInfo info, float[] hsv, boolean[] rulesAvailability) {
		String name = MacawUtils.generateColorSchemeName();
		int groupId = MacawUtils.generateGroupId();
		// Each scheme takes 15 consecutive floats; for example, 120 floats give 8 schemes.
		int schemeCount = hsv.length / 15;
		Uri [] schemesUri = new Uri[schemeCount];
		for (int i = 0; i < schemeCount; i++) {
			// Schemes whose flag is false are skipped and leave a null entry in the array.
			if (rulesAvailability[i]) {
				float[] schemeHsv = new float[15];
				for (int j = 0; j < 15; j++) {
					schemeHsv[j] = hsv[i * 15 + j];
				}
				// The scheme index is passed as i, and the final flag is true only for the first
				// scheme.
				schemesUri[i] = DatabaseHandler.saveColorScheme(this, name, info.imagePath, info.graphPath, i, schemeHsv,
						groupId, i == 0);
			}
		}
		// Returns the first scheme's uri, which is null when scheme 0 was not available.
		return schemesUri[0];
	}

}
