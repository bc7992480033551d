package com.elvimex.component;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import timber.log.Timber;

/**
 * Android Broadcast Receiver that is needed by Android Alarm Manager
 * It triggers the CheckerService
 */
public class OnCheckerAlarmReceiver extends WakefulBroadcastReceiver {
    /**
     * Starts CheckerService under a wake lock; the service releases it when its work ends.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // intent.getExtras() may be null; the extras are copied only when there are some.
        Timber.d("Alarm triggered - checker");

        // Explicitly specify that CheckerService will handle the intent.
        Intent service = new Intent(context, CheckerService.class);
        // Pass the extras from the old intent to the new service intent.
        service.putExtras(intent);

        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, service);
    }
}
