// Replaces the maker's utility library class: whether this is the app's first start.
package com.lanbebex.utils.misc;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanbebex.utils.ui.BasicApplication;

public class GlobalUtils {

	/** True on the first call ever (kept in preferences), false afterwards. */
	public static boolean isFirstTime() {
		SharedPreferences prefs = BasicApplication.getContext().getSharedPreferences("global_utils", Context.MODE_PRIVATE);
		boolean first = prefs.getBoolean("first_time", true);
		if (first) {
			prefs.edit().putBoolean("first_time", false).commit();
		}
		return first;
	}
}
