/*
 * Walks from a saved palette's screen to the wallpaper designs and checks both wallpaper actions.
 * The palette menu fills a grid of designs, and clicking one starts WallpaperActivity on the same
 * row URI with the pager on that design. After moving the pager, the test sets the system
 * wallpaper and saves a picture, waiting for each action's toast, then samples the saved file at
 * the middle of each colour band.
 */
package com.elvimex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.elvimex.R;
import com.elvimex.provider.DatabaseHandler;
import com.elvimex.ui.activity.ColorSchemeActivity;
import com.elvimex.ui.activity.WallpaperActivity;
import com.elvimex.ui.utils.MacawApplication;
import com.lanbebex.utils.misc.UiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    // red, green, blue, yellow, magenta
    private static final float[] HSV = {0, 1, 1, 120, 1, 1, 240, 1, 1, 60, 1, 1, 300, 1, 1};

    @Test
    public void setAndSaveFromWallpaperScreen() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final Context app = MacawApplication.get();
        // No picture or spectrum paths are given, since only the colours matter here.
        Uri uri = DatabaseHandler.saveColorScheme(app, "P", null, null, 0, HSV, 0, true);
        ColorSchemeActivity palette = Robolectric.buildActivity(ColorSchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        shadowOf(palette).clickMenuItem(R.id.menu_wallpapers);
        shadowOf(Looper.getMainLooper()).idle();
        final GridView grid = (GridView) palette.findViewById(R.id.grid);
        waitFor(() -> grid.getAdapter() != null);
        // Seven designs are expected in the grid.
        assertEquals(7, grid.getAdapter().getCount());
        grid.performItemClick(null, 3, 3);

        // Robolectric only records the started intent, so the test builds WallpaperActivity from
        // it.
        Intent next = shadowOf(palette).getNextStartedActivity();
        assertEquals(uri, next.getData());
        WallpaperActivity screen = Robolectric.buildActivity(WallpaperActivity.class, next).setup().get();
        final ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null);
        // The pager must open on the position clicked in the grid.
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(5);

        screen.findViewById(R.id.set_wallpaper).performClick();
        // The toast is the only signal that the background work has finished.
        waitFor(() -> app.getString(R.string.wallpaper_set).equals(ShadowToast.getTextOfLatestToast()));
        Bitmap set = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(UiUtils.getScreenWidth(), set.getWidth());
        assertEquals(UiUtils.getScreenHeight(), set.getHeight());

        screen.findViewById(R.id.save_gallery).performClick();
        waitFor(() -> app.getString(R.string.wallpaper_saved).equals(ShadowToast.getTextOfLatestToast()));
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Real Colors Wallpapers");
        // Takes the first file listed, so the directory is expected to hold only the picture just
        // saved.
        Bitmap saved = BitmapFactory.decodeFile(dir.listFiles()[0].getPath());
        // design 5: bands of 3, 1, 2, 2 units of width / 9, then the rest
        int u = saved.getWidth() / 9, y = saved.getHeight() / 2;
        // With a width of 900, u is 100 and the centres are 150, 350, 500, 700 and (800 + 900) / 2
        // = 850.
        int[] centres = {u * 3 / 2, u * 7 / 2, u * 5, u * 7, (u * 8 + saved.getWidth()) / 2};
        for (int i = 0; i < 5; i++) {
            assertColor(Color.HSVToColor(new float[] {HSV[3 * i], HSV[3 * i + 1], HSV[3 * i + 2]}),
                    saved.getPixel(centres[i], y));
        }
    }

    private static void assertColor(int expected, int actual) {
        // The actual colour's hex is the failure message, and each channel may be off by less than
        // 8.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of idle plus 20 ms, about 5 s. The final assertion turns a timeout into
        // a test failure.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
