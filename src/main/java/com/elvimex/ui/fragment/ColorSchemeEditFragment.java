/*
 * Lets the user edit one five-colour palette: a cursor loader reads the palette's name, five HSV
 * colours and an optional picture path, then fills the swatches and attaches a shared ColorSliders
 * view to the colour chosen by the "color_index" argument. Slider moves come back through onChange
 * and repaint only the focused swatch, triangle and hex label. The slider values are written to
 * the database when the chosen colour changes, when the name field loses focus and in onPause. The
 * name is edited by flipping the title between a label and a BackEditText, and losing focus saves
 * it. The hsv array, the focused views and the index argument are shared state, so updateView must
 * run before sliders exist or switching colours can read hsv.
 */
package com.elvimex.ui.fragment;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.analytics.HitBuilders;
import com.lanbebex.utils.image.ImageResizer;
import com.lanbebex.utils.misc.MiscUtils;
import com.lanbebex.utils.misc.StorageUtils;
import com.lanbebex.utils.misc.UiUtils;
import com.lanbebex.utils.ui.Toasts;
import com.elvimex.ui.widgets.BackEditText;
import com.lanbebex.utils.ui.widgets.FontUtils;
import com.elvimex.ui.widgets.RotateableImageView;
import com.elvimex.R;
import com.elvimex.provider.ColorSchemesQuery;
import com.elvimex.provider.DatabaseHandler;
import com.elvimex.provider.MacawContract;
import com.elvimex.ui.activity.ColorSchemeActivity;
import com.elvimex.ui.widgets.ColorSliders;
import com.elvimex.ui.widgets.RectangleView;
import com.elvimex.ui.widgets.TriangleView;
import com.elvimex.utils.MacawUtils;

import timber.log.Timber;

