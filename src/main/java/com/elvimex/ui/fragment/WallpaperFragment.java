/*
 * Loads a color scheme's five HSV colors through a cursor loader and shows them in a seven-page
 * pager of wallpaper previews. Two buttons set the chosen design as the device wallpaper or save
 * it to the gallery. onActivityCreated starts the loader, and onLoadFinished copies the first row
 * into mHsv, builds the adapter and moves the pager to the type stored in the arguments. Page
 * changes write the type back into the arguments, and both button tasks read it and mHsv on a
 * background thread. The fragment therefore needs an arguments bundle before any of this runs.
 */
package com.elvimex.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.analytics.HitBuilders;
import com.lanbebex.utils.misc.UiUtils;
import com.lanbebex.utils.ui.Toasts;
import com.elvimex.R;
import com.elvimex.provider.ColorSchemesQuery;
import com.elvimex.provider.MacawContract;
import com.elvimex.ui.widgets.WallpaperView;
import com.elvimex.utils.MacawUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;

import timber.log.Timber;

public class WallpaperFragment extends MacawFragment 
		implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
	/**
	 * The only loader id this fragment starts. onCreateLoader returns null for any other id.
	 */
	private static final int LOADER_ID_DATA = 1;

	/**
	 * Holds five rows, one per color, each as {hue, saturation, value}. It stays null until a load
	 * returns a non-empty cursor, and until then both button tasks report an error.
	 */
	private float[][] mHsv;
	private CirclePageIndicator mIndicator;
	private ViewPager mViewPager;
	private WallpaperPagerAdapter mPagerAdapter;
	
	
	public static interface OnFragmentListener {
	}


	/**
	 * Throws NullPointerException if the fragment was created without an arguments bundle.
	 */
	public int getWallpaperType() {
		return getArguments().getInt("wallpaper_type");
	}

	/**
	 * Called on every page selection, so the bundle always holds the page the user last saw.
	 */
	public void setWallpaperType(int wallpaperType) {
		getArguments().putInt("wallpaper_type", wallpaperType);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wallpaper, container, false);
		 
		UiUtils.fixBackgroundRepeat(view);
		
		Button setWallpaper = (Button)view.findViewById(R.id.set_wallpaper);
		// The button is made visible first, then hidden again when mStateManager.isKindleFire() is
		// true. In that case only the save-to-gallery button is offered.
		setWallpaper.setVisibility(View.VISIBLE);
		UiUtils.fixBackgroundRepeat(setWallpaper);
		setWallpaper.setOnClickListener(this);
		if (mStateManager.isKindleFire()) {
			setWallpaper.setVisibility(View.GONE);
		}
		
		Button saveGallery = (Button)view.findViewById(R.id.save_gallery);
		UiUtils.fixBackgroundRepeat(saveGallery);
		saveGallery.setOnClickListener(this);

		// Both views are kept for onLoadFinished, which links them once data has arrived.
		mIndicator = (CirclePageIndicator)view.findViewById(R.id.indicator);
		mViewPager = (ViewPager)view.findViewById(R.id.pager);

		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// initLoader reuses an existing loader with this id and delivers its last cursor again, so
		// a recreated view gets its data without a new query.
		getLoaderManager().initLoader(LOADER_ID_DATA, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		CursorLoader loader = null;
		switch (id) {
		case LOADER_ID_DATA:
			// No selection is given, so the first row under the default sort order is the scheme
			// that gets shown.
			loader = new CursorLoader(getActivity(), getUri(),
					ColorSchemesQuery.PROJECTION, null, null, MacawContract.ColorSchemes.DEFAULT_SORT_ORDER);
			break;
		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		switch (loader.getId()) {
		case LOADER_ID_DATA:
			// Only the first row is used. A null or empty cursor leaves mHsv and the pager as they
			// were, and on a first load the pager then stays empty.
			if (cursor != null && cursor.moveToFirst()) {
				// A new array is made on each load, and the adapter below is rebuilt with it.
				mHsv = new float[5][3];
				
				// columns 4 to 18 hold hue, saturation and value of the five colors
				mHsv[0][0] = cursor.getFloat(ColorSchemesQuery.HUE1);
				// mHsv[i] holds color i+1, so for example mHsv[2][1] is SATURATION3.
				mHsv[0][1] = cursor.getFloat(ColorSchemesQuery.SATURATION1);
				mHsv[0][2] = cursor.getFloat(ColorSchemesQuery.VALUE1);
				mHsv[1][0] = cursor.getFloat(ColorSchemesQuery.HUE2);
				mHsv[1][1] = cursor.getFloat(ColorSchemesQuery.SATURATION2);
				mHsv[1][2] = cursor.getFloat(ColorSchemesQuery.VALUE2);
				mHsv[2][0] = cursor.getFloat(ColorSchemesQuery.HUE3);
				mHsv[2][1] = cursor.getFloat(ColorSchemesQuery.SATURATION3);
				mHsv[2][2] = cursor.getFloat(ColorSchemesQuery.VALUE3);
				mHsv[3][0] = cursor.getFloat(ColorSchemesQuery.HUE4);
				mHsv[3][1] = cursor.getFloat(ColorSchemesQuery.SATURATION4);
				mHsv[3][2] = cursor.getFloat(ColorSchemesQuery.VALUE4);
				mHsv[4][0] = cursor.getFloat(ColorSchemesQuery.HUE5);
				mHsv[4][1] = cursor.getFloat(ColorSchemesQuery.SATURATION5);
				mHsv[4][2] = cursor.getFloat(ColorSchemesQuery.VALUE5);
				
				mPagerAdapter = new WallpaperPagerAdapter(mHsv);
				
				// Each load replaces the previous adapter, which drops its pages and builds new
				// ones from the new colors.
				mViewPager.setAdapter(mPagerAdapter);
				mIndicator.setViewPager(mViewPager);
				// The listener is set on the indicator rather than the pager, because the
				// indicator takes the pager's listener in setViewPager and forwards page changes
				// to its own.
				mIndicator.setOnPageChangeListener(new PageListener());

				Timber.d("wall[paper type=" + getWallpaperType());

				// Restores the saved selection. For example, wallpaper_type 3 opens the fourth
				// page, and ViewPager clamps values outside 0..6.
				mViewPager.setCurrentItem(getWallpaperType());
			}
			break;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// A reset leaves mHsv and the adapter untouched.
		Timber.d("onLoaderReset");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_wallpaper:
			mTracker.send(new HitBuilders.EventBuilder("ui_action", "click")
				.setLabel("set_wallpaper")
				.build());
			// The start toast shows on the main thread, the wallpaper work runs on a worker
			// thread, and the result toast shows back on the main thread.
			new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected void onPreExecute() {
					Toasts.show(R.string.setting_wallpaper);
				}
				@Override
				protected Boolean doInBackground(Void... params) {
					// The result stays false when no colors have loaded yet or when the call
					// throws IOException.
					Boolean success = false;
					if (mHsv == null) success = false;
					else {
						try {
							// The type is read from the arguments when the task runs, together
							// with the full-access flag from mStateManager.
							success = MacawUtils.setWallpaper(getWallpaperType(), mHsv,
									mStateManager.hasFullAccess());
						} catch (IOException ioe) {
							Timber.w(ioe, ioe.getMessage());
							success = false;
						}
					}
					return success;
				}
				@Override
				protected void onPostExecute(Boolean success) {
					if (success) {
						Toasts.show(R.string.wallpaper_set);
					} else {
						Toasts.show(R.string.error_message);
					}
				}
			}.execute();
			break;
		case R.id.save_gallery:
			mTracker.send(new HitBuilders.EventBuilder("ui_action", "click")
				.setLabel("save_wallpaper_gallery")
				.build());
			// Same flow as the set-wallpaper task, but it calls saveWallpaper and shows the
			// gallery messages.
			new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected void onPreExecute() {
					Toasts.show(R.string.saving_gallery);
				}
				@Override
				protected Boolean doInBackground(Void... params) {
					Boolean success = false;
					if (mHsv == null) success = false;
					else {
						try {
							// As above, the type is read at run time, and any IOException is
							// logged and becomes a failure toast.
							success = MacawUtils.saveWallpaper(getWallpaperType(), mHsv, 
									mStateManager.hasFullAccess());
						} catch (IOException ioe) {
							Timber.w(ioe, ioe.getMessage());
							success = false;
						}
					}
					return success;
				}
				@Override
				protected void onPostExecute(Boolean success) {
					if (success) {
						Toasts.show(R.string.wallpaper_saved);
					} else {
						Toasts.show(R.string.error_message);
					}
				}
			}.execute();
			break;
		default:
			break;
		}
	}


	@Override
	public void onDestroyView() {
		// prepareForDestroy makes getCount return 0. notifyDataSetChanged then has the pager call
		// getItemPosition, which returns POSITION_NONE, so destroyItem removes every page view
		// before the view is torn down. The adapter is null if no data ever loaded.
		if (mPagerAdapter != null) {
			mPagerAdapter.prepareForDestroy();
			mPagerAdapter.notifyDataSetChanged();
		}
		super.onDestroyView();
	}



	/**
	 * Seven pages, each a WallpaperView drawn from the same hsv array, where the page position is
	 * the wallpaper type.
	 */
	private class WallpaperPagerAdapter extends PagerAdapter {

		/**
		 * Once set it is never cleared, so the adapter reports no pages from then on.
		 */
		private boolean mShouldDestroy;
		private float[][] hsv;

		public WallpaperPagerAdapter(float[][] hsv) {
			this.hsv = hsv;
		}

		// makes the adapter report no pages so the pager drops its views
		public void prepareForDestroy() {
			mShouldDestroy = true;
		}

		@Override
		public int getCount() {
			// A fixed count of 7, which gives types 0 through 6.
			return mShouldDestroy ? 0 : 7;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so identity is enough here.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup collection, int position) {
			Timber.d("Instantiate wallpaper item");
			WallpaperView view = (WallpaperView)((LayoutInflater)collection.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.page_wallpaper, null);
			view.setType(position);
			view.setColors(hsv);
			// The pro label is decided when each page is created, so a change in full access shows
			// only on pages created afterward.
			view.setDrawProLabel(!mStateManager.hasFullAccess());
			collection.addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup collection, int position, Object view) {
			Timber.d("Destroy wallpaper item");
			collection.removeView((WallpaperView)view);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
		@Override
		public Parcelable saveState() {
			return null;
		}
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE for every page makes each notifyDataSetChanged discard all current
			// pages and build them again.
			return POSITION_NONE;
		}
	}

	private class PageListener extends ViewPager.SimpleOnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// Storing the position here is what makes the buttons and later loads use the page the
			// user is viewing.
			setWallpaperType(position);
		}
	}
}
