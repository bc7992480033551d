package com.elvimex.ui.fragment;

import com.actionbarsherlock.app.SherlockListFragment;

/**
 * Base list fragment of the app's lists.
 */
public class BasicListFragment extends SherlockListFragment {
}
