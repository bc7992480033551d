/*
 * Drives a home-screen widget whose icon starts WallpaperService when tapped, and logs an
 * analytics event when the widget is enabled. The tracker is injected from the application graph
 * in the no-argument constructor, because the system creates the provider itself.
 */
package com.elvimex.ui.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.elvimex.R;
import com.elvimex.service.WallpaperService;
import com.elvimex.ui.utils.MacawApplication;

import javax.inject.Inject;

import timber.log.Timber;

public class WallpaperAppWidgetProvider extends AppWidgetProvider {

    @Inject protected Tracker mTracker;

    public WallpaperAppWidgetProvider() {
        MacawApplication.get().inject(this);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Timber.d("Update wallpaper widget");
        
        Intent intent = new Intent(context, WallpaperService.class);
        // Request code 0 and no flags, so repeated updates ask for the same matching
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_wallpaper);
        views.setOnClickPendingIntent(R.id.appwidget_icon, pendingIntent);

        // Updates every instance of this widget at once through its component name, instead of
        // each id in appWidgetIds.
        ComponentName thisWidget = new ComponentName(context, WallpaperAppWidgetProvider.class);
        appWidgetManager.updateAppWidget(thisWidget, views);
    }

    @Override
    public void onEnabled(Context context) {
        // The system calls this when the first instance of the widget is added, so the enable
        // event is sent then.
        super.onEnabled(context);
        Timber.d("AppWidget enabled");
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("ui_action")
                .setAction("enable")
                .setLabel("appwidget")
                .build());
    }
}
