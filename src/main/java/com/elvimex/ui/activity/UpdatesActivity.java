package com.elvimex.ui.activity;

import android.os.Bundle;

import com.elvimex.R;
import com.elvimex.ui.fragment.UpdatesFragment;

public class UpdatesActivity extends MacawActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostFragment(UpdatesFragment.class, R.string.title_updates);
	}
}
