package com.elvimex.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.lanbebex.utils.ui.BasicApplication;
import com.elvimex.ui.utils.MacawApplication;
import com.elvimex.utils.MacawUtils;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Helper class for dealing with the SQLite.
 */
public class DatabaseHandler {

    /**
     * save one color scheme to the Android database
     * @param ctx application context
     * @param name name of the color scheme
     * @param image camera picture path
     * @param rule rule used for deriving the colors
     * @param hsv the hsv vector
     * @return the item inserted
     */
    public static Uri saveColorScheme(Context ctx, String name, String image, String graph, int rule, float[] hsv, int groupId, boolean active) {
        // save the color scheme to the database
        ContentValues cv = new ContentValues();
        cv.put(MacawContract.ColorSchemes.NAME, name);
        cv.put(MacawContract.ColorSchemes.IMAGE_PATH, image);
        cv.put(MacawContract.ColorSchemes.GRAPH_PATH, graph);

        cv.put(MacawContract.ColorSchemes.RULE, rule);

        // hsv holds five colors as flat triples: color n (1..5) uses indices 3(n-1) to 3(n-1)+2,
        // so at least 15 entries are needed.
        cv.put(MacawContract.ColorSchemes.HUE1, hsv[0]);
        cv.put(MacawContract.ColorSchemes.SATURATION1, hsv[1]);
        cv.put(MacawContract.ColorSchemes.VALUE1, hsv[2]);

        cv.put(MacawContract.ColorSchemes.HUE2, hsv[3]);
        cv.put(MacawContract.ColorSchemes.SATURATION2, hsv[4]);
        cv.put(MacawContract.ColorSchemes.VALUE2, hsv[5]);

        cv.put(MacawContract.ColorSchemes.HUE3, hsv[6]);
        cv.put(MacawContract.ColorSchemes.SATURATION3, hsv[7]);
        cv.put(MacawContract.ColorSchemes.VALUE3, hsv[8]);

        cv.put(MacawContract.ColorSchemes.HUE4, hsv[9]);
        cv.put(MacawContract.ColorSchemes.SATURATION4, hsv[10]);
        cv.put(MacawContract.ColorSchemes.VALUE4, hsv[11]);

        cv.put(MacawContract.ColorSchemes.HUE5, hsv[12]);
        cv.put(MacawContract.ColorSchemes.SATURATION5, hsv[13]);
        cv.put(MacawContract.ColorSchemes.VALUE5, hsv[14]);

        cv.put(MacawContract.ColorSchemes.GROUP_ID, groupId);
        cv.put(MacawContract.ColorSchemes.ACTIVE, active);

        // insert the item in the database
        return ctx.getContentResolver().insert(MacawContract.ColorSchemes.CONTENT_URI, cv);
    }

    /**
     * Delete a color scheme from the Android database on a separate thread
     * @param id of the scheme to be deleted
     */
    public static void deleteColorScheme(final long id) {
        // Runs off the calling thread and returns at once; the caller is not told when or whether
        // the delete happened.
        new Thread() {
            public void run() {
                BasicApplication.getContext().getContentResolver().delete(
                        MacawContract.UriHandler.buildUri(MacawContract.ColorSchemes.CONTENT_URI, id), null, null);
            }
        }.start();
    }

    /**
     * Updates the name of a color scheme
     * @param uri the unique resource identifier of the color scheme
     * @param name the new name
     */
    public static void updateNameOfColorScheme(final Uri uri, final String name) {
        new Thread() {
            public void run() {
                ContentValues cv = new ContentValues();
                cv.put(MacawContract.ColorSchemes.NAME, name);

                BasicApplication.getContext().getContentResolver().update(uri, cv, null, null);
            }
        }.start();
    }


    /**
     * Marks the old color scheme as inactive and the new one as active in one batch
     *
     * @param oldUri old color scheme
     * @param newUri new color scheme
     */
    public static void updateActiveColorScheme(final Uri oldUri, final Uri newUri) {
        // Both updates go in one batch, so the deactivate is applied before the activate.
        new Thread() {
            public void run() {
                ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
                ContentValues cv = new ContentValues();
                cv.put(MacawContract.ColorSchemes.ACTIVE, false);

                ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(oldUri);
                builder.withValues(cv);
                operationList.add(builder.build());

                cv = new ContentValues();
                cv.put(MacawContract.ColorSchemes.ACTIVE, true);

                builder = ContentProviderOperation.newUpdate(newUri);
                builder.withValues(cv);
                operationList.add(builder.build());

                // Any failure of the batch is swallowed and nothing is reported.
                try {
                    BasicApplication.getContext().getContentResolver().applyBatch(MacawContract.CONTENT_AUTHORITY, operationList);
                } catch (Throwable t) {
                }
            }
        }.start();
    }


