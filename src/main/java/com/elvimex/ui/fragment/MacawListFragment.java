/*
 * A list fragment base that injects the Tracker and event Bus fields in onCreate, after the
 * superclass's own onCreate has run.
 */
package com.elvimex.ui.fragment;

import android.os.Bundle;

import com.google.android.gms.analytics.Tracker;
import com.elvimex.ui.utils.MacawApplication;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class MacawListFragment extends BasicListFragment {
	@Inject protected Tracker mTracker;
	@Inject protected Bus mBus;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MacawApplication.get().inject(this);
	}

}
