/*
 * Offers two ways to bring in a picture: the camera, shown only when mStateManager reports one,
 * and the gallery. Either button first checks that storage is writable and stores a graph file
 * path and a picture file path through MacawUtils. It then starts the chosen intent from the
 * hosting activity with a request code from MacawActivity, so that activity receives the result.
 * An analytics event is sent only when some app can handle the intent.
 */
package com.elvimex.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.lanbebex.utils.misc.IntentUtils;
import com.lanbebex.utils.misc.StorageHelper;
import com.lanbebex.utils.misc.StorageUtils;
import com.lanbebex.utils.ui.Toasts;
import com.elvimex.R;
import com.elvimex.ui.activity.MacawActivity;
import com.elvimex.utils.MacawUtils;

import java.io.File;

public class MainFragment extends MacawFragment implements View.OnClickListener {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main, container, false);
		if (mStateManager.hasCamera()) {
			view.findViewById(R.id.take_photo).setVisibility(View.VISIBLE);
			view.findViewById(R.id.take_photo).setOnClickListener(this);
		} else {
			// Without a camera the button is removed from the layout and gets no click listener.
			view.findViewById(R.id.take_photo).setVisibility(View.GONE);
		}

		view.findViewById(R.id.pick_gallery).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.take_photo) {
			if (StorageUtils.isWriteable()) {
				File file = StorageHelper.getFile(MacawUtils.getGraphPath());
				MacawUtils.saveCurrentGraphPath(file.getAbsolutePath());

				// The same variable is reused: the graph path is saved first, then file becomes
				// the picture file handed to the camera intent.
				file = StorageHelper.getFile(MacawUtils.getPicturePath());
				MacawUtils.saveCurrentImagePath(file.getAbsolutePath());

				Intent intent = IntentUtils.newTakePictureIntent(file);

				if (IntentUtils.isIntentAvailable(intent)) {
					getActivity().startActivityForResult(intent, MacawActivity.REQ_CODE_TAKE_PHOTO);
					mTracker.send(new HitBuilders.EventBuilder("ui_action", "click")
							.setLabel("choose_camera")
							.build());
				} else {
					Toasts.showLong(R.string.no_camera);
				}
			} else {
				Toasts.show(R.string.no_storage);
			}
		} else if (v.getId() == R.id.pick_gallery) {
			if (StorageUtils.isWriteable()) {
				// Both paths are saved for the gallery too, even though the select intent is built
				// without the file.
				File file = StorageHelper.getFile(MacawUtils.getGraphPath());
				MacawUtils.saveCurrentGraphPath(file.getAbsolutePath());

				file = StorageHelper.getFile(MacawUtils.getPicturePath());
				MacawUtils.saveCurrentImagePath(file.getAbsolutePath());

				Intent intent = IntentUtils.newSelectPictureIntent();

				if (IntentUtils.isIntentAvailable(intent)) {
					getActivity().startActivityForResult(intent, MacawActivity.REQ_CODE_OPEN_GALLERY);
					mTracker.send(new HitBuilders.EventBuilder("ui_action", "click")
							.setLabel("choose_gallery")
							.build());
				} else {
					Toasts.showLong(R.string.no_gallery);
				}
			} else {
				Toasts.show(R.string.no_storage);
			}
		}
	}
}
