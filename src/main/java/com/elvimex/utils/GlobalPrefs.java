package com.elvimex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanbebex.utils.ui.BasicApplication;

/**
 * App-wide flags: the licence check's answer and whether the import wizard is still to run.
 */
public class GlobalPrefs {

    public static void savePirated(boolean pirated) {
        // apply writes in the background; a read straight after already sees the new value.
        getPrefs().edit().putBoolean(Prefs.PIRATED, pirated).apply();
    }

    public static boolean isPirated() {
        // False when the value was never saved.
        return getPrefs().getBoolean(Prefs.PIRATED, false);
    }

    public static void saveRunImportWizard(boolean run) {
        getPrefs().edit().putBoolean(Prefs.RUN_IMPORT_WIZARD, run).apply();
    }

    /**
     * True until the wizard has been run or skipped.
     */
    public static boolean isRunImportWizard() {
        return getPrefs().getBoolean(Prefs.RUN_IMPORT_WIZARD, true);
    }

    private static SharedPreferences getPrefs() {
        return BasicApplication.getContext().getSharedPreferences(Prefs.NAME, Context.MODE_PRIVATE);
    }

    /**
     * The file name and keys are stored on the device; renaming them loses the saved values.
     */
    private interface Prefs {
        String NAME = "prefs_global";
        String PIRATED = "pirated";
        String RUN_IMPORT_WIZARD = "run_import_wizard";
    }
}
