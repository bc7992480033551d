/*
 * Binds ListItem objects to rows of a layout chosen by the caller. Each row's title and summary
 * TextViews get the item's title and summary fields, and recycled rows are rebound instead of
 * inflated again.
 */
package com.elvimex.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elvimex.R;

import java.util.List;

/**
 * Rows of the resources list: a title over a summary.
 */
public class ResourcesAdapter extends ArrayAdapter<ListItem> {
    private final LayoutInflater mInflater;
    private final int mLayout;

    public ResourcesAdapter(Context context, int layout, List<ListItem> items) {
        super(context, layout, items);
        mInflater = LayoutInflater.from(context);
        mLayout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused without any type check, so every row must come from mLayout,
        // and that layout must contain views with the ids title and summary.
        View row = convertView != null ? convertView : mInflater.inflate(mLayout, parent, false);
        ListItem item = getItem(position);
        ((TextView) row.findViewById(R.id.title)).setText(item.title);
        ((TextView) row.findViewById(R.id.summary)).setText(item.summary);
        return row;
    }
}
