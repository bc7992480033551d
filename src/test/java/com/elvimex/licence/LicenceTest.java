/*
 * Follows a refused licence check across two starts of the launcher activity. The first start
 * queues the licence service and goes to the main screen. Running the service's onHandleIntent
 * directly marks the app pirated and logs the deny event under the GAv4 tag. A second launcher
 * start then routes to the no-licence screen, whose buy button and mail link are checked by the
 * intents they start.
 */
package com.elvimex.licence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.elvimex.R;
import com.elvimex.service.CheckLicenceService;
import com.elvimex.ui.activity.DelegateActivity;
import com.elvimex.ui.activity.MainActivity;
import com.elvimex.ui.activity.NoLicenceActivity;
import com.elvimex.utils.GlobalPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest {

    @Test
    public void refusedLicenceShowsNoLicenceScreenOnNextStart() throws Exception {
        DelegateActivity first = Robolectric.buildActivity(DelegateActivity.class).setup().get();
        Intent check = shadowOf(first).getNextStartedService();
        assertEquals(CheckLicenceService.class.getName(), check.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        CheckLicenceService service = Robolectric.buildService(CheckLicenceService.class, check).create().get();
        // The handler is reached by reflection with setAccessible, so the check runs synchronously
        // on the test thread before the assertions read its results.
        Method handle = CheckLicenceService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, check);
        assertTrue(GlobalPrefs.isPirated());
        assertTrue(ShadowLog.getLogsForTag("GAv4").toString().contains("deny_access_pirates"));

        // A fresh DelegateActivity reads the pirated flag saved above, so its next activity must
        // now be the no-licence screen instead of MainActivity.
        Intent next = shadowOf(Robolectric.buildActivity(DelegateActivity.class).setup().get()).getNextStartedActivity();
        assertEquals(NoLicenceActivity.class.getName(), next.getComponent().getClassName());
        NoLicenceActivity screen = Robolectric.buildActivity(NoLicenceActivity.class, next).setup().get();
        assertEquals("No licence", screen.getSupportActionBar().getTitle());

        screen.findViewById(R.id.buy).performClick();
        assertEquals("market://details?id=com.elvimex.pro", shadowOf(screen).getNextStartedActivity().getDataString());

        TextView mistake = (TextView) screen.findViewById(R.id.mistake);
        Spanned text = (Spanned) mistake.getText();
        // The first clickable span must cover exactly the words "Write to us". Clicking it must
        // start an ACTION_SEND intent whose first EXTRA_EMAIL entry is the support address.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("Write to us", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(mistake);
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