    /**
     * Updates the color from an existing color scheme
     * @param index the index of the color
     * @param uri the unique resource identifier of the color scheme
     * @param hsv the new hsv values for the color
     */
    public static void updateColor(final Uri uri, final int index, final float[] hsv) {
        new Thread() {
            public void run() {
                // Row index is the color position 0..4; each row lists that color's hue,
                // saturation and value columns.
                final String[][] colorColumns = {{MacawContract.ColorSchemes.HUE1, MacawContract.ColorSchemes.SATURATION1, MacawContract.ColorSchemes.VALUE1},
                        {MacawContract.ColorSchemes.HUE2, MacawContract.ColorSchemes.SATURATION2, MacawContract.ColorSchemes.VALUE2},
                        {MacawContract.ColorSchemes.HUE3, MacawContract.ColorSchemes.SATURATION3, MacawContract.ColorSchemes.VALUE3},
                        {MacawContract.ColorSchemes.HUE4, MacawContract.ColorSchemes.SATURATION4, MacawContract.ColorSchemes.VALUE4},
                        {MacawContract.ColorSchemes.HUE5, MacawContract.ColorSchemes.SATURATION5, MacawContract.ColorSchemes.VALUE5}
                };

                ContentValues cv = new ContentValues();
                // index must be 0..4 and hsv must hold at least 3 values.
                cv.put(colorColumns[index][0], hsv[0]);
                cv.put(colorColumns[index][1], hsv[1]);
                cv.put(colorColumns[index][2], hsv[2]);

                BasicApplication.getContext().getContentResolver().update(uri, cv, null, null);
            }
        }.start();
    }

    /**
     * Utility method for knowing if there are any color schemes in the Android DB
     * @return if there are color schemes or not
     */
    public static boolean hasColorSchemes() {
        return getColorSchemesNo() > 0;
    }

