package com.elvimex.ui.activity;

import android.os.Bundle;

import com.elvimex.R;
import com.elvimex.ui.fragment.HelpFragment;

public class HelpActivity extends MacawActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostFragment(HelpFragment.class, R.string.title_help);
	}
}
