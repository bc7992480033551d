package com.elvimex.ui.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvimex.ui.widgets.WallpaperView;

/**
 * Grid of wallpaper previews of one palette: the cell at a position shows the wallpaper type of
 * that number, with the pro label when the wallpapers are locked.
 */
public class WallpaperAdapter extends BaseAdapter {
    private final Context mContext;
    private final int mCount;
    private final float[][] mHsv;
    private final boolean mLocked;

    /**
     * The cells are types 0 to count - 1. The caller's hsv array is kept, so changes to it show at
     * the next getView.
     */
    public WallpaperAdapter(Context context, int count, float[][] hsv, boolean locked) {
        mContext = context;
        mCount = count;
        mHsv = hsv;
        mLocked = locked;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Object getItem(int position) {
        // The item and the id are the position itself, which is also the wallpaper type.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views come only from this adapter, so the cast holds.
        WallpaperView view = convertView != null ? (WallpaperView) convertView : new WallpaperView(mContext);
        view.setType(position);
        view.setColors(mHsv);
        view.setDrawProLabel(mLocked);
        // The setters do not redraw.
        view.invalidate();
        return view;
    }
}
