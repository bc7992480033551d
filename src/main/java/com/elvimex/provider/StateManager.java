/*
 * Holds device and access flags and exposes them through getters. The constructor registers the
 * instance on the event bus. initializeFirstTime runs Installation.id on the executor, while
 * initializeEveryColdStart fills the flags on the calling thread. The getters return false until
 * initializeEveryColdStart has run.
 */
package com.elvimex.provider;

import android.content.pm.PackageManager;

import com.lanbebex.utils.misc.Installation;
import com.lanbebex.utils.misc.MiscUtils;
import com.lanbebex.utils.ui.BasicApplication;
import com.squareup.otto.Bus;

import java.util.concurrent.ExecutorService;

import timber.log.Timber;

public class StateManager {

	private boolean mHasCamera;
	private boolean mIsKindleFire;
	private boolean mHasFullAccess;
	private Bus mBus;
	private ExecutorService mExecutorService;
	
	public StateManager(Bus bus, ExecutorService executorService) {
		mHasCamera = false;
		mIsKindleFire = false;
		mHasFullAccess = false;
		mBus = bus;
		mExecutorService = executorService;
		// Registers this object on the bus, so the bus passed in must not be null.
		mBus.register(this);
	}

	public void initializeFirstTime() {
		// Runs on the executor, so the caller is not blocked by the installation id lookup.
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				// get installation id command
				Installation.id(BasicApplication.getContext());
			}
		});
	}

	public void initializeEveryColdStart() {
		// does the device support a camera?
		mHasCamera = BasicApplication.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
		mIsKindleFire = MiscUtils.isKindleFire();
		Timber.d("Is Kindle Fire? " + mIsKindleFire);
		// Called last, so the full-access flag is set on every cold start.
		updateFullAccess();
	}

	public void updateFullAccess() {
		// Always sets the flag to true; nothing in this method can clear it.
		mHasFullAccess = true;
		Timber.d("Has full access? " + mHasFullAccess);
	}

	public boolean hasCamera() {
		return mHasCamera;
	}

	public boolean isKindleFire() {
		return mIsKindleFire;
	}

	public boolean hasFullAccess() {
		return mHasFullAccess;
	}
}
