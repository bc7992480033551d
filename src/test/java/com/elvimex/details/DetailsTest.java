/*
 * Drives the palette details screen. Three palettes share one name and the same pictures but have
 * different hues, and only the first is saved active. The screen, opened on that first palette,
 * must show rule Real and its first colour. Picking Monochromatic in the rules dialog must swap in
 * the second palette's colours and move the active flag to it in the database. Picking entry 4
 * opens NotAvailableActivity. Tapping the picture opens ImageActivity on both images, spectrum
 * first, starting at the photo.
 */
package com.elvimex.details;

import static com.elvimex.TestSupport.colorOf;
import static com.elvimex.TestSupport.hsv;
import static com.elvimex.TestSupport.jpeg;
import static com.elvimex.TestSupport.waitFor;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvimex.R;
import com.elvimex.provider.ColorSchemesQuery;
import com.elvimex.provider.DatabaseHandler;
import com.elvimex.ui.activity.ColorSchemeActivity;
import com.elvimex.ui.activity.ImageActivity;
import com.elvimex.ui.activity.NotAvailableActivity;
import com.elvimex.ui.utils.MacawApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Test
    public void ruleSwitchThroughDialog() throws Exception {
        // Marking external storage as mounted lets jpeg write the test pictures under the app's
        // external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String photo = jpeg("pics/photo.jpg", 64, 48), graph = jpeg("pics/graph.jpg", 64, 48);
        Context ctx = MacawApplication.getContext();
        final Uri real = DatabaseHandler.saveColorScheme(ctx, "Sea", photo, graph, 0, hsv(0), 7, true);
        final Uri mono = DatabaseHandler.saveColorScheme(ctx, "Sea", photo, graph, 1, hsv(120), 7, false);
        DatabaseHandler.saveColorScheme(ctx, "Sea", photo, graph, 5, hsv(240), 7, false);
        final ColorSchemeActivity a = Robolectric.buildActivity(ColorSchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, real)).setup().get();
        final TextView rule = (TextView) a.findViewById(R.id.current_rule);
        waitFor(new Callable<Boolean>() { public Boolean call() { return "Real".contentEquals(rule.getText()); } });
        // Traced: hsv(0) starts at hue 0 with saturation .8 and value .9, so the first swatch must
        // draw that colour. After the switch, hsv(120) gives hue 120.
        assertEquals(Color.HSVToColor(new float[] {0, .8f, .9f}), colorOf(a.findViewById(R.id.color1)));

        ListView list = openRules(a);
        ListAdapter items = list.getAdapter();
        // The adapter's items are the displayed strings themselves, so suffixes such as N/A are
        // part of what is compared.
        assertEquals(8, items.getCount());
        assertEquals("Monochromatic", items.getItem(1));
        assertEquals("Triad", items.getItem(2));
        assertEquals("Complementary N/A", items.getItem(3));
        // The row view is passed as null; the dialog's click handling gets position 1 and id 1.
        list.performItemClick(null, 1, 1);
        waitFor(new Callable<Boolean>() { public Boolean call() { return "Monochromatic".contentEquals(rule.getText()); } });
        assertEquals(Color.HSVToColor(new float[] {120, .8f, .9f}), colorOf(a.findViewById(R.id.color1)));
        // The active flags are polled rather than asserted at once, because the database may
        // change after the screen has already updated.
        waitFor(new Callable<Boolean>() { public Boolean call() { return active(mono) == 1 && active(real) == 0; } });

        // The dialog is reopened because the first pick dismissed it; entry 4 starts
        // NotAvailableActivity instead of switching palettes.
        openRules(a).performItemClick(null, 4, 4);
        assertEquals(NotAvailableActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.picture).performClick();
        Intent images = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), images.getComponent().getClassName());
        // The paths come graph first, with titles in the same order, so a start position of 1
        // means the photo.
        assertArrayEquals(new String[] {graph, photo}, images.getStringArrayExtra("image_paths"));
        assertArrayEquals(new String[] {"Spectrum", "Photo"}, images.getStringArrayExtra("image_titles"));
        assertEquals(1, images.getIntExtra("pager_start_position", -1));
    }

    private static ListView openRules(ColorSchemeActivity a) {
        a.findViewById(R.id.dropdown).performClick();
        // Idling the main looper lets the fragment transaction commit, so the dialog can be found
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ItemsColorRules");
        return ((AlertDialog) dialog.getDialog()).getListView();
    }

    private static int active(Uri uri) {
        // Reads the ACTIVE column from the scheme's row and closes the cursor before returning.
        Cursor c = DatabaseHandler.getColorScheme(uri);
        c.moveToFirst();
        int active = c.getInt(ColorSchemesQuery.ACTIVE);
        c.close();
        return active;
    }




}
