package com.elvimex.ui.utils;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.lanbebex.utils.misc.GlobalUtils;
import com.lanbebex.utils.misc.MiscUtils;
import com.lanbebex.utils.ui.BasicApplication;
import com.lanbebex.utils.ui.widgets.FontUtils;
import com.elvimex.provider.StateManager;
import com.elvimex.utils.AlarmHandler;
import com.elvimex.utils.CrashlyticsTree;
import com.elvimex.utils.Modules;

import dagger.ObjectGraph;

import javax.inject.Inject;

import timber.log.Timber;

public class MacawApplication extends BasicApplication {

	static {
		// Runs when the class is loaded, so the native library is present before onCreate.
		System.loadLibrary("native_opencv");
	}

	// Set when an app screen is created (MacawActivity); DummyActivity reads it.
	public static boolean launched;
	public static boolean crashReportingEnabled;

	private ObjectGraph mGraph;

	@Inject protected StateManager mStateManager;

	@Override
	public void onCreate() {
		super.onCreate();
		
		Crashlytics.start(this);
		Crashlytics.setUserIdentifier(MiscUtils.getDeviceId());
		Crashlytics.setString("Installer", MiscUtils.getInstaller());
		Timber.plant(new CrashlyticsTree());

		// Create the basic ObjectGraph with the Modules from the Application
		mGraph = ObjectGraph.create(Modules.list(this));
		
		// Inject the components of the Application itself, now that the graph exists
		inject(this);

		// First-time setup runs before the per-start initialization.
		if (GlobalUtils.isFirstTime()) {
			mStateManager.initializeFirstTime();
		}

		mStateManager.initializeEveryColdStart();

		GoogleAnalytics.getInstance(this).setAppOptOut(false);

		FontUtils.setDefaultTypeface(2);

		AlarmHandler.setupCheckerAlarm();
	}

	/**
	 * Injects the dependencies of the given object from the application's object graph.
	 */
	public void inject(Object object) {
		// Only valid after onCreate has built mGraph.
		mGraph.inject(object);
	}

	public static MacawApplication get() {
		// Valid only while getContext returns this application instance.
		return (MacawApplication) getContext();
	}
}
