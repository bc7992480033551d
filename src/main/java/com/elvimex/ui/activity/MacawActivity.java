package com.elvimex.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.lanbebex.utils.misc.UiUtils;
import com.elvimex.ui.utils.MacawApplication;

/**
 * Base of every app screen: injects itself and marks the app as launched while any screen exists.
 */
public class MacawActivity extends SherlockFragmentActivity {
	public static final int REQ_CODE_TAKE_PHOTO = 1;
	public static final int REQ_CODE_OPEN_GALLERY = 2;
	private static int instances;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MacawApplication.get().inject(this);
		MacawApplication.launched = ++instances > 0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MacawApplication.launched = --instances > 0;
	}

	/**
	 * Shows one fragment of the given class in the content view, with the intent as its arguments;
	 * a fragment the framework restored after a configuration change is kept.
	 */
	protected void hostFragment(Class<? extends Fragment> fragmentClass, int titleId) {
		getSupportActionBar().setTitle(titleId);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
			Fragment frag = Fragment.instantiate(this, fragmentClass.getName(),
					UiUtils.intentToFragmentArguments(getIntent()));
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up button closes the screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
