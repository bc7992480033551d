// Replaces the maker's utility library class: platform level flags.
package com.lanbebex.utils.misc;

import android.os.Build;

public class MiscConstants {
	public static final boolean SUPPORTS_FROYO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	public static final boolean SUPPORTS_HONEYCOMB = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
}
