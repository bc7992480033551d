package com.elvimex.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.elvimex.service.CheckLicenceService;
import com.elvimex.utils.GlobalPrefs;
import com.elvimex.utils.MacawUtils;

/**
 * Launcher: starts the licence check, whose answer is read at the next start, then opens the
 * screen the app's state calls for.
 */
public class DelegateActivity extends MacawActivity {
	private static final int REQ_CODE_IMPORT_WIZARD = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated instance is already waiting for the wizard.
		if (savedInstanceState != null) {
			return;
		}
		startService(new Intent(this, CheckLicenceService.class));

		if (GlobalPrefs.isPirated()) {
			startActivity(new Intent(this, NoLicenceActivity.class));
			finish();
		} else if (MacawUtils.isVersionLiteInstalled() && GlobalPrefs.isRunImportWizard()) {
			// The main screen follows once the wizard closes.
			startActivityForResult(new Intent(this, ImportWizardActivity.class), REQ_CODE_IMPORT_WIZARD);
		} else {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_CODE_IMPORT_WIZARD) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}
}
