/*
 * Supplies the objects shared across the app as singletons: the application it was built with, an
 * event bus, a thread pool, a StateManager, an analytics Tracker, a store manager and a billing
 * manager. Dagger calls each @Provides method at most once per graph and passes earlier results in
 * as arguments, so every injected class gets the same Bus, executor and StateManager instances.
 * The injects list names every class that may receive injection through this module; adding an
 * injectable class means adding it there.
 */
package com.elvimex.utils;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lanbebex.utils.misc.AndroidBus;
import com.elvimex.R;
import com.elvimex.provider.StateManager;
import com.elvimex.service.CheckLicenceService;
import com.elvimex.service.WallpaperService;
import com.elvimex.ui.activity.ColorSchemeActivity;
import com.elvimex.ui.activity.ColorSchemesActivity;
import com.elvimex.ui.activity.DelegateActivity;
import com.elvimex.ui.activity.GetHauteActivity;
import com.elvimex.ui.activity.HelpActivity;
import com.elvimex.ui.activity.ImageActivity;
import com.elvimex.ui.activity.ImportWizardActivity;
import com.elvimex.ui.activity.MacawActivity;
import com.elvimex.ui.activity.MainActivity;
import com.elvimex.ui.activity.NoLicenceActivity;
import com.elvimex.ui.activity.NotAvailableActivity;
import com.elvimex.ui.activity.OurAppsActivity;
import com.elvimex.ui.activity.ProVersionActivity;
import com.elvimex.ui.activity.ResourcesActivity;
import com.elvimex.ui.activity.TextActivity;
import com.elvimex.ui.activity.UpdatesActivity;
import com.elvimex.ui.activity.WallpaperActivity;
import com.elvimex.ui.fragment.ColorSchemeDetailsFragment;
import com.elvimex.ui.fragment.ColorSchemeEditFragment;
import com.elvimex.ui.fragment.ColorSchemesFragment;
import com.elvimex.ui.fragment.HelpFragment;
import com.elvimex.ui.fragment.ImportWizardFragment;
import com.elvimex.ui.fragment.MacawFragment;
import com.elvimex.ui.fragment.MacawListFragment;
import com.elvimex.ui.fragment.MainFragment;
import com.elvimex.ui.fragment.NoLicenseFragment;
import com.elvimex.ui.fragment.NotAvailableFragment;
import com.elvimex.ui.fragment.OurAppsFragment;
import com.elvimex.ui.fragment.ProVersionFragment;
import com.elvimex.ui.fragment.ResourcesFragment;
import com.elvimex.ui.fragment.TextFragment;
import com.elvimex.ui.fragment.UpdatesFragment;
import com.elvimex.ui.fragment.WallpaperFragment;
import com.elvimex.ui.fragment.WallpapersFragment;
import com.elvimex.ui.misc.MacawApplicationPro;
import com.elvimex.ui.utils.MacawApplication;
import com.elvimex.ui.widgets.ToastView;
import com.elvimex.ui.widgets.WallpaperAppWidgetProvider;
import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

/**
 * Module to provide basic dependencies for injected types.
 */
@Module(
        injects = {
                MacawApplication.class,
                MacawApplicationPro.class,

                ColorSchemeActivity.class,
                ColorSchemesActivity.class,
                DelegateActivity.class,
                GetHauteActivity.class,
                HelpActivity.class,
                ImageActivity.class,
                ImportWizardActivity.class,
                MacawActivity.class,
                MainActivity.class,
                NoLicenceActivity.class,
                NotAvailableActivity.class,
                OurAppsActivity.class,
                ProVersionActivity.class,
                ResourcesActivity.class,
                TextActivity.class,
                UpdatesActivity.class,
                WallpaperActivity.class,

                ColorSchemeDetailsFragment.class,
                ColorSchemeEditFragment.class,
                ColorSchemesFragment.class,
                HelpFragment.class,
                ImportWizardFragment.class,
                MacawFragment.class,
                MacawListFragment.class,
                MainFragment.class,
                NoLicenseFragment.class,
                NotAvailableFragment.class,
                OurAppsFragment.class,
                ProVersionFragment.class,
                ResourcesFragment.class,
                TextFragment.class,
                UpdatesFragment.class,
                WallpaperFragment.class,
                WallpapersFragment.class,

                CheckLicenceService.class,
                WallpaperService.class,
                ToastView.class,

                WallpaperAppWidgetProvider.class
        }
)
public final class MainModule {
    // This is the module's only state; it is handed out as the Application dependency, and the
    // Tracker and billing manager are built from it.
    private final MacawApplication app;

    // The instance passed here is exactly what every Application injection point receives, so it
    // must be the running application object.
    public MainModule(MacawApplication app) {
        this.app = app;
    }

    @Provides @Singleton Application provideApplication() {
        return app;
    }

    @Provides @Singleton Bus provideBus() {
        // One bus per graph, shared with StateManager and MacawBillingManager through their
        // provider arguments.
        return new AndroidBus();
    }

    @Provides @Singleton ExecutorService provideExecutor() {
        // A cached pool creates threads on demand, reuses idle ones and ends threads idle for
        // sixty seconds; it has no upper bound, so each task submitted while the others are busy
        // gets a new thread.
        return Executors.newCachedThreadPool();
    }

    @Provides @Singleton StateManager provideStateManager(Bus bus, ExecutorService executorService) {
        // Receives the singleton bus and executor, so work and events of the state manager go
        // through the same instances the rest of the app uses.
        return new StateManager(bus, executorService);
    }

    @Provides @Singleton Tracker provideTracker(Application app) {
        // GoogleAnalytics.getInstance returns the process-wide analytics object; the tracker is
        // configured from the R.xml.tracker resource and created once because of @Singleton.
        return GoogleAnalytics.getInstance(app).newTracker(R.xml.tracker);
    }

    @Provides @Singleton MacawStoreManager provideStoreManager(Bus bus) {
        return new MacawStoreManager();
    }

    @Provides @Singleton MacawBillingManager provideBillingManager(Application app, Bus bus, StateManager stateManager, Tracker tracker) {
        // Arguments are the application, a key string, then the shared bus, state manager and
        // tracker singletons, so billing uses the same instances as every other injected class.
        return new MacawBillingManager(app, "YOUR_BASE64_ENCODED_PUBLIC_KEY",
                bus, stateManager, tracker);
    }
}
