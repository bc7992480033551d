/*
 * Shows the upgrade screen and handles its one button. onCreateView inflates the layout and
 * registers the fragment as the buy button's listener. onStart reports a screen view through the
 * tracker inherited from MacawFragment. onClick opens the pro package's store page through the
 * injected store manager, then logs a buy_pro click event.
 */
package com.elvimex.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.lanbebex.utils.misc.UiUtils;
import com.elvimex.R;
import com.elvimex.utils.MacawStoreManager;

import javax.inject.Inject;

/**
 * The upgrade screen: a buy button opening the pro package's store page.
 */
public class ProVersionFragment extends MacawFragment implements View.OnClickListener {
	@Inject protected MacawStoreManager mStoreManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_pro_version, container, false);
		UiUtils.fixBackgroundRepeat(v);
		// The fragment itself is the listener, so onClick has to check which view was clicked.
		v.findViewById(R.id.buy).setOnClickListener(this);
		return v;
	}

	@Override
	public void onStart() {
		mTracker.setScreenName("Pro Version Screen");
		mTracker.send(new HitBuilders.AppViewBuilder().build());
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buy) {
			mStoreManager.goToApp(getActivity(), "com.elvimex.pro", null);
			mTracker.send(new HitBuilders.EventBuilder("ui_action", "click")
					.setLabel("buy_pro")
					.build());
		}
	}
}
