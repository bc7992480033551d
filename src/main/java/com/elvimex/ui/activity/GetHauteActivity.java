package com.elvimex.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.elvimex.R;
import com.elvimex.utils.StoreUtils;
import com.elvimex.utils.ToastUtils;

/**
 * Presents the maker's other app, opened from the get-haute toast.
 */
public class GetHauteActivity extends MacawActivity implements View.OnClickListener {
	/** Store package of the presented app (a placeholder, as are the app's other addresses). */
	public static final String HAUTE_PACKAGE = "com.example.haute";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle(R.string.title_get_haute);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.get_haute);
		findViewById(R.id.get_haute).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		StoreUtils.goToApp(this, HAUTE_PACKAGE, null);
		// The toast is not offered again once the user went to the store.
		ToastUtils.saveResultAchievedGetHauteAction();
	}
}
