// Replaces the maker's utility library class: toasts that may be shown from any thread.
package com.lanbebex.utils.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class Toasts {

	public static void show(int resId) {
		show(BasicApplication.getContext().getString(resId), Toast.LENGTH_SHORT);
	}

	public static void show(String text) {
		show(text, Toast.LENGTH_SHORT);
	}

	public static void showLong(int resId) {
		show(BasicApplication.getContext().getString(resId), Toast.LENGTH_LONG);
	}

	private static void show(final String text, final int duration) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BasicApplication.getContext(), text, duration).show();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}
}
