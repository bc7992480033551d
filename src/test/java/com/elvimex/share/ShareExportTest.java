/*
 * Drives the palette screen's share and export menu items end to end and checks the files they
 * hand out through the app's provider. A palette of five hues is saved with two generated JPEGs,
 * the activity is opened on its row URI, and after each menu click sent pumps the main looper
 * until a chooser appears. checkJpeg checks the provider's metadata and samples the swatch pixels
 * of the shared image, and the export's second stream is parsed as an ASE swatch file. The test
 * ends by checking that the provider refuses write access and files inside the app's data
 * directory.
 */
package com.elvimex.share;

import static com.elvimex.TestSupport.jpeg;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.elvimex.R;
import com.elvimex.provider.DatabaseHandler;
import com.elvimex.provider.MacawContract;
import com.elvimex.ui.activity.ColorSchemeActivity;
import com.elvimex.ui.utils.MacawApplication;
import com.lanbebex.utils.misc.StorageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareExportTest {
    /**
     * Filled by the test and read again by checkJpeg: five h, s, v triples.
     */
    private final float[] hsv = new float[15];

    @Test
    public void shareAndExportThroughProvider() throws Exception {
        // External storage is reported as mounted so that code which checks for it goes ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (int i = 0; i < 5; i++) {
            // Hues are 0, 60, 120, 180 and 240 with saturation .8 and value .9.
            hsv[3 * i] = 60 * i;
            hsv[3 * i + 1] = .8f;
            hsv[3 * i + 2] = .9f;
        }
        Context ctx = MacawApplication.getContext();
        Uri uri = DatabaseHandler.saveColorScheme(ctx, "Sea", jpeg("pics/photo.jpg", 64, 48),
                jpeg("pics/graph.jpg", 200, 100), 0, hsv, 7, true);
        // setup() runs the activity through create, start and resume on the palette's row URI.
        ColorSchemeActivity a = Robolectric.buildActivity(ColorSchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, uri)).setup().get();

        shadowOf(a).clickMenuItem(R.id.menu_share);
        Intent share = sent(a);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("realcolors_palette_1.jpg", image.getLastPathSegment());
        checkJpeg(ctx.getContentResolver(), image);

        shadowOf(a).clickMenuItem(R.id.menu_export);
        Intent export = sent(a);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, export.getAction());
        // The first colour is hue 0, s .8, v .9: red = .9 * 255 ≈ 230 and green = blue = .9 * .2 *
        // 255 ≈ 46, hence #E62E2E.
        assertTrue(export.getStringExtra(Intent.EXTRA_TEXT).contains("#E62E2E  rgb(230,46,46)"));
        // The first stream is the JPEG and the second the ASE file.
        List<Uri> streams = export.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        checkJpeg(ctx.getContentResolver(), streams.get(0));
        Uri ase = streams.get(1);
        assertEquals("application/*", ctx.getContentResolver().getType(ase));
        DataInputStream in = new DataInputStream(ctx.getContentResolver().openInputStream(ase));
        byte[] sig = new byte[4];
        in.readFully(sig);
        // ASE starts with "ASEF", then two version shorts and a block count, which the next skip
        // passes over.
        assertEquals("ASEF", new String(sig));
        in.skipBytes(8);
        // 0xC001 opens a group. Then come its length, the name length and a fixed 8 bytes of name,
        // which fits the three-letter palette name plus a terminator in UTF-16.
        assertEquals(0xC001, in.readUnsignedShort());
        in.skipBytes(4 + 2 + 8);
        for (int i = 0; i < 5; i++) {
            // Each colour entry is type 1, a 4-byte length, a name length counted in 2-byte chars,
            // the model "RGB " and three floats from 0 to 1.
            assertEquals(1, in.readShort());
            in.skipBytes(4);
            in.skipBytes(in.readShort() * 2);
            in.readFully(sig);
            assertEquals("RGB ", new String(sig));
            int rgb = Color.rgb(Math.round(in.readFloat() * 255), Math.round(in.readFloat() * 255), Math.round(in.readFloat() * 255));
            assertEquals(Color.HSVToColor(new float[] {hsv[3 * i], hsv[3 * i + 1], hsv[3 * i + 2]}), rgb);
            // Skips the colour type that ends each entry.
            in.skipBytes(2);
        }
        // 0xC002 closes the group.
        assertEquals(0xC002, in.readUnsignedShort());
        in.close();
        try {
            // FileNotFoundException is expected: the provider must not open the file for writing.
            ctx.getContentResolver().openOutputStream(ase, "rwt");
            fail("a writable file was handed out");
        } catch (FileNotFoundException expected) {
        }

        // Puts a file inside the app's private databases directory to check that the provider will
        // not serve it by absolute path.
        File inDataDir = new File(ctx.getApplicationInfo().dataDir, "databases/secret.jpg");
        inDataDir.getParentFile().mkdirs();
        new FileOutputStream(inDataDir).close();
        try {
            ctx.getContentResolver().openInputStream(MacawContract.UriHandler.buildImageUri(inDataDir.getAbsolutePath()));
            fail("a file in the data directory was served");
        } catch (FileNotFoundException expected) {
        }
    }

    private void checkJpeg(ContentResolver resolver, Uri uri) throws Exception {
        assertEquals("image/jpg", resolver.getType(uri));
        Cursor c = resolver.query(uri, new String[] {"_display_name", "_size", "mime_type"}, null, null, null);
        c.moveToFirst();
        assertEquals(uri.getLastPathSegment(), c.getString(0));
        // The reported size must match the file that StorageHelper resolves from the same name.
        assertEquals(StorageHelper.getFile(uri.getLastPathSegment()).length(), c.getLong(1));
        assertEquals("image/jpg", c.getString(2));
        c.close();
        Bitmap b = BitmapFactory.decodeStream(resolver.openInputStream(uri));
        assertEquals(600, b.getWidth());
        // Swatch row under the logo strip and the photo (580 x 435 after scaling).
        for (int i = 0; i < 5; i++) {
            int expected = Color.HSVToColor(new float[] {hsv[3 * i], hsv[3 * i + 1], hsv[3 * i + 2]});
            // The x coordinate is a 10 px margin plus 118 px per swatch plus 54 to reach its
            // middle. The y coordinate is 10 + 56 logo strip + 10 + 435 photo + 10 + 54 = 575,
            // where 435 is the 64 x 48 photo scaled to 580 wide.
            int pixel = b.getPixel(10 + 118 * i + 54, 10 + 56 + 10 + 435 + 10 + 54);
            // A tolerance of 8 per channel absorbs JPEG compression error.
            assertTrue(Math.abs(Color.red(pixel) - Color.red(expected)) < 8
                    && Math.abs(Color.green(pixel) - Color.green(expected)) < 8
                    && Math.abs(Color.blue(pixel) - Color.blue(expected)) < 8);
        }
    }

    private static Intent sent(ColorSchemeActivity a) throws Exception {
        // Up to 200 rounds of idle plus 50 ms sleep, about 10 s. The share intent is the
        // EXTRA_INTENT wrapped inside the started chooser.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent chooser = shadowOf(a).getNextStartedActivity();
            if (chooser != null) {
                return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing was sent");
    }

}
