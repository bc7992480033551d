package com.elvimex.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanbebex.utils.image.BitmapUtils;
import com.lanbebex.utils.misc.UiUtils;
import com.elvimex.R;

/**
 * Pages through the images of extra image_paths, titled by image_titles, starting at
 * pager_start_position.
 */
public class ImageActivity extends MacawActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle(R.string.title_image);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_image);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(getIntent().getStringArrayExtra("image_paths"),
				getIntent().getStringArrayExtra("image_titles")));
		// The pager restores its own page after recreation.
		if (savedInstanceState == null) {
			pager.setCurrentItem(getIntent().getIntExtra("pager_start_position", 0));
		}
	}

	private static class ImagePagerAdapter extends PagerAdapter {
		private final String[] mPaths;
		private final String[] mTitles;

		ImagePagerAdapter(String[] paths, String[] titles) {
			mPaths = paths;
			mTitles = titles;
		}

		@Override
		public int getCount() {
			return mPaths.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles[position];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = new ImageView(container.getContext());
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Decoded about screen size, turned upright as the photo's EXIF says.
			view.setImageBitmap(BitmapUtils.decodeSampledBitmapFromFile(mPaths[position],
					UiUtils.getScreenWidth(), UiUtils.getScreenHeight(), true));
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
