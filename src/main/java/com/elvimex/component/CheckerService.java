package com.elvimex.component;

import android.app.IntentService;
import android.content.Intent;

import com.elvimex.utils.Checker;

import timber.log.Timber;

/**
 * Android Service that checks whether to get haute; if not, it checks the rating
 */
public class CheckerService extends IntentService {

    /**
     * The string names the worker thread IntentService uses to run onHandleIntent.
     */
    public CheckerService() {
        super("CheckerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Timber.d("Checker service");

        // The rating check runs only when checkGetHaute returns false.
        if (!Checker.checkGetHaute()) {
            Checker.checkRating();
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        OnCheckerAlarmReceiver.completeWakefulIntent(intent);
    }
}
