/*
 * Lists the active color schemes from a CursorLoader and lets the user open one or select several
 * and delete them. mMode is the shared switch. While it is null, a tap opens the scheme in
 * ColorSchemeActivity. While it holds a contextual action mode, taps only toggle checks and
 * refresh the mode title. The bulk-edit menu item or a saved 'isActionMode' flag starts that mode.
 * ModeCallback deletes the checked rows, then clears every check and resets mMode when the mode
 * ends.
 */
package com.elvimex.ui.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.analytics.HitBuilders;
import com.lanbebex.utils.misc.UiUtils;
import com.lanbebex.utils.ui.Toasts;
import com.elvimex.R;
import com.elvimex.provider.ColorSchemesQuery;
import com.elvimex.provider.DatabaseHandler;
import com.elvimex.provider.MacawContract;
import com.elvimex.ui.activity.ColorSchemeActivity;
import com.elvimex.ui.utils.ColorSchemeAdapter;
import com.elvimex.ui.widgets.ToastView;

import timber.log.Timber;

public class ColorSchemesFragment extends MacawListFragment implements
		LoaderManager.LoaderCallbacks<Cursor>,
		AdapterView.OnItemClickListener {

	/**
	 * Shared by initLoader and the switch in onCreateLoader; for any other id, onCreateLoader
	 * returns null.
	 */
	private static final int LOADER_ID_DATA = 1;

	private SimpleCursorAdapter adapter;
	/**
	 * Set when the action mode is started and set back to null in onDestroyActionMode;
	 * onItemClick, onLoadFinished and onSaveInstanceState branch on whether it is null.
	 */
	private ActionMode mMode;

	private View mEmptyView;

	private ToastView mToast;
	private ToastView mToastSimple;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_color_schemes, container, false);
		UiUtils.fixBackgroundRepeat(view);
		mEmptyView = view.findViewById(R.id.empty);
		mToast = (ToastView) view.findViewById(R.id.toast);
		mToastSimple = (ToastView) view.findViewById(R.id.toast_no_buttons);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only the fact that action mode was on survives recreation; the mode is restarted below
		// once the list is set up.
		boolean startActionMode = false;
		if (savedInstanceState != null) {
			startActionMode = savedInstanceState.getBoolean("isActionMode");
		}

		// The adapter starts with no cursor, and rows appear when onLoadFinished swaps in the
		// loaded one.
		adapter = new ColorSchemeAdapter(getActivity(),
				R.layout.row_color_scheme,
				null,
				getResources().getBoolean(R.bool.show_image_in_list));
		setListAdapter(adapter);
		getListView().setItemsCanFocus(false);
		// Multiple choice makes the list track checked positions, which updateCabTitle and the
		// delete action read.
		getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		getListView().setOnItemClickListener(this);

		setHasOptionsMenu(true);
		if (startActionMode) {
			mMode = getSherlockActivity().startActionMode(new ModeCallback());
		}
		getLoaderManager().initLoader(LOADER_ID_DATA, null, this);
		mToastSimple.updateView();
		mToast.updateView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isActionMode", mMode != null);
	}

	@Override
	public void onResume() {
		super.onResume();
		mToastSimple.updateView();
		mToast.updateView();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.color_schemes, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case R.id.menu_bulk_edit:
				Timber.d("bulk edit");
				if (mMode == null) {
					mMode = getSherlockActivity().startActionMode(new ModeCallback());
				}
				mTracker.send(new HitBuilders.EventBuilder("ui_action", "click")
						.setLabel("bulk_edit")
						.build());
				break;

			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mMode == null) {
			Intent intent = new Intent(getActivity(), ColorSchemeActivity.class);
			intent.setData(MacawContract.UriHandler.buildUri(MacawContract.ColorSchemes.CONTENT_URI, id));
			intent.putExtra("generate_color_scheme", false);
			startActivity(intent);
			// In multiple choice mode the tap also checked this row, so it is unchecked again to
			// keep it out of a later bulk selection.
			getListView().setItemChecked(position, false);
		} else {
			// The list has already toggled the row's check, so only the count in the title needs
			// refreshing.
			updateCabTitle(mMode);
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
		CursorLoader loader = null;
		switch (id) {
			case LOADER_ID_DATA:
				// Only rows whose active column is 1 are listed; no selection arguments are bound.
				String selection = "active= 1";
				loader = new CursorLoader(getActivity(),
						MacawContract.ColorSchemes.CONTENT_URI,
						ColorSchemesQuery.PROJECTION,
						selection,
						null,
						MacawContract.ColorSchemes.DEFAULT_SORT_ORDER);
				break;
		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		adapter.swapCursor(cursor);
		// The empty view shows only while there are no rows.
		if (cursor.getCount() == 0) {
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
		// An open action mode recounts its title after each reload.
		if (mMode != null) {
			updateCabTitle(mMode);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		adapter.swapCursor(null);
	}

	private void updateCabTitle(ActionMode mode) {
		// The array can hold false values for rows that were checked and then unchecked, so only
		// true values are counted. For example, entries {0: true, 1: false, 4: true} give a count
		// of 2 and the plural 'palettes_selected' title, while a count of 0 shows the
		// select_palettes prompt.
		SparseBooleanArray items = getListView().getCheckedItemPositions();
		int count = 0;
		for (int i = 0; i < items.size(); i++) {
			if (items.valueAt(i)) {
				count++;
			}
		}

		if (count > 0) {
			mode.setTitle(getResources().getQuantityString(R.plurals.palettes_selected, count, count));
		} else {
			mode.setTitle(R.string.select_palettes);
		}
	}

	private final class ModeCallback implements ActionMode.Callback {

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			getSherlockActivity().getSupportMenuInflater()
					.inflate(R.menu.color_scheme_context, menu);
			updateCabTitle(mode);
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return true;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Unchecking every row means that, back in normal mode, the next bulk edit starts with
			// nothing checked.
			for (int i = 0; i < getListView().getAdapter().getCount(); i++) {
				getListView().setItemChecked(i, false);
			}
			mMode = null;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			boolean result = true;
			switch (item.getItemId()) {
				case R.id.delete:
					mTracker.send(new HitBuilders.EventBuilder("ui_action", "click")
							.setLabel("delete_palettes")
							.build());
					int deletedCount = 0;
					SparseBooleanArray items = getListView().getCheckedItemPositions();
					for (int i = 0; i < items.size(); i++) {
						if (items.valueAt(i)) {
							// Each checked position is turned into a row id through the list's
							// adapter, and each id gets its own DatabaseHandler call.
							long schemeId = getListView().getItemIdAtPosition(items.keyAt(i));
							Timber.d("Delete scheme with id " + schemeId);
							DatabaseHandler.deleteColorScheme(schemeId);
							deletedCount++;
						}
					}
					// The toast with the plural count is skipped when nothing was checked.
					if (deletedCount > 0) {
						String msg = getResources().getQuantityString(R.plurals.palettes_deleted,
								deletedCount, deletedCount);
						Toasts.show(msg);
					}
					// Finishing the mode runs onDestroyActionMode, which clears the checks and
					// sets mMode to null.
					mMode.finish();
					break;
				default:
					result = false;
			}
			return result;
		}
	}

}
