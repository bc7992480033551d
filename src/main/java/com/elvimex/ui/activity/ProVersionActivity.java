package com.elvimex.ui.activity;

import android.os.Bundle;

import com.elvimex.R;
import com.elvimex.ui.fragment.ProVersionFragment;

public class ProVersionActivity extends MacawActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostFragment(ProVersionFragment.class, R.string.title_pro_version);
	}
}
