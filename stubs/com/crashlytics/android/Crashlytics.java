// Stand-in for Crashlytics (not rebuilt): what would be reported is written to the log.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public class Crashlytics {

	private static final String TAG = "Crashlytics";

	public static void start(Context context) {
		Log.i(TAG, "started for " + context.getPackageName());
	}

	public static void setUserIdentifier(String identifier) {
		Log.i(TAG, "user " + identifier);
	}

	public static void setString(String key, String value) {
		Log.i(TAG, key + "=" + value);
	}

	public static void log(int priority, String tag, String msg) {
		Log.println(priority, tag, msg);
	}

	public static void logException(Throwable throwable) {
		Log.e(TAG, "exception", throwable);
	}
}
