// Replaces the maker's utility library class: an otto Bus that delivers events on the main thread.
package com.lanbebex.utils.misc;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class AndroidBus extends Bus {

	public AndroidBus() {
		super(ThreadEnforcer.ANY);
	}

	@Override
	public void post(final Object event) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			super.post(event);
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					AndroidBus.super.post(event);
				}
			});
		}
	}
}
