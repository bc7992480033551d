/*
 * Shows one stored color scheme: five color swatches, a photo, a spectrum image and the name of
 * its rule, all read from a content-provider row that a CursorLoader fetches for getUri(). The
 * first row loaded also starts a second, one-shot loader that gathers the URIs of the schemes
 * returned for the same group into schemesUri, indexed by rule. The rules dropdown builds its list
 * from schemesUri and records in schemesMapping which rule each list position stands for;
 * selectRule uses that mapping to swap the URI and restart the data loader. When there is no URI
 * yet, the screen stays on a progress view until switchToColorScheme supplies one. Swatch clicks
 * go to the host through OnFragmentListener, and image clicks open a pager of the available
 * images.
 */
package com.elvimex.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.analytics.HitBuilders;
import com.lanbebex.utils.image.ImageResizer;
import com.lanbebex.utils.misc.MiscUtils;
import com.lanbebex.utils.misc.StorageHelper;
import com.lanbebex.utils.misc.StorageUtils;
import com.lanbebex.utils.misc.UiUtils;
import com.lanbebex.utils.ui.dialog.ItemsDialogFragment;
import com.elvimex.ui.widgets.RotateableImageView;
import com.elvimex.R;
import com.elvimex.model.Rule;
import com.elvimex.provider.ColorSchemesQuery;
import com.elvimex.provider.DatabaseHandler;
import com.elvimex.provider.MacawContract;
import com.elvimex.service.GenerateColorSchemeReturnInfo;
import com.elvimex.ui.activity.ColorSchemeActivity;
import com.elvimex.ui.activity.ImageActivity;
import com.elvimex.ui.activity.NotAvailableActivity;
import com.elvimex.ui.activity.ProVersionActivity;
import com.elvimex.ui.utils.DialogConstants;
import com.elvimex.ui.widgets.RectangleView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ColorSchemeDetailsFragment extends MacawFragment implements
		View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Implemented by the host activity. onColor receives the current scheme URI and the swatch
     * index, 0 to 4; enableActionBar is called after a generated scheme has been switched to.
     */
    public interface OnFragmentListener {
        void onColor(Uri uri, int index);
        void enableActionBar();
    }

	/**
	 * The data loader is destroyed and re-created whenever the URI changes, and the group loader
	 * destroys itself after one delivery.
	 */
	private static final int LOADER_ID_DATA = 1;
	private static final int LOADER_ID_COLOR_SCHEMES_GROUP = 3;
	
	/**
	 * Child indexes of imageFlipper, also the value kept in flipperSelected across recreation.
	 */
	private static final int FLIPPER_GRAPH = 0;
	private static final int FLIPPER_PICTURE = 1;
	
	/**
	 * Child indexes of screenFlipper: a progress message while loading, then the details once data
	 * arrives.
	 */
	private static final int FLIPPER_PROGRESS = 0;
	private static final int FLIPPER_SCREEN = 1;
	
	private OnFragmentListener listener;
	private ImageResizer mImageWorker;
	
	private RectangleView color1, color2, color3, color4, color5;
	private TextView currentRuleView;
	private RotateableImageView picture;
	private ImageView graph;
	private ViewFlipper screenFlipper, imageFlipper;
	private TextView progressText;
	
	/**
	 * Scheme URIs of the group, indexed by rule value 0 to 7, with null where the group has no
	 * scheme for that rule; the whole array is null until the group loader has delivered.
	 */
	private Uri[] schemesUri;
	/**
	 * Maps a dropdown position to a rule index into schemesUri; positions at or above
	 * schemesNaStart are rules that have no scheme.
	 */
	private int[] schemesMapping;
	private int schemesNaStart;

	/**
	 * Five rows of hue, saturation and value, one row per swatch, in the float layout that
	 * Color.HSVToColor takes.
	 */
	private float[][] hsv;
	
	private boolean showPicturesInTabs;
	private int flipperSelected = FLIPPER_GRAPH;
	
	private String picturePath;
	private String spectrumPath;
	
	/**
	 * Set when the upgrade screen is launched, so that onStart can refresh the options menu on
	 * return.
	 */
	private boolean wentToUpgrade = false;
	
	public ColorSchemeDetailsFragment() {
		
	}
	
	/**
	 * Writes the flag to both the fragment arguments and the host intent so the two agree; the
	 * fragment must have been given an arguments bundle, or this throws.
	 */
	public void setGenerateColorScheme(boolean value){
		getArguments().putBoolean("generate_color_scheme", value);
        getActivity().getIntent().putExtra("generate_color_scheme", value);
	}
	
	/**
	 * Keeps the URI in both the arguments and the host intent's data, in the same way
	 * setGenerateColorScheme keeps its flag in both.
	 */
	@Override
	public void setUri(Uri uri){
		getArguments().putParcelable("_uri", uri);
        getActivity().getIntent().setData(uri);
	}
	
	public int getGroupId(){
		return getArguments().getInt("group_id", -1);
	}
	
	public void setGroupId(int id){
		getArguments().putInt("group_id", id);
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// If the host does not implement the interface, listener stays null and the cast failure
		// is only logged.
		try {
			listener = (OnFragmentListener) activity;
		} catch (ClassCastException e) {
			Timber.d("Activity doesn't implement needed interface");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restored before the tabs are set up, so the same image tab is shown after a rotation.
        if (savedInstanceState != null) {
            flipperSelected = savedInstanceState.getInt("flipperSelected");
        }

		View view = inflater.inflate(R.layout.fragment_color_scheme_details,
				container, false);
		
		UiUtils.fixBackgroundRepeat(view);
		
		color1 = (RectangleView) view.findViewById(R.id.color1);
		color1.setOnClickListener(this);

		color2 = (RectangleView) view.findViewById(R.id.color2);
		color2.setOnClickListener(this);

		color3 = (RectangleView) view.findViewById(R.id.color3);
		color3.setOnClickListener(this);

		color4 = (RectangleView) view.findViewById(R.id.color4);
		color4.setOnClickListener(this);

		color5 = (RectangleView) view.findViewById(R.id.color5);
		color5.setOnClickListener(this);

		picture = (RotateableImageView) view.findViewById(R.id.picture);
		graph = (ImageView) view.findViewById(R.id.graph);
		
		picture.setOnClickListener(this);
		graph.setOnClickListener(this);
		
		view.findViewById(R.id.dropdown).setOnClickListener(this);
		
		screenFlipper = (ViewFlipper) view.findViewById(R.id.screen_flipper);
		progressText = (TextView) view.findViewById(R.id.progress_text);


        showPicturesInTabs = getResources().getBoolean(R.bool.show_pictures_in_tabs);
        if (showPicturesInTabs) {
            imageFlipper = (ViewFlipper) view.findViewById(R.id.image_flipper);
            imageFlipper.setDisplayedChild(flipperSelected);

            RadioGroup tabGroup = (RadioGroup) view.findViewById(R.id.group_tabs);
            UiUtils.fixBackgroundRepeat(tabGroup);

            // The listener is attached before check() is called, so checking the saved tab fires
            // onCheckedChanged, which reassigns the same flipperSelected and sends a tab event.
            tabGroup.setOnCheckedChangeListener(new TabChangedListener());
            switch (flipperSelected) {
                case FLIPPER_GRAPH:
                    tabGroup.check(R.id.tab_graph);
                    break;
                case FLIPPER_PICTURE:
                    tabGroup.check(R.id.tab_picture);
                    break;
            }
        }

		currentRuleView = (TextView) view.findViewById(R.id.current_rule);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The image worker comes from the host only when it is a ColorSchemeActivity; otherwise
		// mImageWorker stays null.
		if (ColorSchemeActivity.class.isInstance(getActivity())) {
			mImageWorker = ((ColorSchemeActivity)getActivity()).getImageWorker();
		}
		
		// Restoring schemesUri here means updateView will not start the group loader again. The
		// mapping is restored only with full access, mirroring what onSaveInstanceState writes.
		if (savedInstanceState != null) {
		    Timber.d("HEREEEEE!");
			Parcelable[] savedUris = savedInstanceState.getParcelableArray("schemesUri");
			if (savedUris instanceof Uri[]) {
				schemesUri = (Uri[]) savedUris;
			}
			if (mStateManager.hasFullAccess()) {
				schemesMapping = savedInstanceState.getIntArray("schemesMapping");
				schemesNaStart = savedInstanceState.getInt("schemesNaStart");
			}
		}
		
		// Without a URI no loader is started, and the progress view stays up until
		// switchToColorScheme sets a URI and starts the loader.
		if (getUri() != null) {
			progressText.setText(R.string.getting_color_palette);
			screenFlipper.setDisplayedChild(FLIPPER_PROGRESS);
			getLoaderManager().initLoader(LOADER_ID_DATA, null, this);
		} else {
			progressText.setText(R.string.generating_color_scheme);
			screenFlipper.setDisplayedChild(FLIPPER_PROGRESS);
		}
		
		
	}
	

    @Override
    public void onStart() {
        mTracker.setScreenName("Color Palette Details Screen");
        mTracker.send(new HitBuilders.AppViewBuilder().build());

        // On return from the upgrade screen the access level may have changed, so the menu is
        // rebuilt.
        if (wentToUpgrade) {
            wentToUpgrade = false;
            getActivity().supportInvalidateOptionsMenu();
        }
        super.onStart();
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        outState.putInt("flipperSelected", flipperSelected);
		outState.putParcelableArray("schemesUri", schemesUri);
		if (mStateManager.hasFullAccess()) {
			outState.putIntArray("schemesMapping", schemesMapping);
			outState.putInt("schemesNaStart", schemesNaStart);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
	    Loader<Cursor> loader = null;
	    
	    switch (id) {
	        // Reads the single scheme row at getUri(), so getUri() must be set before this loader
	        // is created.
	        case LOADER_ID_DATA:
	            loader = new CursorLoader(getActivity(), getUri(), ColorSchemesQuery.PROJECTION,
						null,
						null,
						MacawContract.ColorSchemes.DEFAULT_SORT_ORDER);
	            break;
	        // Fetches the schemes of the current group using the group projection.
	        case LOADER_ID_COLOR_SCHEMES_GROUP:
	            loader = new CursorLoader(getActivity(), MacawContract.ColorSchemes.buildGroupUri(getGroupId()), ColorSchemesQuery.PROJECTION_GROUP,
						null,
						null,
						MacawContract.ColorSchemes.DEFAULT_SORT_ORDER);
	            break;
	    }
		
		return loader;
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
	    switch (loader.getId()) {
	        case LOADER_ID_DATA:
	            updateView(cursor);
	            screenFlipper.setDisplayedChild(FLIPPER_SCREEN);
	            break;
	        case LOADER_ID_COLOR_SCHEMES_GROUP:
	            // Example: rows (id 12, rule 0) and (id 15, rule 3) point schemesUri[0] and
	            // schemesUri[3] at schemes 12 and 15 and leave the other six null. A rule value
	            // outside 0 to 7 would throw, and when two rows share a rule the later row wins.
	            // An empty cursor leaves schemesUri unchanged.
	            if (cursor != null && cursor.moveToFirst()) {
					schemesUri = new Uri[8];
	                do {
	                    // group projection: column 0 is the id, column 1 the rule
	                    int id = cursor.getInt(ColorSchemesQuery._ID);
	                    int rule = cursor.getInt(ColorSchemesQuery.RULE_GROUP);
	                    schemesUri[rule] = MacawContract.UriHandler.buildUri(MacawContract.ColorSchemes.CONTENT_URI, id); 
	                } while (cursor.moveToNext());
	            }
	            // Destroyed after one delivery so that later content changes do not rebuild
	            // schemesUri; updateView starts it again only while schemesUri is still null.
	            getLoaderManager().destroyLoader(LOADER_ID_COLOR_SCHEMES_GROUP);
	            break;
	    }
	}
	
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		Timber.d("onLoaderReset");		
	}
	
	/**
	 * Called once a generated scheme exists: it clears the generate flag, stores the new URI and
	 * starts the data loader, which onActivityCreated skipped because there was no URI.
	 */
	public void switchToColorScheme(GenerateColorSchemeReturnInfo retInfo) {
		setGenerateColorScheme(false);
		setUri(retInfo.uri);

		getLoaderManager().initLoader(LOADER_ID_DATA, null, this);
		listener.enableActionBar();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Swatches map to indexes 0 to 4 in layout order, matching the rows of hsv.
		if (id == R.id.color1) {
			listener.onColor(getUri(), 0);

		} else if (id == R.id.color2) {
			listener.onColor(getUri(), 1);

		} else if (id == R.id.color3) {
			listener.onColor(getUri(), 2);

		} else if (id == R.id.color4) {
			listener.onColor(getUri(), 3);

		} else if (id == R.id.color5) {
			listener.onColor(getUri(), 4);

		} else if (id == R.id.dropdown) {
			
			String[] items;
			// With full access the list is built from the group's schemes: available rules come
			// first in rule order, then the missing ones marked N/A. Example: schemes at rules 0,
			// 3 and 5 give positions 0 to 2, mapped to rules 0, 3 and 5, and set schemesNaStart to
			// 3; positions 3 to 7 list rules 1, 2, 4, 6 and 7 as N/A.
			if (mStateManager.hasFullAccess()) {
				schemesMapping = new int[8];
				schemesNaStart = 0;
				if (schemesUri != null) {
					List<String> list = new ArrayList<String>();
					int count = 0;
					for (int i = 0; i < 8; i++) {
						if (schemesUri[i] != null) {
							list.add(Rule.getRuleName(i));
							schemesMapping[count] = i;
							count++;
						}
					}
					
					schemesNaStart = count;
					for (int i = 0; i < 8; i++) {
						if (schemesUri[i] == null) {
							list.add(Rule.getRuleName(i)+" N/A");
						}
					}
					
					items = list.toArray(new String[0]);
				} else {
					items = new String[] {Rule.getRuleName(Rule.REAL.getValue())};
					schemesMapping[0] = Rule.REAL.getValue();
				}
				
			} else {
				// Without full access a fixed list from resources is shown, and selectRule treats
				// every position except 0 as needing the upgrade.
				items = getResources().getStringArray(R.array.rule_items);
			}
			ItemsDialogFragment.newInstance(DialogConstants.DIALOG_ID_RULES, getString(R.string.color_rules), items).show(
					getFragmentManager(), "ItemsColorRules");
            mTracker.send(new HitBuilders.EventBuilder("ui_action", "click").setLabel("dropdown_rules").build());
		} else if (id == R.id.picture) {
			
			String[] imagePaths = null, imageTitles = null;
			int startPosition = 0;
			
			// A picture click favors the photo. With both images the pager opens on the photo at
			// position 1; with only the photo it shows that alone; with only the spectrum nothing
			// opens.
			boolean isSpectrum = StorageHelper.isAvailable(spectrumPath);
			boolean isPicture = StorageHelper.isAvailable(picturePath);
			
			if (isSpectrum && isPicture) {
				imagePaths = new String[]{spectrumPath, picturePath};
				imageTitles = new String[]{getString(R.string.spectrum), getString(R.string.photo)};
				startPosition = 1;
			} else if (isPicture) {
				imagePaths = new String[]{picturePath};
				imageTitles = new String[]{getString(R.string.photo)};
				startPosition = 0;
			}
			
			if (imagePaths != null) {
				Intent intent = new Intent(getActivity(), ImageActivity.class);
				intent.putExtra("image_paths",
						imagePaths);
				intent.putExtra("image_titles",
						imageTitles);
				intent.putExtra("pager_start_position", startPosition);
				startActivity(intent);
			}
			
			
		} else if (id == R.id.graph) {
			
			String[] imagePaths = null, imageTitles = null;
			
			// The graph click mirrors the picture click but favors the spectrum: the pager opens
			// at position 0, and a photo on its own opens nothing.
			boolean isSpectrum = StorageHelper.isAvailable(spectrumPath);
			boolean isPicture = StorageHelper.isAvailable(picturePath);
			
			if (isSpectrum && isPicture) {
				imagePaths = new String[]{spectrumPath, picturePath};
				imageTitles = new String[]{getString(R.string.spectrum), getString(R.string.photo)};
			} else if (isSpectrum) {
				imagePaths = new String[]{spectrumPath};
				imageTitles = new String[]{getString(R.string.spectrum)};
			}
			
			if (imagePaths != null) {
				Intent intent = new Intent(getActivity(), ImageActivity.class);
				intent.putExtra("image_paths",
						imagePaths);
				intent.putExtra("image_titles",
						imageTitles);
				intent.putExtra("pager_start_position", 0);
				startActivity(intent);
			}
		}
		
	}
	
	/**
	 * Takes a position in the rules list built in onClick.
	 */
	public void selectRule(int which) {
		Timber.d("Selected rule "+which);
		
		if (mStateManager.hasFullAccess()) {
			if (schemesUri != null) {
				// Positions below schemesNaStart have a scheme, and schemesMapping turns the
				// position into the rule index for schemesUri.
				if (which < schemesNaStart) {
					// initLoader would reuse the existing loader bound to the old URI, so the
					// loader is destroyed first to make onCreateLoader query the new one.
					getLoaderManager().destroyLoader(LOADER_ID_DATA);
					
					// The old URI is read before setUri replaces it, so both can be passed to
					// updateActiveColorScheme.
					Uri oldUri = getUri(); 
					Uri newUri = schemesUri[schemesMapping[which]];
					
					DatabaseHandler.updateActiveColorScheme(oldUri, newUri);
					
					setUri(newUri);
					
					progressText.setText(R.string.getting_color_palette);
					screenFlipper.setDisplayedChild(FLIPPER_PROGRESS);
					getLoaderManager().initLoader(LOADER_ID_DATA, null, this);

                    String ruleName = Rule.getRuleName(schemesMapping[which]);
                    mTracker.send(new HitBuilders.EventBuilder("ui_action", "click").setLabel("rule " + ruleName).build());
				} else {
					Intent intent = new Intent(getActivity(), NotAvailableActivity.class);
					startActivity(intent);
                    mTracker.send(new HitBuilders.EventBuilder("ui_action", "click").setLabel("rule N/A").build());
				}
			}
			
		} else {
				// Position 0 needs no upgrade and does nothing; any other position opens the
				// upgrade screen, and wentToUpgrade makes onStart refresh the menu on return.
				if (which > 0) {
					Intent intent = new Intent(getActivity(), ProVersionActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					wentToUpgrade = true;
			}
		}

	}
	
	public String getGraphPath() {
		return spectrumPath;
	}
	
	private void updateView(Cursor cursor) {
		// A null or empty cursor leaves every view as it was.
		if (cursor != null && cursor.moveToFirst()) {
			
            // load the color schemes that share this group id
            if (schemesUri == null) {
                // The group loader is started only while schemesUri is still null, so switching
                // rules within a group or restoring state does not query the group again; a
                // negative group id or a detached fragment skips it.
                int groupId = cursor.getInt(ColorSchemesQuery.GROUP_ID);
                setGroupId(groupId);
				if (groupId >=0 && getActivity() != null) {
				    getLoaderManager().initLoader(LOADER_ID_COLOR_SCHEMES_GROUP, null, this);
				}
            }
            
			// Each swatch color is built from a hue, saturation and value triple; Color.HSVToColor
			// expects hue from 0 to 360 and the other two from 0 to 1.
			hsv = new float[5][3];
			hsv[0][0] = cursor.getFloat(ColorSchemesQuery.HUE1);
			hsv[0][1] = cursor.getFloat(ColorSchemesQuery.SATURATION1);
			hsv[0][2] = cursor.getFloat(ColorSchemesQuery.VALUE1);
			
			int color = Color.HSVToColor(hsv[0]);
			color1.setColor(color);
			
			hsv[1][0] = cursor.getFloat(ColorSchemesQuery.HUE2);
			hsv[1][1] = cursor.getFloat(ColorSchemesQuery.SATURATION2);
			hsv[1][2] = cursor.getFloat(ColorSchemesQuery.VALUE2);
			
			color = Color.HSVToColor(hsv[1]);
			color2.setColor(color);
			
			hsv[2][0] = cursor.getFloat(ColorSchemesQuery.HUE3);
			hsv[2][1] = cursor.getFloat(ColorSchemesQuery.SATURATION3);
			hsv[2][2] = cursor.getFloat(ColorSchemesQuery.VALUE3);
			
			color = Color.HSVToColor(hsv[2]);
			color3.setColor(color);

			hsv[3][0] = cursor.getFloat(ColorSchemesQuery.HUE4);
			hsv[3][1] = cursor.getFloat(ColorSchemesQuery.SATURATION4);
			hsv[3][2] = cursor.getFloat(ColorSchemesQuery.VALUE4);
			
			color = Color.HSVToColor(hsv[3]);
			color4.setColor(color);

			hsv[4][0] = cursor.getFloat(ColorSchemesQuery.HUE5);
			hsv[4][1] = cursor.getFloat(ColorSchemesQuery.SATURATION5);
			hsv[4][2] = cursor.getFloat(ColorSchemesQuery.VALUE5);
			
			color = Color.HSVToColor(hsv[4]);
			color5.setColor(color);

			// The photo is loaded only when a path is stored and storage is readable; otherwise a
			// placeholder is shown. The rotation angle derived from the photo path is set before
			// loading.
			picturePath = cursor
					.getString(ColorSchemesQuery.IMAGE_PATH);
			if (!TextUtils.isEmpty(picturePath) && StorageUtils.isReadable()) {
				picture.setRotateAngle(MiscUtils.getPhotoRotateAngle(picturePath));
				// The size is set before each load because the photo and the spectrum share one
				// worker.
				mImageWorker.setImageSize(400, 400);
				mImageWorker.loadImage(picturePath, picture);
			} else {
				picture.setImageResource(R.drawable.no_thumb);
			}
			
			spectrumPath = cursor
					.getString(ColorSchemesQuery.GRAPH_PATH);
			if (!TextUtils.isEmpty(spectrumPath) && StorageUtils.isReadable()) {
				mImageWorker.setImageSize(400, 400);
				mImageWorker.loadImage(spectrumPath, graph);
			} else {
				graph.setImageResource(R.drawable.no_thumb);
			}
			
			// Reapplies the saved tab's child once the images are set.
			if (showPicturesInTabs) {
				imageFlipper.setDisplayedChild(flipperSelected);
			}

			// The rule stored with this scheme is shown by name.
			int rule = cursor.getInt(ColorSchemesQuery.RULE);
			currentRuleView.setText(Rule.getRuleName(rule));
		}

	}
	
	/**
	 * Keeps flipperSelected in step with the checked tab, so it is saved in onSaveInstanceState
	 * and reapplied in updateView; each change also sends a tab event.
	 */
	private class TabChangedListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.tab_graph) {
				flipperSelected = FLIPPER_GRAPH;
				imageFlipper.setDisplayedChild(flipperSelected);
                mTracker.send(new HitBuilders.EventBuilder("ui_action", "click").setLabel("spectrum_tab").build());
			} else if (checkedId == R.id.tab_picture) {
				flipperSelected = FLIPPER_PICTURE;
				imageFlipper.setDisplayedChild(flipperSelected);
                mTracker.send(new HitBuilders.EventBuilder("ui_action", "click").setLabel("photo_tab").build());
			}
		}

	}
}
