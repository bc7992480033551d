/*
 * Seeds four palettes, one saved with its last argument false, and checks that the palettes list
 * shows only the other three, in insertion order and with the expected swatch colour. A row tap
 * must open the palette screen on that row's URI. Bulk-edit mode then selects the first and last
 * rows and deletes them; afterwards a toast reports the count, the list shrinks to one row, and
 * the table still holds the unlisted palette beside the survivor. The waits poll because the rows
 * appear some time after setup.
 */
package com.elvimex.list;

import static com.elvimex.TestSupport.colorOf;
import static com.elvimex.TestSupport.hsv;
import static com.elvimex.TestSupport.waitFor;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvimex.R;
import com.elvimex.provider.DatabaseHandler;
import com.elvimex.provider.MacawContract;
import com.elvimex.ui.activity.ColorSchemeActivity;
import com.elvimex.ui.activity.ColorSchemesActivity;
import com.elvimex.ui.activity.MainActivity;
import com.elvimex.ui.utils.MacawApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PalettesListTest {

    @Test
    public void listAndBulkDelete() throws Exception {
        Context ctx = MacawApplication.getContext();
        // hsv(h) supplies the colours for each palette. The false passed for "One mono" keeps it
        // out of the list while it stays in the table, as the final query shows.
        DatabaseHandler.saveColorScheme(ctx, "One", null, null, 0, hsv(0), 1, true);
        DatabaseHandler.saveColorScheme(ctx, "One mono", null, null, 1, hsv(60), 1, false);
        DatabaseHandler.saveColorScheme(ctx, "Two", null, null, 0, hsv(120), 2, true);
        Uri three = DatabaseHandler.saveColorScheme(ctx, "Three", null, null, 0, hsv(240), 3, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_palettes);
        ColorSchemesActivity a = Robolectric.buildActivity(ColorSchemesActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) a.findViewById(android.R.id.list);
        // Rows are attached some time after setup, so waitFor polls until exactly three are
        // present before any row is read.
        waitFor(new Callable<Boolean>() { public Boolean call() { return list.getChildCount() == 3; } });
        assertEquals(Arrays.asList("One", "Two", "Three"), names(list));
        // Row 1 is "Two", saved with hsv(120). Its first swatch must equal hue 120 at saturation
        // .8 and value .9, so that is the first colour hsv(120) must yield.
        assertEquals(Color.HSVToColor(new float[] {120, .8f, .9f}), colorOf(list.getChildAt(1).findViewById(R.id.color1)));
        assertEquals(View.GONE, a.findViewById(R.id.empty).getVisibility());

        // Passing the adapter's item id makes the click resolve to "Three", whose URI
        // saveColorScheme returned above.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ColorSchemeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(three, open.getData());

        // After bulk edit is switched on, item clicks select rows instead of opening them; rows 0
        // and 2 ("One" and "Three") are selected.
        shadowOf(a).clickMenuItem(R.id.menu_bulk_edit);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        assertTrue(hasText(a.getWindow().getDecorView(), "2 palettes selected"));
        // The selection count and the delete button live in the window's decor rather than the
        // list, so both are looked up from the decor view.
        a.getWindow().getDecorView().findViewById(R.id.delete).performClick();
        assertEquals("2 palettes deleted", ShadowToast.getTextOfLatestToast());
        waitFor(new Callable<Boolean>() { public Boolean call() { return list.getChildCount() == 1; } });
        assertEquals(Arrays.asList("Two"), names(list));
        Cursor c = ctx.getContentResolver().query(MacawContract.ColorSchemes.CONTENT_URI, new String[] {"name"}, null, null, null);
        List<String> stored = new ArrayList<String>();
        while (c.moveToNext()) {
            stored.add(c.getString(0));
        }
        c.close();
        // The unfiltered query also sees the unlisted "One mono", which shows that bulk delete
        // removed only the two selected rows.
        assertEquals(Arrays.asList("One mono", "Two"), stored);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the string exactly.
     * contentEquals compares against the CharSequence itself, so styled text still matches.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }



}
