/*
 * Offers three choices: import and then uninstall, import only, or close without importing. Either
 * import choice shows the progress view and restarts ImportLoader with a 'justImport' flag in its
 * Bundle. The flag reaches the loader through ImportInfo and comes back on ImportLoader.Response,
 * where onLoadFinished uses it to either close the activity or launch the uninstaller. If the
 * fragment is recreated while the import runs, onActivityCreated reattaches to the running loader
 * and shows the progress view again.
 */
package com.elvimex.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanbebex.utils.misc.IntentUtils;
import com.lanbebex.utils.misc.UiUtils;
import com.lanbebex.utils.ui.BasicLoaderResponse;
import com.lanbebex.utils.ui.Toasts;
import com.elvimex.R;
import com.elvimex.ui.loader.ImportInfo;
import com.elvimex.ui.loader.ImportLoader;
import com.elvimex.utils.GlobalPrefs;

public class ImportWizardFragment extends MacawFragment implements
		View.OnClickListener, LoaderManager.LoaderCallbacks<BasicLoaderResponse> {
	private static final int LOADER_ID_IMPORT = 0;

	/**
	 * Shown while an import runs and hidden with INVISIBLE, so it keeps its space in the layout.
	 */
	private ViewGroup progressGroup;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_import_wizard, container, false);
		Button importUninstallBtn = (Button) view.findViewById(R.id.import_uninstall);
		UiUtils.fixBackgroundRepeat(importUninstallBtn);
		importUninstallBtn.setOnClickListener(this);
		Button justImportBtn = (Button) view.findViewById(R.id.just_import);
		UiUtils.fixBackgroundRepeat(justImportBtn);
		justImportBtn.setOnClickListener(this);
		Button dontDoAnythingBtn = (Button) view.findViewById(R.id.dont_do_anything);
		UiUtils.fixBackgroundRepeat(dontDoAnythingBtn);
		dontDoAnythingBtn.setOnClickListener(this);
		progressGroup = (ViewGroup) view.findViewById(R.id.view_progress);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Loader<BasicLoaderResponse> loader = getLoaderManager().getLoader(LOADER_ID_IMPORT);
		// Because the loader already exists, initLoader reuses it instead of calling
		// onCreateLoader, so the null bundle here is never read.
		if (loader != null && loader.isStarted()) {
			// a task is in progress
			showProgress();
			getLoaderManager().initLoader(LOADER_ID_IMPORT, null, this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.import_uninstall) {
			showProgress();
			Bundle bundle = new Bundle();
			bundle.putBoolean("justImport", false);
			// restartLoader drops any earlier import loader and creates a new one with this
			// bundle.
			getLoaderManager().restartLoader(LOADER_ID_IMPORT, bundle, this);
		} else if (v.getId() == R.id.just_import) {
			showProgress();
			Bundle bundle = new Bundle();
			bundle.putBoolean("justImport", true);
			getLoaderManager().restartLoader(LOADER_ID_IMPORT, bundle, this);
		} else if (v.getId() == R.id.dont_do_anything) {
			GlobalPrefs.saveRunImportWizard(false);
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}
	}

	@Override
	public Loader<BasicLoaderResponse> onCreateLoader(int id, Bundle bundle) {
		Loader<BasicLoaderResponse> loader = null;
		switch (id) {
			case LOADER_ID_IMPORT:
				// The bundle must be non-null here, as supplied by the restartLoader calls in
				// onClick.
				ImportInfo info = new ImportInfo(bundle.getBoolean("justImport"));
				loader = new ImportLoader(getActivity(), info);
				break;
		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<BasicLoaderResponse> loader, BasicLoaderResponse loaderResponse) {
		switch (loader.getId()) {
			case LOADER_ID_IMPORT:
				if (loaderResponse.success) {
					// On success the response is cast to ImportLoader.Response to read back the
					// justImport flag.
					ImportLoader.Response response = (ImportLoader.Response) loaderResponse;
					Toasts.show(R.string.import_done);
					hideProgress();

					if (response.justImport) {
						getActivity().setResult(Activity.RESULT_OK);
						getActivity().finish();
					} else {
						Intent intent = IntentUtils.newUninstallIntent("com.elvimex");
						if (IntentUtils.isIntentAvailable(intent)) {
							// The activity is left open while the uninstaller runs, with request
							// code 0 for the result.
							startActivityForResult(intent, 0);
						} else {
							Toasts.show(R.string.no_uninstall);
							getActivity().setResult(Activity.RESULT_OK);
							getActivity().finish();
						}
					}
				} else {
					// A failed import hides the progress and closes with the same RESULT_OK as a
					// finished one.
					hideProgress();
					getActivity().setResult(Activity.RESULT_OK);
					getActivity().finish();
				}
				break;
		}
	}

	@Override
	public void onLoaderReset(Loader<BasicLoaderResponse> loader) {
	}

	private void showProgress() {
		progressGroup.setVisibility(View.VISIBLE);
	}

	private void hideProgress() {
		progressGroup.setVisibility(View.INVISIBLE);
	}
}
