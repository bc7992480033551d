package com.elvimex.utils;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;
import com.elvimex.provider.StateManager;
import com.squareup.otto.Bus;

/**
 * In-app billing manager; only built by MainModule. No billing service is bound, so nothing is ever paid.
 */
public class MacawBillingManager {
    private final Application mApp;
    private final String mPublicKey;
    private final Bus mBus;
    private final StateManager mStateManager;
    private final Tracker mTracker;

    /**
     * Each argument is stored as given; none is checked for null.
     */
    public MacawBillingManager(Application app, String publicKey, Bus bus, StateManager stateManager, Tracker tracker) {
        mApp = app;
        mPublicKey = publicKey;
        mBus = bus;
        mStateManager = stateManager;
        mTracker = tracker;
    }
}
