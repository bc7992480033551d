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
import com.elvimex.ui.misc.DummyActivity;
import com.elvimex.ui.utils.MacawApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void pushedMessageIsNotifiedAndOpensAppUnlessRunning() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory("com.elvimex.pro").putExtra(GCMIntentService.EXTRA_MESSAGE, "New palettes inside"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.elvimex.gcm.GCMIntentService", started.getComponent().getClassName());

        GCMIntentService service = Robolectric.buildService(GCMIntentService.class, started).create().get();
        Method handle = com.google.android.gcm.GCMBaseIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, started);

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("New palettes inside", shadowOf(notification).getContentText());
        notification.contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DummyActivity.class.getName(), tap.getComponent().getClassName());

        MacawApplication.launched = false;
        Activity dummy = Robolectric.buildActivity(DummyActivity.class, tap).setup().get();
        assertEquals(DelegateActivity.class.getName(), shadowOf(dummy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dummy.isFinishing());

        MacawApplication.launched = true;
        dummy = Robolectric.buildActivity(DummyActivity.class, tap).setup().get();
        assertNull(shadowOf(dummy).getNextStartedActivity());
        assertTrue(dummy.isFinishing());
    }
}
