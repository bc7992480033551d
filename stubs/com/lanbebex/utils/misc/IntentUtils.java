// Replaces the maker's utility library class: common intents and starting them safely.
package com.lanbebex.utils.misc;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Html;

import com.lanbebex.utils.ui.BasicApplication;
import com.lanbebex.utils.ui.Toasts;

import java.io.File;

public class IntentUtils {

	public static Intent newUrlIntent(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}

	public static Intent newMarketIntent(String packageName) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
	}

	public static Intent newEmailIntent(String to, String subject, String body, boolean html, Uri attachment) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(html ? "text/html" : "message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, html ? Html.fromHtml(body) : body);
		if (attachment != null) {
			intent.putExtra(Intent.EXTRA_STREAM, attachment);
		}
		return intent;
	}

	public static Intent newSelectPictureIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		return intent;
	}

	public static Intent newTakePictureIntent(File output) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
		return intent;
	}

	public static Intent newUninstallIntent(String packageName) {
		return new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
	}

	public static boolean isIntentAvailable(Intent intent) {
		return !BasicApplication.getContext().getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	/** Starts the intent (in a chooser when a title is given); when nothing handles it, toasts errorMessage if any. */
	public static void startExternalIntentIfPossible(Activity activity, Intent intent, String chooserTitle,
			String errorMessage) {
		try {
			activity.startActivity(chooserTitle == null ? intent : Intent.createChooser(intent, chooserTitle));
		} catch (ActivityNotFoundException e) {
			if (errorMessage != null) {
				Toasts.show(errorMessage);
			}
		}
	}

	public static void startExternalIntentIfPossible(Fragment fragment, Intent intent) {
		try {
			fragment.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// nothing handles it
		}
	}
}
