/*
 * Checks the first-run import from the lite package. A provider registered under the lite
 * authority serves two palette rows and a last group id. The launcher activity forwards to the
 * import wizard, and pressing its just-import button copies those rows into this app's own palette
 * table. The test pumps the main looper until the wizard finishes, then reads the stored rows back
 * ordered by id and compares each as a pipe-joined string. installLite runs first so the lite
 * package and its provider exist when the launcher activity starts.
 */
package com.elvimex.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.elvimex.R;
import com.elvimex.provider.MacawContract;
import com.elvimex.ui.activity.DelegateActivity;
import com.elvimex.ui.activity.ImportWizardActivity;
import com.elvimex.utils.GlobalPrefs;
import com.elvimex.utils.MacawUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImportTest {

    /** Stand-in for the lite app's provider: two palettes, the second (id 3, after a deleted one) in group 4 and inactive; last group id 5. */
    public static class LiteProvider extends ContentProvider {
        /**
         * Gives the position of each known column inside a ROWS entry; any requested column
         * missing from this list is answered with 0.5f.
         */
        private static final List<String> COLUMNS = Arrays.asList("_id", "name", "image_path", "graph_path", "group_id", "active");
        private static final Object[][] ROWS = {
                { 1, "Sunset", "/sdcard/Android/data/com.elvimex/files/pics/p1.jpg", "/sdcard/Android/data/com.elvimex/files/pics/g1.jpg", -1, 1 },
                { 3, "Forest", "/sdcard/Android/data/com.elvimex/files/pics/p2.jpg", null, 4, 0 } };

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A path ending in /last_group_id gets a one-row, one-column cursor holding 5, which
            // the test later expects MacawUtils.getLastGroupId to return.
            if (uri.getPath().endsWith("/last_group_id")) {
                MatrixCursor cursor = new MatrixCursor(new String[] { "last_group_id" });
                cursor.addRow(new Object[] { 5 });
                return cursor;
            }
            // Otherwise the cursor follows the caller's projection order, so projection must be
            // non-null. Each requested name is mapped through COLUMNS; for example, a projection
            // of {"name", "rule"} yields the rows ["Sunset", 0.5f] and ["Forest", 0.5f].
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    int column = COLUMNS.indexOf(projection[i]);
                    values[i] = column >= 0 ? row[column] : 0.5f; // rule and hsv values
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        /**
         * Writes are ignored: insert returns null, and update and delete report zero rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void justImportCopiesLitePalettesIntoDatabase() throws Exception {
        installLite();
        DelegateActivity delegate = Robolectric.buildActivity(DelegateActivity.class).setup().get();
        // Robolectric records started activities instead of launching them, so the wizard is built
        // by hand from the recorded intent and keeps whatever extras the launcher put on it.
        Intent next = shadowOf(delegate).getNextStartedActivity();
        assertEquals(ImportWizardActivity.class.getName(), next.getComponent().getClassName());
        ImportWizardActivity wizard = Robolectric.buildActivity(ImportWizardActivity.class, next).setup().get();

        wizard.findViewById(R.id.just_import).performClick();
        // The import completes some time after the click, so the loop idles the main looper every
        // 20 ms until the wizard is finishing or 10 seconds pass. If time runs out, the assertion
        // below fails instead of the test hanging.
        for (long end = System.currentTimeMillis() + 10000; !wizard.isFinishing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(wizard.isFinishing());
        assertFalse(GlobalPrefs.isRunImportWizard());
        // The expected value is the provider's /last_group_id row (5), not the largest group_id in
        // the rows (4).
        assertEquals(5, MacawUtils.getLastGroupId());

        Cursor cursor = wizard.getContentResolver().query(MacawContract.ColorSchemes.CONTENT_URI,
                new String[] { "name", "image_path", "graph_path", "group_id", "active" }, null, null, "_id");
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        // Storage paths are rewritten from the lite package directory to the pro one. The null
        // graph path of the second row stays null, and group_id and active are copied unchanged.
        assertEquals("Sunset|/sdcard/Android/data/com.elvimex.pro/files/pics/p1.jpg|/sdcard/Android/data/com.elvimex.pro/files/pics/g1.jpg|-1|1", row(cursor));
        cursor.moveToNext();
        assertEquals("Forest|/sdcard/Android/data/com.elvimex.pro/files/pics/p2.jpg|null|4|0", row(cursor));
        cursor.close();
    }

    /** The lite package, signed like this app, and its provider. */
    private static void installLite() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Signature signature = new Signature("cafe01");
        // Both packages get the same Signature object, so comparing this app's signatures with the
        // lite package's finds a match.
        shadowOf(pm).getInternalMutablePackageInfo("com.elvimex.pro").signatures = new Signature[] { signature };
        PackageInfo lite = new PackageInfo();
        lite.packageName = "com.elvimex";
        lite.signatures = new Signature[] { signature };
        shadowOf(pm).installPackage(lite);
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.elvimex.provider";
        // Creating the provider with this authority makes content URIs on that authority resolve
        // to LiteProvider.
        Robolectric.buildContentProvider(LiteProvider.class).create(info);
    }

    /**
     * Joins the columns of the current row with '|' in projection order. A null column after the
     * first appears as the text "null", because StringBuilder.append with a null String writes
     * that word.
     */
    private static String row(Cursor cursor) {
        StringBuilder sb = new StringBuilder(cursor.getString(0));
        for (int i = 1; i < cursor.getColumnCount(); i++) {
            sb.append('|').append(cursor.getString(i));
        }
        return sb.toString();
    }
}
