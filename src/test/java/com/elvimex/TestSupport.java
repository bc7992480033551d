package com.elvimex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.lanbebex.utils.misc.StorageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** What several tests share: palettes to store, pictures to make and read, waiting for the app's work. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The colour drawn at the centre of a view. */
    public static int colorOf(View v) {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // Only the centre pixel is read, so padding and borders do not matter as long as the
        // centre is filled.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Five colours from the hue on, 20 degrees apart, S .8, V .9. */
    public static float[] hsv(float hue) {
        float[] hsv = new float[15];
        for (int i = 0; i < 5; i++) {
            // Hue 0 gives 0, 20, 40, 60, 80. The hues are not wrapped, so hue 350 goes up to 430.
            hsv[3 * i] = hue + 20 * i;
            hsv[3 * i + 1] = .8f;
            hsv[3 * i + 2] = .9f;
        }
        return hsv;
    }

    /** A grey JPEG under the app's external storage; its absolute path. */
    public static String jpeg(String name, int width, int height) throws Exception {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GRAY);
        File f = StorageHelper.getFile(name);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return f.getAbsolutePath();
    }

    /** Runs the main looper until done holds (loaders and decoders post their results there). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 100 rounds about 50 ms apart, roughly five seconds. The sleep gives background
        // threads time to post.
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Fails without a message when the time runs out.
        assertTrue(done.call());
    }
}
