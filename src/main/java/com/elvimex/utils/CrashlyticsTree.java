/*
 * Forwards warnings and errors to Crashlytics while MacawApplication's crashReportingEnabled flag
 * is set. Timber consults isLoggable before calling log, so lower priorities are skipped.
 */
package com.elvimex.utils;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.elvimex.ui.utils.MacawApplication;

import timber.log.Timber;

/**
 * Timber tree (timber 3.x) handing warnings and errors to Crashlytics.
 */
public class CrashlyticsTree extends Timber.Tree {

    @Override
    protected boolean isLoggable(int priority) {
        return priority >= Log.WARN && MacawApplication.crashReportingEnabled;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        Crashlytics.log(priority, tag, message);
        // A throwable is also reported as a non-fatal exception; calls without one send only the
        // message.
        if (t != null) {
            Crashlytics.logException(t);
        }
    }
}
