package com.welletro.google.billing;

public final class R {
	public static final class attr {
		public static final int pressed_color=0x7f010081;
		public static final int typeface_type=0x7f010013;
	}
	public static final class styleable {
		public static final int CustomTypeface_typeface_type=0;
		public static final int[] CustomTypeface = {
			0x7f010013
		};
		public static final int SquaredPressableImageView_pressed_color=0;
		public static final int[] SquaredPressableImageView = {
			0x7f010081
		};
	};
}
