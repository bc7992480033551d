/*
 * Lists four web links, each built from a title, a summary and a prepared URL intent. A tap on a
 * row posts the item on the event bus instead of starting its intent here, so whatever subscribes
 * decides what happens. The list is filled in onActivityCreated, after onCreateView has inflated
 * the layout, so the adapter exists only from that point on.
 */
package com.elvimex.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanbebex.utils.misc.IntentUtils;
import com.elvimex.R;
import com.elvimex.ui.utils.Events;
import com.elvimex.ui.utils.ListItem;
import com.elvimex.ui.utils.ResourcesAdapter;

import java.util.ArrayList;
import java.util.List;

public class ResourcesFragment extends MacawListFragment {
    /**
     * Set in onActivityCreated and read in onListItemClick to turn a row position back into its
     * item.
     */
    private ArrayAdapter<ListItem> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_resources, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The order of the adds is the row order. For example, position 0 is the site page and
        // position 3 is the g_page entry.
        List<ListItem> items = new ArrayList<ListItem>();
        items.add(new ListItem(getString(R.string.site_page), getString(R.string.site_sum),
                IntentUtils.newUrlIntent("http://www.studio.example")));
        items.add(new ListItem(getString(R.string.fb_page), getString(R.string.fb_sum),
                IntentUtils.newUrlIntent("https://www.facebook.com/sampleapp")));
        items.add(new ListItem(getString(R.string.twitter_page), getString(R.string.twitter_sum),
                IntentUtils.newUrlIntent("https://twitter.com/SampleApp")));
        items.add(new ListItem(getString(R.string.g_page), getString(R.string.g_sum),
                IntentUtils.newUrlIntent("https://plus.google.com/000000000000000000000")));
        // Each row is drawn with row_resources by ResourcesAdapter, which receives the list built
        // above.
        mAdapter = new ResourcesAdapter(getActivity(), R.layout.row_resources, items);
        setListAdapter(mAdapter);
    }
    
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The position indexes straight into the adapter. Tapping the second row, position 1,
        // yields the item built from the fb_page strings.
        ListItem item = mAdapter.getItem(position);
        // The item carries its intent, so a bus subscriber can start it. Nothing here launches it.
        mBus.post(new Events.ListItemClickedEvent(item));
    }
}
