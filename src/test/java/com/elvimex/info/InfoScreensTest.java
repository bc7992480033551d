/*
 * Opens each information screen from the main menu and checks its formatted text: no leftover ##
 * or @@ markers, and exact counts of bold and coloured spans. The list screens are checked by
 * tapping a row and reading the data URI of the activity it starts, and the pro screen's buy
 * button by the store intent it fires. open turns a menu click into a built activity, and tapRow
 * turns a row click into the recorded intent.
 */
package com.elvimex.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.elvimex.R;
import com.elvimex.ui.activity.GetHauteActivity;
import com.elvimex.ui.activity.MainActivity;
import com.elvimex.ui.activity.NotAvailableActivity;
import com.elvimex.ui.activity.ProVersionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void menuOpensInformationScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The two numbers are the expected counts of StyleSpan and ForegroundColorSpan in the
        // screen's text; the help screen, for example, must have 8 bold and 3 coloured spans.
        assertStyled(open(main, R.id.menu_help), 8, 3);
        assertStyled(open(main, R.id.menu_updates), 1, 0);
        assertStyled(open(main, R.id.menu_permissions), 9, 9);
        assertStyled(Robolectric.buildActivity(NotAvailableActivity.class).setup().get(), 2, 0);

        Activity resources = open(main, R.id.menu_resources);
        assertEquals(4, ((ListView) resources.findViewById(android.R.id.list)).getCount());
        assertEquals("https://twitter.com/SampleApp", tapRow(resources, 2).getDataString());
        Activity apps = open(main, R.id.menu_our_apps);
        assertEquals("market://details?id=" + GetHauteActivity.HAUTE_PACKAGE, tapRow(apps, 0).getDataString());
        Activity pro = Robolectric.buildActivity(ProVersionActivity.class).setup().get();
        pro.findViewById(R.id.buy).performClick();
        assertEquals("market://details?id=com.elvimex.pro", shadowOf(pro).getNextStartedActivity().getDataString());
    }

    private static Activity open(MainActivity main, int menuId) throws ClassNotFoundException {
        shadowOf(main).clickMenuItem(menuId);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The recorded intent names the target class, which is loaded by name and built with that
        // same intent, so the screen sees any extras the menu set.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                next).setup().get();
    }

    private static void assertStyled(Activity screen, int bold, int coloured) {
        Spanned text = (Spanned) ((TextView) screen.findViewById(R.id.text)).getText();
        // The text must contain neither ## nor @@. The whole text serves as the failure message,
        // so a stray marker shows up in the report.
        assertFalse(text.toString(), text.toString().contains("##") || text.toString().contains("@@"));
        assertEquals(bold, text.getSpans(0, text.length(), StyleSpan.class).length);
        assertEquals(coloured, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
    }

    private static Intent tapRow(Activity screen, int row) {
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        // The row index is passed as both position and id. The looper is then idled so any posted
        // click handling runs before the started intent is read.
        list.performItemClick(list.getChildAt(row), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }
}
