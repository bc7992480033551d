/*
 * Shows wallpaper previews in a grid, built from the HSV colors of the first color scheme a cursor
 * query returns. Once the activity exists the loader starts, and when it finishes the five colors
 * become a WallpaperAdapter marked locked unless the user has full access. Tapping a tile either
 * passes its position to the host activity or, without full access, opens the upgrade screen. The
 * wentToUpgrade flag links that tap to onStart, which reloads the grid and menu on return.
 */
package com.elvimex.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.analytics.HitBuilders;
import com.lanbebex.utils.misc.UiUtils;
import com.elvimex.R;
import com.elvimex.provider.ColorSchemesQuery;
import com.elvimex.provider.MacawContract;
import com.elvimex.ui.activity.ProVersionActivity;
import com.elvimex.ui.utils.MacawApplication;
import com.elvimex.ui.utils.WallpaperAdapter;

import timber.log.Timber;

/**
 * Fragment that presents the wallpapers
 */
public class WallpapersFragment extends MacawFragment implements AdapterView.OnItemClickListener,
        LoaderManager.LoaderCallbacks<Cursor> {

    public interface OnFragmentListener {
        void onSelectWallpaper(int wallpaperNr);
    }

    private OnFragmentListener listener;
    private GridView grid;
    private WallpaperAdapter adapter;
    private final static int LOADER_ID_DATA = 1;
    /**
     * Set only when a tap without full access starts ProVersionActivity; read and cleared in
     * onStart.
     */
    private boolean wentToUpgrade = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnFragmentListener to receive selections; if it
            // does not, the cast fails, only a debug log is written and listener stays null.
            listener = (OnFragmentListener) activity;
        } catch (ClassCastException e) {
            Timber.d("Activity doesn't implement needed interface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills this fragment's injected fields from the application's object graph before the
        // view and loader use them.
        MacawApplication.get().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpapers, container, false);
        UiUtils.fixBackgroundRepeat(view);
        grid = (GridView) view.findViewById(R.id.grid);
        grid.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // restartLoader drops any existing loader with this id, so each activity creation runs a
        // fresh query instead of reusing an earlier cursor.
        getLoaderManager().restartLoader(LOADER_ID_DATA, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = null;
        switch (id) {
            case LOADER_ID_DATA:
                // No selection is given, so every scheme comes back in the contract's default sort
                // order, but only the first row is used later.
                loader = new CursorLoader(getActivity(), getUri(), ColorSchemesQuery.PROJECTION, null, null,
                        MacawContract.ColorSchemes.DEFAULT_SORT_ORDER);
                break;

            default:
                break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case LOADER_ID_DATA:
                // Only the first row is read; a null or empty cursor leaves the grid without a new
                // adapter.
                if (cursor != null && cursor.moveToFirst()) {
                    // HSV components of the five colors, read from cursor columns 4..18
                    float[][] hsv = new float[5][3];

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
                    // The last argument is true when the user lacks full access, so the adapter
                    // holds the locked state as it was at load time; a change in access shows only
                    // after the loader restarts.
                    adapter = new WallpaperAdapter(getActivity(), 7, hsv, !mStateManager.hasFullAccess());
                    grid.setAdapter(adapter);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Timber.d("onLoaderReset");
    }

    @Override
    public void onStart() {
        mTracker.setScreenName("Color Palette Wallpapers Screen");
        mTracker.send(new HitBuilders.AppViewBuilder().build());

        if (wentToUpgrade) {
            // back from the upgrade screen, restart loader so the wallpapers reflect the current access
            getLoaderManager().restartLoader(LOADER_ID_DATA, null, this);
            // also invalidate the menu to come back with the correct menu
            getActivity().supportInvalidateOptionsMenu();
            wentToUpgrade = false;
        }

        super.onStart();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (mStateManager.hasFullAccess()) {
            // The position is also stored as the wallpaper_type extra on the activity's own
            // intent, so it stays readable there after the callback returns.
            getActivity().getIntent().putExtra("wallpaper_type", position);
            listener.onSelectWallpaper(position);
        } else {
            Intent intent = new Intent(getActivity(), ProVersionActivity.class);
            // With CLEAR_TOP, a ProVersionActivity already in the task is brought forward and the
            // activities above it are closed, instead of a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            wentToUpgrade = true;
        }
    }
}
