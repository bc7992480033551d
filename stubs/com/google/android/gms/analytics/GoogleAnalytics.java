// Stand-in for Google Analytics v4 (not rebuilt): hands out trackers that write hits to the log.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics sInstance;
	boolean mAppOptOut;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public void setAppOptOut(boolean optOut) {
		mAppOptOut = optOut;
	}

	/** configResId names the tracker's xml configuration, which this stand-in does not read. */
	public Tracker newTracker(int configResId) {
		return new Tracker(this);
	}
}
