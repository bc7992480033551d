// Replaces the maker's utility library class: typefaces by number (system families, no bundled fonts).
package com.lanbebex.utils.ui.widgets;

import android.graphics.Typeface;

public class FontUtils {

	// 0 is the app's default face; 1 regular, 2 light, 3 condensed
	private static final String[] FAMILIES = { null, "sans-serif", "sans-serif-light", "sans-serif-condensed" };

	private static int sDefaultType = 1;

	public static void setDefaultTypeface(int type) {
		sDefaultType = type;
	}

	public static Typeface getTypeface(int type) {
		return Typeface.create(FAMILIES[type == 0 ? sDefaultType : type], Typeface.NORMAL);
	}
}
