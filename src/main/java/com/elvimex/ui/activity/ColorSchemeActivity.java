package com.elvimex.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.lanbebex.utils.image.ImageResizer;
import com.lanbebex.utils.misc.StorageHelper;
import com.lanbebex.utils.misc.StorageUtils;
import com.lanbebex.utils.misc.UiUtils;
import com.lanbebex.utils.ui.Toasts;
import com.lanbebex.utils.ui.dialog.ItemsDialogFragment;
import com.elvimex.R;
import com.elvimex.model.Rule;
import com.elvimex.provider.ColorSchemesQuery;
import com.elvimex.provider.MacawContract;
import com.elvimex.service.GenerateColorSchemeReturnInfo;
import com.elvimex.service.GenerateColorSchemeService;
import com.elvimex.ui.fragment.ColorSchemeDetailsFragment;
import com.elvimex.ui.fragment.ColorSchemeEditFragment;
import com.elvimex.ui.fragment.WallpapersFragment;
import com.elvimex.ui.loader.GenerateColorSchemeInfo;
import com.elvimex.ui.utils.DialogConstants;
import com.elvimex.utils.MacawUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * One palette: generates it from a photo when asked to, shows its details, the colour editor and
 * the wallpapers, and shares or exports it.
 */
public class ColorSchemeActivity extends MacawActivity implements ColorSchemeDetailsFragment.OnFragmentListener,
		WallpapersFragment.OnFragmentListener, ItemsDialogFragment.OnItemsDialogListener {
	/** The photo to generate from, with extra generate_color_scheme true. */
	public static final String EXTRA_IMAGE_PATH = "image_path";

	private static final String TAG_DETAILS = "details";
	private static final int STATUS_GENERATED = 4;
	private static final int STATUS_FAILED = 5;

	private ImageResizer mImageWorker;
	private StatusReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle(R.string.title_color_palette);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mImageWorker = new ImageResizer();

		// A generation still running when the screen was recreated reports to this instance.
		mReceiver = (StatusReceiver) getLastCustomNonConfigurationInstance();
		if (mReceiver != null) {
			mReceiver.activity = this;
		}

		if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
			Fragment frag = new ColorSchemeDetailsFragment();
			frag.setArguments(UiUtils.intentToFragmentArguments(getIntent()));
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, frag, TAG_DETAILS).commit();

			if (isGenerating()) {
				mReceiver = new StatusReceiver(new Handler());
				mReceiver.activity = this;
				Intent service = new Intent(this, GenerateColorSchemeService.class);
				service.putExtra(GenerateColorSchemeService.EXTRA_INFO, new GenerateColorSchemeInfo(
						getIntent().getStringExtra(EXTRA_IMAGE_PATH), MacawUtils.getCurrentGraphPath(), Rule.REAL));
				service.putExtra("status_receiver", mReceiver);
				startService(service);
			}
		}
	}

	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		return mReceiver;
	}

	@Override
	protected void onDestroy() {
		// A closed screen takes no more results.
		if (mReceiver != null && isFinishing()) {
			mReceiver.activity = null;
		}
		super.onDestroy();
	}

	public ImageResizer getImageWorker() {
		return mImageWorker;
	}

	private boolean isGenerating() {
		return getIntent().getBooleanExtra("generate_color_scheme", false);
	}

	private ColorSchemeDetailsFragment getDetailsFragment() {
		return (ColorSchemeDetailsFragment) getSupportFragmentManager().findFragmentByTag(TAG_DETAILS);
	}

	private void onGenerateStatus(int resultCode, Bundle data) {
		// Other codes (1: started) only report progress.
		if (resultCode != STATUS_GENERATED && resultCode != STATUS_FAILED) {
			return;
		}
		mReceiver = null;
		data.setClassLoader(GenerateColorSchemeReturnInfo.class.getClassLoader());
		GenerateColorSchemeReturnInfo retInfo = data.getParcelable(GenerateColorSchemeService.EXTRA_RETURN_INFO);
		if (resultCode == STATUS_GENERATED) {
			getDetailsFragment().switchToColorScheme(retInfo);
		} else {
			if (retInfo != null && !TextUtils.isEmpty(retInfo.errorMessage)) {
				Toasts.show(retInfo.errorMessage);
			} else {
				Toasts.show(R.string.error_message);
			}
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu while the palette is being generated; enableActionBar brings it.
		if (!isGenerating()) {
			getSupportMenuInflater().inflate(R.menu.color_scheme, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
					getSupportFragmentManager().popBackStack();
				} else {
					finish();
				}
				return true;
			case R.id.menu_share:
			case R.id.menu_export:
				if (StorageUtils.isWriteable()) {
					new ShareTask(item.getItemId() == R.id.menu_export).execute(getIntent().getData());
				} else {
					Toasts.show(R.string.no_storage);
				}
				return true;
			case R.id.menu_wallpapers:
				if (!(getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof WallpapersFragment)) {
					Bundle args = new Bundle();
					args.putParcelable("_uri", getIntent().getData());
					showFragment(new WallpapersFragment(), args);
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	private void showFragment(Fragment frag, Bundle args) {
		frag.setArguments(args);
		getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, frag).addToBackStack(null).commit();
	}

	@Override
	public void onColor(Uri uri, int index) {
		Bundle args = new Bundle();
		args.putParcelable("_uri", uri);
		args.putInt("color_index", index);
		showFragment(new ColorSchemeEditFragment(), args);
	}

	@Override
	public void enableActionBar() {
		supportInvalidateOptionsMenu();
	}

	@Override
	public void onSelectWallpaper(int wallpaperNr) {
		Intent intent = new Intent(this, WallpaperActivity.class);
		intent.setData(getIntent().getData());
		intent.putExtra("wallpaper_type", wallpaperNr);
		startActivity(intent);
	}

	@Override
	public void onItemSelected(int dialogId, int which) {
		if (dialogId == DialogConstants.DIALOG_ID_RULES) {
			getDetailsFragment().selectRule(which);
		}
	}

	/**
	 * Writes the share (or export) files of a palette off the UI thread, then offers them to other
	 * apps through the images provider.
	 */
	private class ShareTask extends AsyncTask<Uri, Void, Intent> {
		private final boolean mExport;

		ShareTask(boolean export) {
			mExport = export;
		}

		@Override
		protected Intent doInBackground(Uri... uris) {
			Cursor cursor = getContentResolver().query(uris[0], ColorSchemesQuery.PROJECTION, null, null, null);
			if (cursor == null) {
				return null;
			}
			try {
				if (!cursor.moveToFirst()) {
					return null;
				}
				String name = cursor.getString(ColorSchemesQuery.NAME);
				String picturePath = cursor.getString(ColorSchemesQuery.IMAGE_PATH);
				float[][] hsv = new float[5][3];
				for (int i = 0; i < 5; i++) {
					for (int j = 0; j < 3; j++) {
						hsv[i][j] = cursor.getFloat(ColorSchemesQuery.HUE1 + 3 * i + j);
					}
				}
				return mExport ? exportIntent(name, hsv, picturePath, cursor.getString(ColorSchemesQuery.GRAPH_PATH))
						: shareIntent(name, hsv, picturePath);
			} finally {
				cursor.close();
			}
		}

		@Override
		protected void onPostExecute(Intent intent) {
			if (intent == null) {
				Toasts.show(R.string.error_message);
			} else {
				startActivity(Intent.createChooser(intent, getString(mExport ? R.string.menu_export : R.string.menu_share)));
			}
		}

		private Intent shareIntent(String name, float[][] hsv, String picturePath) {
			// createShareBitmap needs the photo.
			if (!StorageHelper.isAvailable(picturePath)) {
				return null;
			}
			String imageName = MacawUtils.createShareImageName();
			// Null when the photo cannot be decoded.
			Bitmap bmp = MacawUtils.createShareBitmap(hsv, picturePath);
			if (bmp == null || !saveJpeg(bmp, imageName)) {
				return null;
			}
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/jpeg");
			intent.putExtra(Intent.EXTRA_STREAM, MacawContract.UriHandler.buildImageUri(imageName));
			intent.putExtra(Intent.EXTRA_SUBJECT, name);
			return intent;
		}

		private Intent exportIntent(String name, float[][] hsv, String picturePath, String graphPath) {
			// Null when the photo or the graph cannot be decoded.
			Bitmap bmp = MacawUtils.createExportBitmap(hsv, picturePath, graphPath);
			if (bmp == null) {
				return null;
			}
			String imageName = MacawUtils.createExportImageName();
			if (!saveJpeg(bmp, imageName)) {
				return null;
			}
			String swatchName = imageName.replace(".jpg", ".ase");
			MacawUtils.createSwatch(name, hsv, StorageHelper.getFile(swatchName));

			ArrayList<Uri> streams = new ArrayList<Uri>();
			streams.add(MacawContract.UriHandler.buildImageUri(imageName));
			streams.add(MacawContract.UriHandler.buildImageUri(swatchName));

			StringBuilder text = new StringBuilder(name).append("\n\n");
			for (int i = 0; i < hsv.length; i++) {
				int rgb = Color.HSVToColor(hsv[i]);
				text.append(MacawUtils.getRgbHexa(rgb)).append("  ").append(MacawUtils.getRgbHtmlValue(rgb)).append('\n');
			}

			Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
			intent.setType("*/*");
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
			intent.putExtra(Intent.EXTRA_SUBJECT, name);
			intent.putExtra(Intent.EXTRA_TEXT, text.toString());
			return intent;
		}

		private boolean saveJpeg(Bitmap bmp, String name) {
			try {
				FileOutputStream out = new FileOutputStream(StorageHelper.getFile(name));
				try {
					return bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
				} finally {
					out.close();
					bmp.recycle();
				}
			} catch (IOException e) {
				Timber.w(e, e.getMessage());
				return false;
			}
		}
	}

	/**
	 * Hands GenerateColorSchemeService's status to the screen showing the palette.
	 */
	private static class StatusReceiver extends ResultReceiver {
		ColorSchemeActivity activity;

		StatusReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			if (activity != null) {
				activity.onGenerateStatus(resultCode, resultData);
			}
		}
	}
}
