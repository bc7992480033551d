// Replaces the maker's utility library class: an Application reachable from anywhere.
package com.lanbebex.utils.ui;

import android.app.Application;
import android.content.Context;

public class BasicApplication extends Application {

	private static BasicApplication sInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
	}

	public static Context getContext() {
		return sInstance;
	}
}
