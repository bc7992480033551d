/*
 * Lists the column sets that color scheme queries ask the provider for, and the positions at which
 * cursors built from them hold each column. DatabaseHandler passes one of these arrays to
 * ContentResolver.query and then reads values by the integer constants, so any change to an
 * array's order must be matched in the constants.
 */
package com.elvimex.provider;

import android.provider.BaseColumns;

/**
 * Helper for loading color schemes from the ContentProvider.
 */
public interface ColorSchemesQuery {
    /**
     * Full row: id, name, image path, rule, five hue/saturation/value triples, then graph path,
     * group id and active flag; this order fixes indices 0 to 21 below.
     */
    String[] PROJECTION = {
            BaseColumns._ID,
            MacawContract.ColorSchemesColumns.NAME,
            MacawContract.ColorSchemesColumns.IMAGE_PATH,
            MacawContract.ColorSchemesColumns.RULE,

            MacawContract.ColorSchemesColumns.HUE1,
            MacawContract.ColorSchemesColumns.SATURATION1,
            MacawContract.ColorSchemesColumns.VALUE1,

            MacawContract.ColorSchemesColumns.HUE2,
            MacawContract.ColorSchemesColumns.SATURATION2,
            MacawContract.ColorSchemesColumns.VALUE2,

            MacawContract.ColorSchemesColumns.HUE3,
            MacawContract.ColorSchemesColumns.SATURATION3,
            MacawContract.ColorSchemesColumns.VALUE3,

            MacawContract.ColorSchemesColumns.HUE4,
            MacawContract.ColorSchemesColumns.SATURATION4,
            MacawContract.ColorSchemesColumns.VALUE4,

            MacawContract.ColorSchemesColumns.HUE5,
            MacawContract.ColorSchemesColumns.SATURATION5,
            MacawContract.ColorSchemesColumns.VALUE5,

            MacawContract.ColorSchemesColumns.GRAPH_PATH,
            MacawContract.ColorSchemesColumns.GROUP_ID,
            MacawContract.ColorSchemesColumns.ACTIVE
    };

    /**
     * Same order as PROJECTION without its last two columns, so indices 0 to 19 still apply; the
     * lite import reads the other provider's rows with it.
     */
    String[] PROJECTION_IMPORT = {
            BaseColumns._ID,
            MacawContract.ColorSchemesColumns.NAME,
            MacawContract.ColorSchemesColumns.IMAGE_PATH,
            MacawContract.ColorSchemesColumns.RULE,

            MacawContract.ColorSchemesColumns.HUE1,
            MacawContract.ColorSchemesColumns.SATURATION1,
            MacawContract.ColorSchemesColumns.VALUE1,

            MacawContract.ColorSchemesColumns.HUE2,
            MacawContract.ColorSchemesColumns.SATURATION2,
            MacawContract.ColorSchemesColumns.VALUE2,

            MacawContract.ColorSchemesColumns.HUE3,
            MacawContract.ColorSchemesColumns.SATURATION3,
            MacawContract.ColorSchemesColumns.VALUE3,

            MacawContract.ColorSchemesColumns.HUE4,
            MacawContract.ColorSchemesColumns.SATURATION4,
            MacawContract.ColorSchemesColumns.VALUE4,

            MacawContract.ColorSchemesColumns.HUE5,
            MacawContract.ColorSchemesColumns.SATURATION5,
            MacawContract.ColorSchemesColumns.VALUE5,

            MacawContract.ColorSchemesColumns.GRAPH_PATH
    };

    /**
     * Position 1 holds the rule, which RULE_GROUP addresses.
     */
    String[] PROJECTION_GROUP = {
            BaseColumns._ID,
            MacawContract.ColorSchemesColumns.RULE
    };

    /**
     * Second query of the lite import: position 1 is the group id, read with RULE_GROUP, and
     * position 2 is the active flag, read by its literal index.
     */
    String[] PROJECTION_IMPORT_NEW_COLUMNS = {
            BaseColumns._ID,
            MacawContract.ColorSchemesColumns.GROUP_ID,
            MacawContract.ColorSchemesColumns.ACTIVE
    };

    /** Column index values that are used by the projection above. */
    int _ID = 0;
    int NAME = 1;
    int IMAGE_PATH = 2;
    int RULE = 3;

    /**
     * Each color takes three consecutive slots starting at 4 + 3 × (color − 1); for example, the
     * third color's hue is 4 + 6 = 10.
     */
    int HUE1 = 4;
    int SATURATION1 = 5;
    int VALUE1 = 6;

    int HUE2 = 7;
    int SATURATION2 = 8;
    int VALUE2 = 9;

    int HUE3 = 10;
    int SATURATION3 = 11;
    int VALUE3 = 12;

    int HUE4 = 13;
    int SATURATION4 = 14;
    int VALUE4 = 15;

    int HUE5 = 16;
    int SATURATION5 = 17;
    int VALUE5 = 18;

    int GRAPH_PATH = 19;
    /**
     * GROUP_ID and ACTIVE exist only in PROJECTION, because PROJECTION_IMPORT has just 20 columns.
     */
    int GROUP_ID = 20;
    int ACTIVE = 21;

    /**
     * Index into the two-column group projections, not into PROJECTION, where position 1 is NAME.
     */
    int RULE_GROUP = 1;
}