public class ColorSchemeEditFragment extends MacawFragment implements View.OnClickListener,
		View.OnFocusChangeListener, LoaderManager.LoaderCallbacks<Cursor>, ColorSliders.OnColorChanged {
	/**
	 * The only loader id; onCreateLoader returns null for any other id.
	 */
	private static final int LOADER_ID_DATA = 1;
	private RectangleView focusedColor, color1, color2, color3, color4, color5;
	private TriangleView focusedTriangle, triangle1, triangle2, triangle3, triangle4, triangle5;
	/**
	 * The hexa fields are set only when showHorColors is true and picture only when it is false;
	 * the field left unset stays null, which is why every use checks showHorColors first.
	 */
	private TextView focusedHexa, hexa1, hexa2, hexa3, hexa4, hexa5, label, progressText,
			vTap;
	private BackEditText labelEdit;
	private String name;
	private ViewFlipper titleFlipper, screenFlipper;
	private ColorSliders sliders;
	private ImageResizer mImageWorker;
	private RotateableImageView picture;
	/**
	 * Filled by updateView as five rows of {hue, saturation, value}, one row per swatch in order.
	 * It is null until the first non-empty cursor arrives.
	 */
	private float[][] hsv;
	/**
	 * Index values for the two flippers: titleFlipper shows the name label at 0 and the edit field
	 * at 1, and screenFlipper shows the progress view at 0 and the palette screen at 1.
	 */
	private static final int FLIPPER_PROGRESS = 0, FLIPPER_NAME = 0, FLIPPER_EDIT_NAME = 1,
			FLIPPER_SCREEN = 1;
	private boolean showHorColors;

	/**
	 * The selected swatch, 0 to 4, is read from the fragment arguments, so the arguments bundle
	 * must exist. It falls back to the first colour when unset.
	 */
	public int getColorIndex() {
		return getArguments().getInt("color_index", 0);
	}

	/**
	 * Also written into the activity's intent extras, but only while attached, because
	 * getActivity() is null otherwise.
	 */
	public void setColorIndex(int colorIndex) {
		getArguments().putInt("color_index", colorIndex);
		if (getActivity() != null) {
			getActivity().getIntent().putExtra("color_index", colorIndex);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This restores the tab chosen before recreation. It overwrites the HSV default given in
		// the field initializer, which has already run by this point.
		if (savedInstanceState != null) {
			currColorPicker = savedInstanceState.getInt("colorPicker");
		}
		View v = inflater.inflate(R.layout.fragment_color_scheme_edit, container, false);
		UiUtils.fixBackgroundRepeat(v);

		color1 = (RectangleView)v.findViewById(R.id.color1);
		color1.setOnClickListener(this);
		triangle1 = (TriangleView)v.findViewById(R.id.triangle1);
		color2 = (RectangleView)v.findViewById(R.id.color2);
		color2.setOnClickListener(this);
		triangle2 = (TriangleView)v.findViewById(R.id.triangle2);
		color3 = (RectangleView)v.findViewById(R.id.color3);
		color3.setOnClickListener(this);
		triangle3 = (TriangleView)v.findViewById(R.id.triangle3);
		color4 = (RectangleView)v.findViewById(R.id.color4);
		color4.setOnClickListener(this);
		triangle4 = (TriangleView)v.findViewById(R.id.triangle4);
		color5 = (RectangleView)v.findViewById(R.id.color5);
		color5.setOnClickListener(this);
		triangle5 = (TriangleView)v.findViewById(R.id.triangle5);
		label = (TextView)v.findViewById(R.id.name);
		labelEdit = (BackEditText)v.findViewById(R.id.name_input);
		labelEdit.setTypeface(FontUtils.getTypeface(0));
		labelEdit.setOnFocusChangeListener(this);
		labelEdit.setSelectAllOnFocus(true);
		// DONE takes focus to the root view so the name field loses it; onFocusChange then saves
		// the name. Other actions return false and keep their default handling.
		labelEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					getView().requestFocus();
					return true;
				} else {
					return false;
				}
			}
		});
		// The IME back key also ends editing by the same focus move, so dismissing the keyboard
		// saves as well.
		labelEdit.setOnImeBackListener(new BackEditText.OnImeBackListener() {
			@Override
			public void onImeBack(BackEditText ctrl) {
				getView().requestFocus();
			}
		});
		titleFlipper = (ViewFlipper)v.findViewById(R.id.title_flipper);
		titleFlipper.setOnClickListener(this);
		titleFlipper.setDisplayedChild(FLIPPER_NAME);
		screenFlipper = (ViewFlipper)v.findViewById(R.id.screen_flipper);
		progressText = (TextView)v.findViewById(R.id.progress_text);
		vTap = (TextView)v.findViewById(R.id.click_here);
		vTap.setOnClickListener(this);
		// A resource flag picks which of the two layouts' views are looked up, either the hex
		// labels or the picture.
		showHorColors = getResources().getBoolean(R.bool.show_hor_colors);
		if (showHorColors) {
			hexa1 = (TextView)v.findViewById(R.id.hexa1);
			hexa2 = (TextView)v.findViewById(R.id.hexa2);
			hexa3 = (TextView)v.findViewById(R.id.hexa3);
			hexa4 = (TextView)v.findViewById(R.id.hexa4);
			hexa5 = (TextView)v.findViewById(R.id.hexa5);
		} else {
			picture = (RotateableImageView)v.findViewById(R.id.picture);
		}
		RadioGroup rg = (RadioGroup)v.findViewById(R.id.group_tabs);
		UiUtils.fixBackgroundRepeat(rg);
		rg.setOnCheckedChangeListener(pickerListener);
		// Passing the current index makes updateColorPicked skip its "changed" branch, which
		// touches focusedTriangle while it is still null. It only assigns the focused views here,
		// and sliders do not exist yet.
		updateColorPicked(getColorIndex());
		return v;
	}

	/**
	 * Tab changes take effect only after the sliders finish setup. A tap before that leaves
	 * currColorPicker and the sliders as they are.
	 */
	private RadioGroup.OnCheckedChangeListener pickerListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.tab_hsv) {
				if (sliders != null && sliders.isInitialized()) {
					currColorPicker = ColorSliders.COLOR_PICKER_HSV;
					sliders.enableHsvPicker();
					mTracker.send(new HitBuilders.EventBuilder("ui_action", "click")
							.setLabel("use_hsb")
							.build() );
				}
			} else if (checkedId == R.id.tab_rgb) {
				if (sliders != null && sliders.isInitialized()) {
					currColorPicker = ColorSliders.COLOR_PICKER_RGB;
					sliders.enableRgbPicker();
					mTracker.send(new HitBuilders.EventBuilder("ui_action", "click")
							.setLabel("use_rgb")
							.build() );
				}
			}
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The image worker is taken only from a ColorSchemeActivity host.
		if (ColorSchemeActivity.class.isInstance(getActivity())) {
			mImageWorker = ((ColorSchemeActivity)getActivity()).getImageWorker();
		}
		// With no palette URI there is nothing to edit, so the user sees an error and the activity
		// closes. Otherwise the progress child shows until onLoadFinished.
		if (getUri() != null) {
			progressText.setText(R.string.getting_color_palette);
			screenFlipper.setDisplayedChild(FLIPPER_PROGRESS);
			// restartLoader discards any earlier result, so the palette is queried again each time
			// the activity is created.
			getLoaderManager().restartLoader(LOADER_ID_DATA, null, this);
		} else {
			Toasts.show(R.string.error_message);
			getActivity().finish();
		}
	}

	@Override
	public void onStart() {
		mTracker.setScreenName("Color Palette Edit Screen");
		mTracker.send(new HitBuilders.AppViewBuilder().build());
		super.onStart();
	}

	@Override
	public void onPause() {
		// Saves the colour being edited before the fragment leaves the foreground; an
		// uninitialised slider has no value to save.
		if (sliders != null && sliders.isInitialized()) {
			DatabaseHandler.updateColor(getUri(), getColorIndex(), sliders.getHsv());
		}
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("colorPicker", currColorPicker);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Loader<Cursor> loader = null;
		switch (id) {
		case LOADER_ID_DATA:
			// The query targets the palette's own URI, so the cursor holds that palette's row, and
			// updateView reads only its first row.
			loader = new CursorLoader(getActivity(), getUri(), ColorSchemesQuery.PROJECTION,
					null, null, MacawContract.ColorSchemes.DEFAULT_SORT_ORDER);
			break;
		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		updateView(cursor);
		// The screen is shown even if the cursor was null or empty, in which case the views keep
		// their layout defaults.
		screenFlipper.setDisplayedChild(FLIPPER_SCREEN);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	@Override
	public void onClick(View v) {
		// Tapping a swatch selects it only when it differs from the current one; re-tapping does
		// nothing, so nothing is saved twice.
		if (v.getId() == R.id.color1) {
			if (getColorIndex() != 0) {
				updateColorPicked(0);
			}
		} else if (v.getId() == R.id.color2) {
			if (getColorIndex() != 1) {
				updateColorPicked(1);
			}
		} else if (v.getId() == R.id.color3) {
			if (getColorIndex() != 2) {
				updateColorPicked(2);
			}
		} else if (v.getId() == R.id.color4) {
			if (getColorIndex() != 3) {
				updateColorPicked(3);
			}
		} else if (v.getId() == R.id.color5) {
			if (getColorIndex() != 4) {
				updateColorPicked(4);
			}
		} else if (v.getId() == R.id.title_flipper) {
			titleFlipper.setDisplayedChild(FLIPPER_EDIT_NAME);
			labelEdit.requestFocus();
			mTracker.send(new HitBuilders.EventBuilder("ui_action", "click")
					.setLabel("edit_name")
					.build() );
		} else if (v.getId() == R.id.click_here) {
			// Unlike the title itself, this hint opens the editor only while the label is showing,
			// so a second tap during editing does not re-send the analytics event.
			if (titleFlipper.getDisplayedChild() == FLIPPER_NAME) {
				titleFlipper.setDisplayedChild(FLIPPER_EDIT_NAME);
				labelEdit.requestFocus();
				mTracker.send(new HitBuilders.EventBuilder("ui_action", "click")
						.setLabel("edit_name")
						.build() );
			}
		}
	}

	@Override
	public void onChange(float[] newHsv) {
		// Color.HSVToColor gives an opaque ARGB int, so the swatch, triangle and hex label all
		// show the same fully opaque colour. For example, {0, 1, 1} gives pure red, 0xFFFF0000.
		int newColor = Color.HSVToColor(newHsv);
		focusedColor.setColor(newColor);
		focusedTriangle.setColor(newColor);
		if (showHorColors) {
			focusedHexa.setText(MacawUtils.getRgbHexa(newColor));
		}
	}

	/**
	 * Gaining focus copies the label text into the field and puts the caret at its end. Losing
	 * focus copies it back, flips to the label, and saves both the current colour and the name.
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			UiUtils.fadeOutInText(vTap, getResources().getString(R.string.enter_name));
			name = label.getText().toString();
			labelEdit.setText(name);
			labelEdit.setSelection(name.length());
			UiUtils.showSoftKeyboard(v);
		} else {
			UiUtils.fadeOutInText(vTap, getResources().getString(R.string.tap_name));
			titleFlipper.setDisplayedChild(FLIPPER_NAME);
			name = labelEdit.getText().toString();
			label.setText(name);
			UiUtils.hideSoftKeyboard(v);
			if (sliders != null && sliders.isInitialized()) {
				DatabaseHandler.updateColor(getUri(), getColorIndex(), sliders.getHsv());
			}
			DatabaseHandler.updateNameOfColorScheme(getUri(), name);
		}
	}

	private void updateView(Cursor cursor) {
		// A null or empty cursor leaves every view untouched.
		if (cursor != null && cursor.moveToFirst()) {
			int color;
			name = cursor.getString(ColorSchemesQuery.NAME);
			label.setText(name);

			// A new array is made on each load, so the database values replace any earlier
			// in-memory copy.
			hsv = new float[5][3];
			hsv[0][0] = cursor.getFloat(ColorSchemesQuery.HUE1);
			hsv[0][1] = cursor.getFloat(ColorSchemesQuery.SATURATION1);
			hsv[0][2] = cursor.getFloat(ColorSchemesQuery.VALUE1);
			color = Color.HSVToColor(hsv[0]);
			color1.setColor(color);
			if (showHorColors) {
				hexa1.setText(MacawUtils.getRgbHexa(color));
			}
			triangle1.setColor(color);
			hsv[1][0] = cursor.getFloat(ColorSchemesQuery.HUE2);
			hsv[1][1] = cursor.getFloat(ColorSchemesQuery.SATURATION2);
			hsv[1][2] = cursor.getFloat(ColorSchemesQuery.VALUE2);
			color = Color.HSVToColor(hsv[1]);
			color2.setColor(color);
			if (showHorColors) {
				hexa2.setText(MacawUtils.getRgbHexa(color));
			}
			triangle2.setColor(color);
			hsv[2][0] = cursor.getFloat(ColorSchemesQuery.HUE3);
			hsv[2][1] = cursor.getFloat(ColorSchemesQuery.SATURATION3);
			hsv[2][2] = cursor.getFloat(ColorSchemesQuery.VALUE3);
			color = Color.HSVToColor(hsv[2]);
			color3.setColor(color);
			if (showHorColors) {
				hexa3.setText(MacawUtils.getRgbHexa(color));
			}
			triangle3.setColor(color);
			hsv[3][0] = cursor.getFloat(ColorSchemesQuery.HUE4);
			hsv[3][1] = cursor.getFloat(ColorSchemesQuery.SATURATION4);
			hsv[3][2] = cursor.getFloat(ColorSchemesQuery.VALUE4);
			color = Color.HSVToColor(hsv[3]);
			color4.setColor(color);
			if (showHorColors) {
				hexa4.setText(MacawUtils.getRgbHexa(color));
			}
			triangle4.setColor(color);
			hsv[4][0] = cursor.getFloat(ColorSchemesQuery.HUE5);
			hsv[4][1] = cursor.getFloat(ColorSchemesQuery.SATURATION5);
			hsv[4][2] = cursor.getFloat(ColorSchemesQuery.VALUE5);
			color = Color.HSVToColor(hsv[4]);
			color5.setColor(color);
			if (showHorColors) {
				hexa5.setText(MacawUtils.getRgbHexa(color));
			}
			triangle5.setColor(color);
			// With the picture layout, an empty path or unreadable storage shows the placeholder.
			// Otherwise the image is rotated to the angle MiscUtils reports for the photo and
			// loaded through the worker at 400 by 400.
			if (!showHorColors) {
				String picturePath = cursor.getString(ColorSchemesQuery.IMAGE_PATH);
				if (TextUtils.isEmpty(picturePath) || !StorageUtils.isReadable()) {
					picture.setImageResource(R.drawable.no_thumb);
				} else {
					picture.setRotateAngle(MiscUtils.getPhotoRotateAngle(picturePath));
					mImageWorker.setImageSize(400, 400);
					mImageWorker.loadImage(picturePath, picture);
				}
			}

			// The sliders are created once and reused across reloads and view recreation. They
			// start from the selected colour's row and the restored picker type.
			if (sliders == null) {
				sliders = new ColorSliders(getActivity(), hsv[getColorIndex()], this, currColorPicker);
			}
			ViewGroup containerVg = (ViewGroup)getView().findViewById(R.id.sliders);
			// Emptying the container first keeps the sliders from being added twice when a reload
			// runs while they are still attached.
			containerVg.removeAllViews();
			LinearLayout.LayoutParams containerVgParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			containerVg.addView(sliders, containerVgParams);
			// Layout of the re-added sliders triggers setup(). The listener stays registered once
			// and runs on every global layout, until onDestroyView removes it.
			ViewTreeObserver observer = containerVg.getViewTreeObserver();
			observer.removeGlobalOnLayoutListener(layoutListener);
			observer.addOnGlobalLayoutListener(layoutListener);

			// Already set-up sliders do not run setup again, so the newly loaded colour is pushed
			// into them here.
			if (sliders.isInitialized()) {
				Timber.d(toString() + "update hsv");
				sliders.updateHsv(hsv[getColorIndex()]);
			}
		}
	}

	@Override
	public void onDestroyView() {
		UiUtils.hideSoftKeyboard(getView());
		// The sliders field outlives the view, so it is detached here. A view with a parent cannot
		// be added to the next container, and the next updateView would fail.
		ViewGroup containerVg = (ViewGroup)getView().findViewById(R.id.sliders);
		containerVg.removeAllViews();
		super.onDestroyView();
		Timber.d(toString() + " destroy view");
		// An observer captured earlier may have been replaced after a relayout, so the view's
		// current one is taken; removal is only attempted while it is still alive.
		ViewTreeObserver observer = containerVg.getViewTreeObserver();
		if (observer != null && observer.isAlive()) {
			Timber.d(toString() + " remove layout listener");
			observer.removeGlobalOnLayoutListener(layoutListener);
		}
	}

	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			Timber.d(" called ongloballayout()");
			if (sliders != null) {
				Timber.d("Sliders not null");
				// setup() runs on every layout pass while the listener stays registered.
				sliders.setup();
			}
		}
	};

	/**
	 * The picker type (HSV or RGB) passed to new sliders. It is changed by the tabs and kept
	 * across recreation through the "colorPicker" key.
	 */
	private int currColorPicker = ColorSliders.COLOR_PICKER_HSV;

	/**
	 * When the index really changes, the old colour's slider values are saved under the old index
	 * before the argument is updated. The old triangle is also hidden, so only one triangle is
	 * visible.
	 */
	private void updateColorPicked(int colorIndex) {
		if (getColorIndex() != colorIndex) {
			if (sliders != null && sliders.isInitialized()) {
				DatabaseHandler.updateColor(getUri(), getColorIndex(), sliders.getHsv());
			}
			focusedTriangle.setVisibility(View.INVISIBLE);
			setColorIndex(colorIndex);
		}
		// Points the focused fields at the selected swatch's views so onChange repaints the right
		// ones. For example, index 2 selects color3, triangle3 and, with hex labels, hexa3.
		switch (getColorIndex()) {
		case 0:
			focusedColor = color1;
			if (showHorColors) {
				focusedHexa = hexa1;
			}
			focusedTriangle = triangle1;
			focusedTriangle.setVisibility(View.VISIBLE);
			break;
		case 1:
			focusedColor = color2;
			if (showHorColors) {
				focusedHexa = hexa2;
			}
			focusedTriangle = triangle2;
			focusedTriangle.setVisibility(View.VISIBLE);
			break;
		case 2:
			focusedColor = color3;
			if (showHorColors) {
				focusedHexa = hexa3;
			}
			focusedTriangle = triangle3;
			focusedTriangle.setVisibility(View.VISIBLE);
			break;
		case 3:
			focusedColor = color4;
			if (showHorColors) {
				focusedHexa = hexa4;
			}
			focusedTriangle = triangle4;
			focusedTriangle.setVisibility(View.VISIBLE);
			break;
		case 4:
			focusedColor = color5;
			if (showHorColors) {
				focusedHexa = hexa5;
			}
			focusedTriangle = triangle5;
			focusedTriangle.setVisibility(View.VISIBLE);
			break;
		}
		// Loads the new swatch's stored HSV into the sliders. hsv is always filled by the time the
		// sliders exist, because updateView creates both.
		if (sliders != null && sliders.isInitialized()) {
			sliders.updateHsv(hsv[colorIndex]);
		}
	}
}
