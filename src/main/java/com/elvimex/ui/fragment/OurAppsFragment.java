package com.elvimex.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbebex.utils.misc.IntentUtils;
import com.elvimex.R;
import com.elvimex.ui.activity.GetHauteActivity;
import com.elvimex.ui.utils.OurAppItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The maker's other apps; a row opens the app's store page.
 */
public class OurAppsFragment extends MacawListFragment {
	private ArrayAdapter<OurAppItem> mAdapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		List<OurAppItem> items = new ArrayList<OurAppItem>();
		items.add(new OurAppItem(getString(R.string.get_haute_title), getString(R.string.get_haute_summary),
				IntentUtils.newMarketIntent(GetHauteActivity.HAUTE_PACKAGE)));
		mAdapter = new OurAppsAdapter(getActivity(), items);
		setListAdapter(mAdapter);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		IntentUtils.startExternalIntentIfPossible(this, mAdapter.getItem(position).launchIntent);
	}

	private static class OurAppsAdapter extends ArrayAdapter<OurAppItem> {
		private final LayoutInflater mInflater;

		OurAppsAdapter(Context context, List<OurAppItem> items) {
			super(context, R.layout.row_our_apps, items);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView != null ? convertView : mInflater.inflate(R.layout.row_our_apps, parent, false);
			OurAppItem item = getItem(position);
			ImageView icon = (ImageView) row.findViewById(R.id.icon);
			// Items made without an icon leave the space empty.
			icon.setImageResource(item.iconId);
			((TextView) row.findViewById(R.id.title)).setText(item.title);
			((TextView) row.findViewById(R.id.summary)).setText(item.summary);
			return row;
		}
	}
}
