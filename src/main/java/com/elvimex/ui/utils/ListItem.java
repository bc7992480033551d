/*
 * Holds a list row's title, summary and the Intent to launch for it; all fields are public and
 * mutable.
 */
package com.elvimex.ui.utils;

import android.content.Intent;

/**
 * Data used for some list items.
 */
public class ListItem {
    public String title;
    public String summary;
    public Intent launchIntent;

    public ListItem(String title, String summary, Intent intent) {
        this.title = title;
        this.summary = summary;
        launchIntent = intent;
    }
}
