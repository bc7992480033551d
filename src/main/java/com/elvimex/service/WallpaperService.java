/*
 * Background service that, for each intent, sets the wallpaper from one randomly chosen stored
 * color scheme. It queries every scheme row, picks one at random, and copies its five HSV colors
 * into a 5-by-3 array. It passes that array, a random design index and StateManager's full-access
 * flag to MacawUtils.setWallpaper. onCreate must inject mStateManager before onHandleIntent reads
 * it. A failed write, an empty table and a null cursor each end differently, as noted below.
 */
package com.elvimex.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;

import com.lanbebex.utils.ui.Toasts;
import com.elvimex.R;
import com.elvimex.provider.ColorSchemesQuery;
import com.elvimex.provider.MacawContract;
import com.elvimex.provider.StateManager;
import com.elvimex.ui.utils.MacawApplication;
import com.elvimex.utils.MacawUtils;

import java.io.IOException;
import java.util.Random;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * IntentService that sets a new random wallpaper based on a random design and color scheme.
 */
public class WallpaperService extends IntentService {

  private static final String TAG = "WallpaperService";

  @Inject
  protected StateManager mStateManager;

  public WallpaperService() {
    super("WallpaperService");
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // onCreate runs before any onHandleIntent call, so mStateManager is set whenever it is read.
    MacawApplication.get().inject(this);
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    Timber.d(TAG, "Set wallpaper");
    // This toast shows before the query, so it appears even when no wallpaper ends up set.
    Toasts.show(R.string.setting_random_wallpaper);
    Cursor cursor = getContentResolver().query(MacawContract.ColorSchemes.CONTENT_URI, ColorSchemesQuery.PROJECTION,
      null, null, MacawContract.ColorSchemes.DEFAULT_SORT_ORDER);
    // A null cursor ends the call silently, with no further toast.
    if (null != cursor) {
      if (cursor.getCount() > 0) {
        Random r = new Random();
        // nextInt(n) returns 0 to n-1; for 3 rows it yields 0, 1 or 2, all valid positions. The
        // count check above matters because nextInt(0) throws IllegalArgumentException.
        int colorSchemePosition = r.nextInt(cursor.getCount());
        cursor.moveToPosition(colorSchemePosition);
        // The first index selects one of the five colors, and the second selects its hue,
        // saturation or value.
        float[][] hsvColors = new float[5][3];

        // Columns 4..18 hold the H, S and V components of the five colors
        hsvColors[0][0] = cursor.getFloat(ColorSchemesQuery.HUE1);
        hsvColors[0][1] = cursor.getFloat(ColorSchemesQuery.SATURATION1);
        hsvColors[0][2] = cursor.getFloat(ColorSchemesQuery.VALUE1);

        hsvColors[1][0] = cursor.getFloat(ColorSchemesQuery.HUE2);
        hsvColors[1][1] = cursor.getFloat(ColorSchemesQuery.SATURATION2);
        hsvColors[1][2] = cursor.getFloat(ColorSchemesQuery.VALUE2);

        hsvColors[2][0] = cursor.getFloat(ColorSchemesQuery.HUE3);
        hsvColors[2][1] = cursor.getFloat(ColorSchemesQuery.SATURATION3);
        hsvColors[2][2] = cursor.getFloat(ColorSchemesQuery.VALUE3);

        hsvColors[3][0] = cursor.getFloat(ColorSchemesQuery.HUE4);
        hsvColors[3][1] = cursor.getFloat(ColorSchemesQuery.SATURATION4);
        hsvColors[3][2] = cursor.getFloat(ColorSchemesQuery.VALUE4);

        hsvColors[4][0] = cursor.getFloat(ColorSchemesQuery.HUE5);
        hsvColors[4][1] = cursor.getFloat(ColorSchemesQuery.SATURATION5);
        hsvColors[4][2] = cursor.getFloat(ColorSchemesQuery.VALUE5);

        try {
          // Pick one of the 7 design types
          int design = r.nextInt(7);
          // nextInt(7) gives a design index from 0 to 6.
          MacawUtils.setWallpaper(design, hsvColors, mStateManager.hasFullAccess());
        } catch (IOException ioe) {
          // An IOException from setting the wallpaper is logged and reported with a generic error
          // toast.
          Timber.w(ioe, ioe.getMessage());
          Toasts.show(R.string.error_message);
        }
      } else {
        Toasts.show(R.string.no_color_palettes_wallpaper);
      }
      // Both the empty branch and the non-empty branch reach this close.
      cursor.close();
    }
  }

}
