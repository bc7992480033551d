package com.elvimex.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gcm.GCMBaseIntentService;
import com.elvimex.ui.misc.DummyActivity;

import timber.log.Timber;

/**
 * Service MyGCMBroadcastReceiver starts: a pushed message becomes a status-bar notification that opens the app.
 */
public class GCMIntentService extends GCMBaseIntentService {
    public static final String EXTRA_MESSAGE = "message";

    private static final String CHANNEL_ID = "push";
    private static final int NOTIFICATION_ID = 1;

    public GCMIntentService() {
        // GcmConfig is filled in by the application before any service is created.
        super(GcmConfig.senderId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        String message = intent.getStringExtra(EXTRA_MESSAGE);
        Timber.d("GCM message: " + message);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }

        // DummyActivity opens the app unless it is already running.
        Intent open = new Intent(context, DummyActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        nm.notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    protected void onError(Context context, String errorId) {
        Timber.w("GCM error: " + errorId);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        Timber.d("GCM registered: " + registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Timber.d("GCM unregistered: " + registrationId);
    }
}
