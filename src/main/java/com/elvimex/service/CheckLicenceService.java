package com.elvimex.service;

import android.app.IntentService;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.elvimex.ui.utils.MacawApplication;
import com.elvimex.utils.GlobalPrefs;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Runs the license check and stores the outcome through GlobalPrefs.savePirated. A definite denial
 * also sends an analytics event.
 */
public class CheckLicenceService extends IntentService {

	private static final String TAG = "CheckLicenceService";

	// Generate your own 20 random bytes, and put them here.
	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private LicenseCheckerCallback mLicenseCheckerCallback;
	private LicenseChecker mChecker;

	@Inject
	protected Tracker mTracker;

	public CheckLicenceService() {
		super("CheckLicenceService");
	}

	@Override
	public void onCreate() {
		// Injection happens here, so mTracker is set before any onHandleIntent, which
		// dontAllowAccess relies on.
		super.onCreate();
		// Inject dependencies
		MacawApplication.get().inject(this);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Try to use more data here. ANDROID_ID is a single point of attack.
		Timber.d(TAG, "Checking licence...");
		String deviceId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// Library calls this when it's done.
		mLicenseCheckerCallback = new MyLicenseCheckerCallback();
		// Construct the LicenseChecker with a policy.
		mChecker = new LicenseChecker(this,
				new ServerManagedPolicy(this, new AESObfuscator(SALT,
						getPackageName(), deviceId)), "YOUR_LICENSE_PUBLIC_KEY");
		// The outcome is delivered through the callback, not as a return value.
		mChecker.checkAccess(mLicenseCheckerCallback);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null if the service is destroyed before any intent was handled.
		if (mChecker != null) {
			mChecker.onDestroy();
		}
	}

	private void allowAccess() {
		Timber.d("ALLOW ACCESS");
		GlobalPrefs.savePirated(false);
	}

	private void dontAllowAccess() {
		Timber.d("DON'T ALLOW ACCESS");
		GlobalPrefs.savePirated(true);
		mTracker
				.send(new HitBuilders.EventBuilder("app_event", "system")
						.setLabel("deny_access_pirates").build());
	}

	private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
		@Override
		public void allow(int policyReason) {
			allowAccess();
		}

		@Override
		public void dontAllow(int policyReason) {
			// Only a definite "not licensed" answer marks the app as pirated;
			// any other reason (e.g. retry) still allows access.
			if (policyReason == Policy.NOT_LICENSED) {
				dontAllowAccess();
			} else {
				allowAccess();
			}
		}

		@Override
		public void applicationError(int errorCode) {
			// This is a polite way of saying the developer made a mistake
			// while setting up or calling the license checker library.
			Timber.d("Developer error here " + errorCode);
			// Setup errors are treated as licensed.
			allowAccess();
		}
	}

}
