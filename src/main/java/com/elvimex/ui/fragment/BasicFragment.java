package com.elvimex.ui.fragment;

import android.net.Uri;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * Base fragment whose content uri is the argument "_uri".
 */
public class BasicFragment extends SherlockFragment {

	public Uri getUri() {
		return getArguments() == null ? null : (Uri) getArguments().getParcelable("_uri");
	}

	public void setUri(Uri uri) {
		getArguments().putParcelable("_uri", uri);
	}
}
