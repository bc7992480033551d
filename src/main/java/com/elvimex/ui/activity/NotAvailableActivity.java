package com.elvimex.ui.activity;

import android.os.Bundle;

import com.elvimex.R;
import com.elvimex.ui.fragment.NotAvailableFragment;

public class NotAvailableActivity extends MacawActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostFragment(NotAvailableFragment.class, R.string.title_not_available);
	}
}
