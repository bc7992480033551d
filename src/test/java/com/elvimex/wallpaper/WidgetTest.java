/*
 * Checks the wallpaper widget: its icon starts WallpaperService, and that service either reports
 * that there are no palettes or sets a random palette's wallpaper. A dynamic proxy is put into the
 * manager's mService field to capture the RemoteViews the provider sends. The test inflates those
 * views, clicks the icon and runs the recorded service intent twice, before and after a palette is
 * saved.
 */
package com.elvimex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.elvimex.R;
import com.elvimex.provider.DatabaseHandler;
import com.elvimex.service.WallpaperService;
import com.elvimex.ui.utils.MacawApplication;
import com.elvimex.ui.widgets.WallpaperAppWidgetProvider;
import com.lanbebex.utils.misc.UiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void widgetIconSetsWallpaperFromRandomPalette() throws Exception {
        Application app = MacawApplication.get();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // Robolectric's AppWidgetManager has no service: catch the views the provider sends
        final RemoteViews[] views = new RemoteViews[1];
        // The service interface is internal to the platform, so it is loaded by name.
        Class<?> service = Class.forName("com.android.internal.appwidget.IAppWidgetService");
        Field field = AppWidgetManager.class.getDeclaredField("mService");
        field.setAccessible(true);
        // Every proxied call returns null, which works only for methods that return void or an
        // object. A primitive return type would throw NullPointerException on unboxing.
        field.set(widgets, Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service}, (p, m, a) -> {
            if (m.getName().equals("updateAppWidgetProvider")) {
                // The second argument of updateAppWidgetProvider is the views.
                views[0] = (RemoteViews) a[1];
            }
            return null;
        }));
        new WallpaperAppWidgetProvider().onUpdate(app, widgets, new int[] {1});
        // apply inflates the views so the click fires their pending intent, which Robolectric
        // records as a started service.
        views[0].apply(app, new FrameLayout(app)).findViewById(R.id.appwidget_icon).performClick();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(WallpaperService.class.getName(), intent.getComponent().getClassName());

        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        runService(intent);
        // With no palettes saved yet, the service must show this toast and leave the wallpaper
        // unset.
        assertEquals(app.getString(R.string.no_color_palettes_wallpaper), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));

        DatabaseHandler.saveColorScheme(app, "P", null, null, 0,
                new float[] {0, 1, 1, 120, 1, 1, 240, 1, 1, 60, 1, 1, 300, 1, 1}, 0, true);
        runService(intent);
        assertEquals(app.getString(R.string.setting_random_wallpaper), ShadowToast.getTextOfLatestToast());
        Bitmap set = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(UiUtils.getScreenWidth(), set.getWidth());
        assertEquals(UiUtils.getScreenHeight(), set.getHeight());
    }

    private static void runService(Intent intent) throws Exception {
        // create() does not deliver the intent, so onHandleIntent is called reflectively, because
        // it is protected. It then runs on the test thread rather than on a worker.
        WallpaperService service = Robolectric.buildService(WallpaperService.class, intent).create().get();
        Method handle = WallpaperService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
    }
}
