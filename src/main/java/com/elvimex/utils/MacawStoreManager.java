package com.elvimex.utils;

import android.app.Activity;

/**
 * Opens store pages; injected where the store is needed.
 */
public class MacawStoreManager {
    /**
     * An instance wrapper around the static call, so it can be injected.
     */
    public void goToApp(Activity act, String packageName, String urlReferrer) {
        StoreUtils.goToApp(act, packageName, urlReferrer);
    }
}