    /**
     * Get the number of color schemes
     * @return the number of color schemes in the database
     */
    public static long getColorSchemesNo() {
        long count = 0;
        // Counted through a dedicated path rather than the table URI; a null cursor or empty
        // result gives 0.
        Uri uri = MacawContract.BASE_CONTENT_URI.buildUpon().appendPath(MacawContract.PATH_COLOR_SCHEMES_COUNT).build();
        Cursor cursor = BasicApplication.getContext().getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    count = cursor.getLong(0);
                    Timber.d("nuuuumber of color schemes = " + count);
                }
            } finally {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Imports the color schemes, their groups and the last group id from the lite version's provider
     */
    public static void performImportFromLiteVersion() {
        Cursor cursor = null;
        // The lite version's ids mapped to the ids its rows got here.
        SparseIntArray importedIds = new SparseIntArray();

        // Import old data first
        try {
            // Reads the lite version's provider; if it is absent the query throws or returns null
            // and nothing is imported.
            Uri uri = Uri.parse("content://com.elvimex.provider/color_schemes");
            cursor = MacawApplication.getContext().getContentResolver()
                    .query(uri,
                            ColorSchemesQuery.PROJECTION_IMPORT, null, null, MacawContract.ColorSchemes.DEFAULT_SORT_ORDER);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
                    ArrayList<Integer> liteIds = new ArrayList<Integer>();

                    while (true) {
                        ContentValues cv = new ContentValues();
                        liteIds.add(cursor.getInt(ColorSchemesQuery._ID));
                        cv.put(MacawContract.ColorSchemes.NAME, cursor.getString(ColorSchemesQuery.NAME));

                        String imagePath = cursor.getString(ColorSchemesQuery.IMAGE_PATH);
                        if (!TextUtils.isEmpty(imagePath)) {
                            // Rewrites the package part of stored paths so they point at this
                            // version's files.
                            imagePath = imagePath.replace("com.elvimex", "com.elvimex.pro");
                        }
                        cv.put(MacawContract.ColorSchemes.IMAGE_PATH, imagePath);

                        String graphPath = cursor.getString(ColorSchemesQuery.GRAPH_PATH);
                        if (!TextUtils.isEmpty(graphPath)) {
                            graphPath = graphPath.replace("com.elvimex", "com.elvimex.pro");
                        }
                        cv.put(MacawContract.ColorSchemes.GRAPH_PATH, graphPath);

                        cv.put(MacawContract.ColorSchemes.RULE, cursor.getInt(ColorSchemesQuery.RULE));

                        cv.put(MacawContract.ColorSchemes.HUE1, cursor.getFloat(ColorSchemesQuery.HUE1));
                        cv.put(MacawContract.ColorSchemes.SATURATION1, cursor.getFloat(ColorSchemesQuery.SATURATION1));
                        cv.put(MacawContract.ColorSchemes.VALUE1, cursor.getFloat(ColorSchemesQuery.VALUE1));

                        cv.put(MacawContract.ColorSchemes.HUE2, cursor.getFloat(ColorSchemesQuery.HUE2));
                        cv.put(MacawContract.ColorSchemes.SATURATION2, cursor.getFloat(ColorSchemesQuery.SATURATION2));
                        cv.put(MacawContract.ColorSchemes.VALUE2, cursor.getFloat(ColorSchemesQuery.VALUE2));

                        cv.put(MacawContract.ColorSchemes.HUE3, cursor.getFloat(ColorSchemesQuery.HUE3));
                        cv.put(MacawContract.ColorSchemes.SATURATION3, cursor.getFloat(ColorSchemesQuery.SATURATION3));
                        cv.put(MacawContract.ColorSchemes.VALUE3, cursor.getFloat(ColorSchemesQuery.VALUE3));

                        cv.put(MacawContract.ColorSchemes.HUE4, cursor.getFloat(ColorSchemesQuery.HUE4));
                        cv.put(MacawContract.ColorSchemes.SATURATION4, cursor.getFloat(ColorSchemesQuery.SATURATION4));
                        cv.put(MacawContract.ColorSchemes.VALUE4, cursor.getFloat(ColorSchemesQuery.VALUE4));

                        cv.put(MacawContract.ColorSchemes.HUE5, cursor.getFloat(ColorSchemesQuery.HUE5));
                        cv.put(MacawContract.ColorSchemes.SATURATION5, cursor.getFloat(ColorSchemesQuery.SATURATION5));
                        cv.put(MacawContract.ColorSchemes.VALUE5, cursor.getFloat(ColorSchemesQuery.VALUE5));

                        // Old rows get the same defaults the schema gives new columns: no group
                        // and active.
                        cv.put(MacawContract.ColorSchemes.GROUP_ID, -1);
                        cv.put(MacawContract.ColorSchemes.ACTIVE, 1);

                        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(MacawContract.ColorSchemes.CONTENT_URI);
                        builder.withValues(cv);
                        operationList.add(builder.build());

                        // Loop stops after the last row; the cursor was positioned with
                        // moveToFirst above.
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    }

                    if (!operationList.isEmpty()) {
                        // All inserts go through one batch call.
                        ContentProviderResult[] results = BasicApplication.getContext().getContentResolver().applyBatch(MacawContract.CONTENT_AUTHORITY, operationList);
                        for (int i = 0; i < results.length; i++) {
                            importedIds.put(liteIds.get(i), (int) ContentUris.parseId(results[i].uri));
                        }
                    }
                }

                cursor.close();
            }

            // Try import groups
            try {
                // Second pass over the lite provider for columns only its newer schema has; a
                // failure here is logged without undoing the insert pass.
                uri = Uri.parse("content://com.elvimex.provider/color_schemes");
                cursor = MacawApplication.getContext().getContentResolver()
                        .query(uri,
                                ColorSchemesQuery.PROJECTION_IMPORT_NEW_COLUMNS, null, null, MacawContract.ColorSchemes.DEFAULT_SORT_ORDER);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();

                        while (true) {
                            ContentValues cv = new ContentValues();
                            // Updates the rows inserted above for the lite version's ids; an id
                            // that was not imported addresses no row.
                            int id = importedIds.get(cursor.getInt(ColorSchemesQuery._ID), -1);

                            cv.put(MacawContract.ColorSchemes.GROUP_ID, cursor.getInt(ColorSchemesQuery.RULE_GROUP));
                            cv.put(MacawContract.ColorSchemes.ACTIVE, cursor.getInt(2));

                            ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(
                                    MacawContract.UriHandler.buildUri(MacawContract.ColorSchemes.CONTENT_URI, id));
                            builder.withValues(cv);
                            operationList.add(builder.build());

                            if (!cursor.moveToNext()) {
                                break;
                            }
                        }

                        if (!operationList.isEmpty()) {
                            BasicApplication.getContext().getContentResolver().applyBatch(MacawContract.CONTENT_AUTHORITY, operationList);
                        }
                    }

                    cursor.close();
                }

                // Copies the lite version's last group id into this version's storage.
                uri = Uri.parse("content://com.elvimex.provider/last_group_id");
                cursor = BasicApplication.getContext().getContentResolver()
                        .query(uri, null, null, null, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int groupId = cursor.getInt(0);
                        MacawUtils.saveLastGroupId(groupId);
                    }
                    cursor.close();
                }
            } catch (Throwable t) {
                Timber.w(t, t.getMessage());
            }

        } catch (Throwable t) {
            Timber.w(t, t.getMessage());

            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Get the hsv of the database with one particular id
     * @param cursor the cursor
     * @return the values of the hsv
     */
    public static float[][] getHsv(Cursor cursor) {
        float[][] hsv = null;
        // Returns null for a null or empty cursor; otherwise reads only the first row as five
        // [h,s,v] triples.
        if (cursor != null && cursor.moveToFirst()) {
            hsv = new float[5][3];
            hsv[0][0] = cursor.getFloat(ColorSchemesQuery.HUE1);
            hsv[0][1] = cursor.getFloat(ColorSchemesQuery.SATURATION1);
            hsv[0][2] = cursor.getFloat(ColorSchemesQuery.VALUE1);

            hsv[1][0] = cursor.getFloat(ColorSchemesQuery.HUE2);
            hsv[1][1] = cursor.getFloat(ColorSchemesQuery.SATURATION2);
            hsv[1][2] = cursor.getFloat(ColorSchemesQuery.VALUE2);

            hsv[2][0] = cursor.getFloat(ColorSchemesQuery.HUE3);
            hsv[2][1] = cursor.getFloat(ColorSchemesQuery.SATURATION3);
            hsv[2][2] = cursor.getFloat(ColorSchemesQuery.VALUE3);

            hsv[3][0] = cursor.getFloat(ColorSchemesQuery.HUE4);
            hsv[3][1] = cursor.getFloat(ColorSchemesQuery.SATURATION4);
            hsv[3][2] = cursor.getFloat(ColorSchemesQuery.VALUE4);

            hsv[4][0] = cursor.getFloat(ColorSchemesQuery.HUE5);
            hsv[4][1] = cursor.getFloat(ColorSchemesQuery.SATURATION5);
            hsv[4][2] = cursor.getFloat(ColorSchemesQuery.VALUE5);
        }

        return hsv;
    }

    /**
     * find the path to the camera picture of one particular id from the Android database
     * @param cursor the cursor
     * @return the path to the camera picture
     */
    public static String getPicturePath(Cursor cursor) {
        String path = null;
        if (cursor != null && cursor.moveToFirst()) {
            // take the path to the image
            path = cursor.getString(ColorSchemesQuery.IMAGE_PATH);
        }

        return path;
    }

    /**
     * find the path to the spectrum color image of one particular id from the Android database
     * @param cursor the cursor
     * @return the path to the spectrum color image
     */
    public static String getSpectrumPath(Cursor cursor) {
        String path = null;
        if (cursor != null && cursor.moveToFirst()) {
            // take the path to the image
            path = cursor.getString(ColorSchemesQuery.GRAPH_PATH);
        }

        return path;
    }

    /**
     * find the name of the color scheme from the Android database
     * @param cursor the cursor
     * @return the palette name
     */
    public static String getPaletteName(Cursor cursor) {
        String name = null;
        if (cursor != null && cursor.moveToFirst()) {
            // take the name of the palette
            name = cursor.getString(ColorSchemesQuery.NAME);
        }

        return name;
    }

    /**
     * The caller owns and must close the returned cursor.
     */
    public static Cursor getColorScheme(Uri uri) {
        // query the content resolver for the Palette
        return BasicApplication.getContext().getContentResolver()
                .query(uri,
                ColorSchemesQuery.PROJECTION, null, null, MacawContract.ColorSchemes.DEFAULT_SORT_ORDER);
    }

    /**
     * Get the number of active color schemes
     * @return the number of active color schemes in the database
     */
    public static int getNumFavorites() {
        int count = 0;
        // Counts only rows whose active flag is 1.
        String selection = MacawContract.ColorSchemes.ACTIVE + "= 1";

        Cursor cursor = BasicApplication.getContext().getContentResolver().query(
                MacawContract.ColorSchemes.CONTENT_URI, new String[] { "count(*) AS count" }, selection, null, null);
        if (cursor != null) {
            try {
                // A single count row is expected from count(*).
                cursor.moveToFirst();
                count = cursor.getInt(0);
            } finally {
                cursor.close();
            }
        }

        return count;
    }
}
