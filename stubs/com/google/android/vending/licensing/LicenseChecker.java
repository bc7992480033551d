// Stand-in for the licence server's client library (not rebuilt): no server is asked and no key passes,
// so every check answers dontAllow(Policy.NOT_LICENSED), on the calling thread.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

	public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
	}

	public synchronized void checkAccess(LicenseCheckerCallback callback) {
		callback.dontAllow(Policy.NOT_LICENSED);
	}

	/** Nothing is bound to the licensing service, so there is nothing to release. */
	public synchronized void onDestroy() {
	}
}
