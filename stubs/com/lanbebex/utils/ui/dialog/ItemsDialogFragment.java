// Replaces the maker's utility library class: a dialog listing items; the choice goes to the host activity.
package com.lanbebex.utils.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ItemsDialogFragment extends DialogFragment {

	/** Implemented by the hosting activity. */
	public interface OnItemsDialogListener {
		void onItemSelected(int dialogId, int which);
	}

	public static ItemsDialogFragment newInstance(int id, String title, String[] items) {
		ItemsDialogFragment frag = new ItemsDialogFragment();
		Bundle args = new Bundle();
		args.putInt("id", id);
		args.putString("title", title);
		args.putStringArray("items", items);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Bundle args = getArguments();
		return new AlertDialog.Builder(getActivity())
				.setTitle(args.getString("title"))
				.setItems(args.getStringArray("items"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (getActivity() instanceof OnItemsDialogListener) {
							((OnItemsDialogListener) getActivity()).onItemSelected(args.getInt("id"), which);
						}
					}
				}).create();
	}
}
