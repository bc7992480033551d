package com.elvimex.ui.utils;

/**
 * Constant IDs used for dialogs
 */
public class DialogConstants {
    /**
     * Each dialog needs a distinct id so handlers can tell them apart.
     */
    public static final int DIALOG_ID_RULES = 1;
    public static final int DIALOG_ID_NEW_PHOTO = 2;
}
