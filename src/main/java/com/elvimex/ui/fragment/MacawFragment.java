/*
 * A base fragment that fills its injected Tracker and StateManager fields from the application
 * graph in onCreate, so subclasses can use them from then on.
 */
package com.elvimex.ui.fragment;

import android.os.Bundle;

import com.google.android.gms.analytics.Tracker;
import com.elvimex.provider.StateManager;
import com.elvimex.ui.utils.MacawApplication;

import javax.inject.Inject;

public class MacawFragment extends BasicFragment {
	@Inject protected Tracker mTracker;
	@Inject protected StateManager mStateManager;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MacawApplication.get().inject(this);
	}

}
