/*
 * Follows a push message from broadcast to screen. The GCM receive broadcast must start
 * GCMIntentService, whose handler is then invoked directly and must post a notification carrying
 * the message text. The notification's intent opens DummyActivity, which finishes at once.
 * DummyActivity must start DelegateActivity when no screen of the app is left, and start nothing
 * while MainActivity is up.
 */
package com.elvimex.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elvimex.ui.activity.DelegateActivity;
import com.elvimex.ui.activity.MacawActivity;
import com.elvimex.ui.activity.MainActivity;
import com.elvimex.ui.misc.DummyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void pushedMessageIsNotifiedAndOpensAppOnceNoScreenIsLeft() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory("com.elvimex.pro").putExtra(GCMIntentService.EXTRA_MESSAGE, "New palettes inside"));
        // Idling the main looper delivers the broadcast, and its receiver then starts the service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.elvimex.gcm.GCMIntentService", started.getComponent().getClassName());

        GCMIntentService service = Robolectric.buildService(GCMIntentService.class, started).create().get();
        // onHandleIntent is protected and declared on GCMBaseIntentService, so it is looked up on
        // that class and invoked reflectively. This runs the handler synchronously on the test
        // thread.
        Method handle = com.google.android.gcm.GCMBaseIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, started);

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("New palettes inside", shadowOf(notification).getContentText());
        // Sending the PendingIntent records the activity start on the application's shadow instead
        // of displaying anything.
        notification.contentIntent.send();
        Intent notificationIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DummyActivity.class.getName(), notificationIntent.getComponent().getClassName());

        // Statics outlive a test: no screen of the app exists yet.
        Field instances = MacawActivity.class.getDeclaredField("instances");
        instances.setAccessible(true);
        // The field is private and static, so it is set through reflection with a null target.
        instances.setInt(null, 0);
        ActivityController<DelegateActivity> delegate = Robolectric.buildActivity(DelegateActivity.class).setup();
        Intent next = shadowOf(delegate.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The delegate finishes once MainActivity is set up, and it is then driven to destroyed so
        // that only MainActivity remains alive.
        assertTrue(delegate.get().isFinishing());
        delegate.pause().stop().destroy();

        // The main screen is up: the tap brings the app forward and opens nothing new.
        assertNull(tap(notificationIntent));

        // Back on the main screen destroys it: the tap opens the app again.
        main.get().finish();
        // Finishing and then destroying MainActivity leaves no live screen for the second tap.
        main.pause().stop().destroy();
        assertEquals(DelegateActivity.class.getName(), tap(notificationIntent).getComponent().getClassName());
    }

    /** Opens DummyActivity as the notification does, and returns what it started. */
    private static Intent tap(Intent notificationIntent) {
        // DummyActivity must finish during setup whether or not it starts anything; the shadow's
        // next started activity is null when it started none.
        Activity dummy = Robolectric.buildActivity(DummyActivity.class, notificationIntent).setup().get();
        assertTrue(dummy.isFinishing());
        return shadowOf(dummy).getNextStartedActivity();
    }
}
