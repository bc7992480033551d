/*
 * Tells the GCM broadcast receiver to hand incoming messages to the app's own intent service,
 * which is named by a fully qualified class-name string.
 */
package com.elvimex.gcm;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class MyGCMBroadcastReceiver extends GCMBroadcastReceiver {

    @Override
    protected String getGCMIntentServiceClassName(Context context) {
        return "com.elvimex.gcm.GCMIntentService";
    }
}
