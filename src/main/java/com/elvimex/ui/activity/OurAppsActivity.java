package com.elvimex.ui.activity;

import android.os.Bundle;

import com.elvimex.R;
import com.elvimex.ui.fragment.OurAppsFragment;

public class OurAppsActivity extends MacawActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostFragment(OurAppsFragment.class, R.string.title_our_apps);
	}
}
