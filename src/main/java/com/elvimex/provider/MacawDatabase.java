package com.elvimex.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import timber.log.Timber;

/**
 * Handle the static schema (database) of our Android SQLite system
 */
public class MacawDatabase extends SQLiteOpenHelper {
    /** The version of the Android database */
    private static final int DATABASE_VERSION = 6;

    /**
     * Schema version at launch; version 6 added the group id and active columns.
     */
    private static final int VERSION_LAUNCH = 5;
    private static final int VERSION_ADD_EXTRA_COLUMNS = 6;

    /** The name of the database of the application */
    private static final String DATABASE_NAME = "macaw.db";

    /** Tables names */
    public interface Tables {
        /** Name of the table with the color schemes */
        String COLOR_SCHEMES = MacawContract.PATH_COLOR_SCHEMES;
    }

    public MacawDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Defaults of -1 (no group) and 1 (active) match those added by onUpgrade, so fresh and
        // upgraded databases agree.
        db.execSQL("CREATE TABLE " + Tables.COLOR_SCHEMES + " ("
                + MacawContract.ColorSchemes._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + MacawContract.ColorSchemes.NAME + " TEXT,"
                + MacawContract.ColorSchemes.IMAGE_PATH + " TEXT,"
                + MacawContract.ColorSchemes.RULE + " REAL,"
                + MacawContract.ColorSchemes.HUE1 + " REAL,"
                + MacawContract.ColorSchemes.SATURATION1 + " REAL,"
                + MacawContract.ColorSchemes.VALUE1 + " REAL,"
                + MacawContract.ColorSchemes.HUE2 + " REAL,"
                + MacawContract.ColorSchemes.SATURATION2 + " REAL,"
                + MacawContract.ColorSchemes.VALUE2 + " REAL,"
                + MacawContract.ColorSchemes.HUE3 + " REAL,"
                + MacawContract.ColorSchemes.SATURATION3 + " REAL,"
                + MacawContract.ColorSchemes.VALUE3 + " REAL,"
                + MacawContract.ColorSchemes.HUE4 + " REAL,"
                + MacawContract.ColorSchemes.SATURATION4 + " REAL,"
                + MacawContract.ColorSchemes.VALUE4 + " REAL,"
                + MacawContract.ColorSchemes.HUE5 + " REAL,"
                + MacawContract.ColorSchemes.SATURATION5 + " REAL,"
                + MacawContract.ColorSchemes.VALUE5 + " REAL,"
                + MacawContract.ColorSchemes.GRAPH_PATH + " TEXT,"
                + MacawContract.ColorSchemes.GROUP_ID + " INTEGER DEFAULT -1,"
                + MacawContract.ColorSchemes.ACTIVE + " INTEGER DEFAULT 1"
                + ")");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Only enable foreign key for read/write database; otherwise there will be
        // error in case of read-only databases.
        if (!db.isReadOnly()) {
            // enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    /**
     * Only version 5 is upgraded in place; any other start version drops the table and recreates
     * it, losing all stored schemes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each case brings the database up to the next version.
        int upgradeTo = oldVersion;
        Timber.d("onUpgrade() from " + oldVersion + " to " + newVersion);

        switch (upgradeTo) {
            case VERSION_LAUNCH:
                Timber.d("Upgrade by adding extra columns");
                db.execSQL("ALTER TABLE " + Tables.COLOR_SCHEMES + " ADD COLUMN " +
                        MacawContract.ColorSchemes.GROUP_ID + " INTEGER DEFAULT -1");
                db.execSQL("ALTER TABLE " + Tables.COLOR_SCHEMES + " ADD COLUMN " +
                        MacawContract.ColorSchemes.ACTIVE + " INTEGER DEFAULT 1");
                // Set so the version check below skips the drop.
                upgradeTo = VERSION_ADD_EXTRA_COLUMNS;
                break;

            default:
                // Nothing to do
                break;
        }

        Timber.d("after upgrade logic, at version " + upgradeTo);
        // A start version with no upgrade case ends here and the table is rebuilt empty.
        if (upgradeTo != DATABASE_VERSION) {
            // Unknown version: drop the table and recreate it
            db.execSQL("DROP TABLE IF EXISTS " + Tables.COLOR_SCHEMES);

            onCreate(db);
        }
    }
}
