package com.elvimex.ui.activity;

import android.os.Bundle;

import com.lanbebex.utils.misc.IntentUtils;
import com.elvimex.R;
import com.elvimex.ui.fragment.ResourcesFragment;
import com.elvimex.ui.utils.Events;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Hosts ResourcesFragment and opens the rows it posts on the bus.
 */
public class ResourcesActivity extends MacawActivity {
	@Inject protected Bus mBus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostFragment(ResourcesFragment.class, R.string.title_resources);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mBus.register(this);
	}

	@Override
	protected void onPause() {
		mBus.unregister(this);
		super.onPause();
	}

	@Subscribe
	public void onListItemClicked(Events.ListItemClickedEvent event) {
		IntentUtils.startExternalIntentIfPossible(this, event.item.launchIntent, null, null);
	}
}
