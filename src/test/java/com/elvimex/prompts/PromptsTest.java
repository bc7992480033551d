/*
 * Follows the daily check alarm through to a rating prompt in the palettes list. The alarm set at
 * app start fires the receiver, which starts the checker service under a wake lock. Running the
 * service's handler releases the lock and, with an old install date and the get-haute prompt
 * already shown today, leaves a rating prompt for the list. The palettes list then shows that
 * prompt as a toast with buttons, and its OK button opens the store page, hides the toast and
 * records the rating date.
 */
package com.elvimex.prompts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import com.elvimex.R;
import com.elvimex.component.CheckerService;
import com.elvimex.component.OnCheckerAlarmReceiver;
import com.elvimex.ui.activity.ColorSchemesActivity;
import com.elvimex.ui.utils.MacawApplication;
import com.elvimex.utils.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class PromptsTest {

    @Test
    public void alarmShowsRatingToastInPalettesList() throws Exception {
        Application app = MacawApplication.get();
        // the alarm the app set at start
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm repeats daily on elapsed realtime and wakes the device, and its PendingIntent
        // targets OnCheckerAlarmReceiver.
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(OnCheckerAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // installed long ago; the get-haute toast was shown today
        app.getSharedPreferences("prefs_utils", 0).edit().putLong("installation_date", 1000L).commit();
        // Marking the get-haute prompt as shown today rules it out for this check, which leaves
        // the rating prompt.
        ToastUtils.saveShownGetHauteAction();
        alarm.operation.send();
        // Sending the PendingIntent delivers the broadcast through the main looper; idling it runs
        // the receiver, which must start CheckerService and hold a wake lock.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(CheckerService.class.getName(), intent.getComponent().getClassName());
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        CheckerService service = Robolectric.buildService(CheckerService.class, intent).create().get();
        // The handler is invoked by reflection so the check completes on the test thread, after
        // which the wake lock taken by the receiver must be released.
        Method handle = CheckerService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
        assertFalse(wakeLock.isHeld());
        // An alarm intent without extras starts the service too.
        new OnCheckerAlarmReceiver().onReceive(app, new Intent(app, OnCheckerAlarmReceiver.class));
        assertEquals(CheckerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        ColorSchemesActivity list = Robolectric.buildActivity(ColorSchemesActivity.class).setup().get();
        View toast = list.findViewById(R.id.toast);
        assertEquals(View.VISIBLE, toast.getVisibility());
        // The rating prompt uses the toast variant with buttons, so the no-buttons layout stays
        // hidden.
        assertEquals(View.GONE, list.findViewById(R.id.toast_no_buttons).getVisibility());
        assertEquals(app.getString(R.string.rate_app_msg), ((TextView) toast.findViewById(R.id.message)).getText().toString());

        // OK must start the store intent, hide the toast and save a rating date; later rating
        // checks measure their wait from that date.
        toast.findViewById(R.id.ok).performClick();
        assertEquals("market://details?id=com.elvimex.pro", shadowOf(list).getNextStartedActivity().getDataString());
        assertEquals(View.GONE, toast.getVisibility());
        assertTrue(ToastUtils.getLastDateRatingAction() > 0);
    }
}
