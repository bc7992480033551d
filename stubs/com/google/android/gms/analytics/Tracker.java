// Stand-in for Google Analytics v4 (not rebuilt): a hit is written to the log instead of being sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private final GoogleAnalytics mAnalytics;
	private String mScreenName;

	Tracker(GoogleAnalytics analytics) {
		mAnalytics = analytics;
	}

	public void setScreenName(String screenName) {
		mScreenName = screenName;
	}

	public void send(Map<String, String> params) {
		if (!mAnalytics.mAppOptOut) {
			Log.d("GAv4", "hit screen=" + mScreenName + " " + params);
		}
	}
}
