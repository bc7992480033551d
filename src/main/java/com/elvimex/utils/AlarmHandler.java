package com.elvimex.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.lanbebex.utils.ui.BasicApplication;
import com.elvimex.component.OnCheckerAlarmReceiver;

/**
 * Schedules the periodic broadcast that runs the CheckerService.
 */
public class AlarmHandler {
    public static final String EXTRA_ALARM = "alarm";
    public static final String ALARM_CHECKER = "checker";

    /**
     * Sets (or replaces) a daily inexact alarm; the receiver copies the intent's extras, so it carries one.
     */
    public static void setupCheckerAlarm() {
        Context ctx = BasicApplication.getContext();
        Intent intent = new Intent(ctx, OnCheckerAlarmReceiver.class);
        intent.putExtra(EXTRA_ALARM, ALARM_CHECKER);
        // Request code 0 and an equal intent give the same PendingIntent each time, so the alarm
        // set with it replaces the previous one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // The first run is a day from now, not at once. Elapsed time ignores wall-clock changes,
        // and WAKEUP wakes the device for it.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
