/*
 * Holds an icon resource id, title, summary and launch Intent for a list row.
 */
package com.elvimex.ui.utils;

import android.content.Intent;

/**
 * Data used for some list items.
 */
public class OurAppItem {
    public int iconId;
    public String title;
    public String summary;
    public Intent launchIntent;

    /**
     * This constructor leaves iconId at its default of 0.
     */
    public OurAppItem(String title, String summary, Intent intent) {
        this.title = title;
        this.summary = summary;
        launchIntent = intent;
    }

    public OurAppItem(int iconId, String title, String summary, Intent intent) {
        this.iconId = iconId;
        this.title = title;
        this.summary = summary;
        launchIntent = intent;
    }
}
