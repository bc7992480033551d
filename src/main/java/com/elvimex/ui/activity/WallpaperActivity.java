/*
 * Hosts a single WallpaperFragment across the whole screen, under a titled action bar with an up
 * button, and passes the launching intent's extras to it as arguments; pressing up simply finishes
 * the activity.
 */
package com.elvimex.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.view.MenuItem;
import com.lanbebex.utils.misc.UiUtils;
import com.elvimex.R;
import com.elvimex.ui.fragment.WallpaperFragment;

import timber.log.Timber;

public class WallpaperActivity extends MacawActivity implements WallpaperFragment.OnFragmentListener {

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.wallpaper);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
		Timber.d("eeetype "+getIntent().getIntExtra("wallpaper_type", -1));
		
		
		// On recreation the fragment manager has already restored the fragment into the content
		// container, so a new one is added only when none is found there; otherwise a second copy
		// would be stacked on top of the first.
		Fragment frag = getSupportFragmentManager().findFragmentById(android.R.id.content);
		if (frag == null) {
			frag = new WallpaperFragment();
			frag.setArguments(UiUtils.intentToFragmentArguments(getIntent()));
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(android.R.id.content, frag);
			ft.commit();
		}
		
	}
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
			// Up closes this screen instead of navigating to a parent activity; every other menu
			// item falls through to the superclass.
			case android.R.id.home:
				finish();
				handled = true;
				break;
			default:
				handled = super.onOptionsItemSelected(item);
		}
		
		return handled;
	}

}
