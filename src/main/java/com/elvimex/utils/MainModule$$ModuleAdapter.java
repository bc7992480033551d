/*
 * Registers the seven provider bindings of MainModule with Dagger under fully qualified type keys,
 * and lists the classes that can be injected using the module. Each nested adapter works in three
 * steps: attach asks the Linker for the bindings of its dependency keys, getDependencies reports
 * those bindings so the graph can validate them, and get pulls the dependency values and calls the
 * matching MainModule method. The adapters share one MainModule instance, and through it the
 * module's Application. attach must run before get on any adapter that has dependency fields;
 * otherwise those fields are still null and get throws a NullPointerException. The dependency
 * chain runs Application → Tracker, Bus + ExecutorService → StateManager, and Bus →
 * MacawStoreManager, and all of these feed MacawBillingManager.
 */
package com.elvimex.utils;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;
import com.elvimex.provider.StateManager;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * A manager of modules. Using this class makes it possible to avoid the runtime
 * reflection used when constructing instances of {@code
 * dagger.internal.ProvidesBinding}. This along with the other generated
 * classes help to enable applications that do not use runtime reflection.
 */
public final class MainModule$$ModuleAdapter extends ModuleAdapter<MainModule> {
  /**
   * Members-injection keys, each made of the "members/" prefix and a class name, in the same order
   * as the injects list of the MainModule annotation; a class must appear here before it can be
   * injected through this module.
   */
  private static final String[] INJECTS = { "members/com.elvimex.ui.utils.MacawApplication", "members/com.elvimex.ui.misc.MacawApplicationPro", "members/com.elvimex.ui.activity.ColorSchemeActivity", "members/com.elvimex.ui.activity.ColorSchemesActivity", "members/com.elvimex.ui.activity.DelegateActivity", "members/com.elvimex.ui.activity.GetHauteActivity", "members/com.elvimex.ui.activity.HelpActivity", "members/com.elvimex.ui.activity.ImageActivity", "members/com.elvimex.ui.activity.ImportWizardActivity", "members/com.elvimex.ui.activity.MacawActivity", "members/com.elvimex.ui.activity.MainActivity", "members/com.elvimex.ui.activity.NoLicenceActivity", "members/com.elvimex.ui.activity.NotAvailableActivity", "members/com.elvimex.ui.activity.OurAppsActivity", "members/com.elvimex.ui.activity.ProVersionActivity", "members/com.elvimex.ui.activity.ResourcesActivity", "members/com.elvimex.ui.activity.TextActivity", "members/com.elvimex.ui.activity.UpdatesActivity", "members/com.elvimex.ui.activity.WallpaperActivity", "members/com.elvimex.ui.fragment.ColorSchemeDetailsFragment", "members/com.elvimex.ui.fragment.ColorSchemeEditFragment", "members/com.elvimex.ui.fragment.ColorSchemesFragment", "members/com.elvimex.ui.fragment.HelpFragment", "members/com.elvimex.ui.fragment.ImportWizardFragment", "members/com.elvimex.ui.fragment.MacawFragment", "members/com.elvimex.ui.fragment.MacawListFragment", "members/com.elvimex.ui.fragment.MainFragment", "members/com.elvimex.ui.fragment.NoLicenseFragment", "members/com.elvimex.ui.fragment.NotAvailableFragment", "members/com.elvimex.ui.fragment.OurAppsFragment", "members/com.elvimex.ui.fragment.ProVersionFragment", "members/com.elvimex.ui.fragment.ResourcesFragment", "members/com.elvimex.ui.fragment.TextFragment", "members/com.elvimex.ui.fragment.UpdatesFragment", "members/com.elvimex.ui.fragment.WallpaperFragment", "members/com.elvimex.ui.fragment.WallpapersFragment", "members/com.elvimex.service.CheckLicenceService", "members/com.elvimex.service.WallpaperService", "members/com.elvimex.ui.widgets.ToastView", "members/com.elvimex.ui.widgets.WallpaperAppWidgetProvider", };
  /**
   * Empty: the module asks for no static field injection.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  /**
   * Empty: the module pulls in no other modules, so every dependency must be bound by this
   * adapter.
   */
  private static final Class<?>[] INCLUDES = {  };

  public MainModule$$ModuleAdapter() {
    // In Dagger's ModuleAdapter order the arguments are module class, injects, static injections,
    // overrides=false (these bindings may not replace others), includes, complete=true (every
    // dependency must resolve within the graph) and library=false.
    super(MainModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  /**
   * Each key string must equal, character for character, the key that adapters pass to
   * requestBinding in attach; for example, the Bus binding keyed "com.squareup.otto.Bus" here is
   * the one that the StateManager, store manager and billing manager adapters request.
   */
  @Override public void getBindings(BindingsGroup map, MainModule module) {
    map.contributeProvidesBinding("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideBusProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.concurrent.ExecutorService", new ProvideExecutorProvidesAdapter(module));
    map.contributeProvidesBinding("com.elvimex.provider.StateManager", new ProvideStateManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.android.gms.analytics.Tracker", new ProvideTrackerProvidesAdapter(module));
    map.contributeProvidesBinding("com.elvimex.utils.MacawStoreManager", new ProvideStoreManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.elvimex.utils.MacawBillingManager", new ProvideBillingManagerProvidesAdapter(module));
  }

  /**
   * A {@code dagger.internal.ProvidesBinding} which delegates
   * to an instance method of {@code com.elvimex.utils.MainModule}.
   */
  public static final class ProvideBillingManagerProvidesAdapter extends ProvidesBinding<MacawBillingManager> implements Provider<MacawBillingManager> {
    private final MainModule module;
    /**
     * These binding fields stay null until attach runs; get reads them, so it depends on attach
     * having been called first.
     */
    private Binding<Application> app;
    private Binding<Bus> bus;
    private Binding<StateManager> stateManager;
    private Binding<Tracker> tracker;

    public ProvideBillingManagerProvidesAdapter(MainModule module) {
      // Arguments are the bound key, singleton=true to match @Singleton on provideBillingManager,
      // and the module class and method names used to describe the binding.
      super("com.elvimex.utils.MacawBillingManager", true, "com.elvimex.utils.MainModule", "provideBillingManager");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // MainModule.class is passed as the class that requires the key, so that an unresolved
      // dependency is reported against this module.
      app = (Binding<Application>) linker.requestBinding("android.app.Application", MainModule.class, getClass().getClassLoader());
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MainModule.class, getClass().getClassLoader());
      stateManager = (Binding<StateManager>) linker.requestBinding("com.elvimex.provider.StateManager", MainModule.class, getClass().getClassLoader());
      tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", MainModule.class, getClass().getClassLoader());
    }

    /**
     * Only provision dependencies are added, because the provider method takes all four values as
     * arguments; injectMembersBindings is left untouched.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
      getBindings.add(bus);
      getBindings.add(stateManager);
      getBindings.add(tracker);
    }

    @Override public MacawBillingManager get() {
      // Arguments are fetched in the parameter order of provideBillingManager: Application, Bus,
      // StateManager, Tracker; reordering them here would not compile because the types differ.
      return module.provideBillingManager(app.get(), bus.get(), stateManager.get(), tracker.get());
    }
  }

  /**
   * A {@code dagger.internal.ProvidesBinding} which delegates
   * to an instance method of {@code com.elvimex.utils.MainModule}.
   */
  public static final class ProvideStoreManagerProvidesAdapter extends ProvidesBinding<MacawStoreManager> implements Provider<MacawStoreManager> {
    private final MainModule module;
    private Binding<Bus> bus;

    public ProvideStoreManagerProvidesAdapter(MainModule module) {
      super("com.elvimex.utils.MacawStoreManager", true, "com.elvimex.utils.MainModule", "provideStoreManager");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // Bus is the only dependency this adapter requests, so it is the only one it links.
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MainModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public MacawStoreManager get() {
      // The Bus value is fetched and passed even though the method's result is built from it
      // alone.
      return module.provideStoreManager(bus.get());
    }
  }

  /**
   * A {@code dagger.internal.ProvidesBinding} which delegates
   * to an instance method of {@code com.elvimex.utils.MainModule}.
   */
  public static final class ProvideTrackerProvidesAdapter extends ProvidesBinding<Tracker> implements Provider<Tracker> {
    private final MainModule module;
    private Binding<Application> app;

    public ProvideTrackerProvidesAdapter(MainModule module) {
      super("com.google.android.gms.analytics.Tracker", true, "com.elvimex.utils.MainModule", "provideTracker");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // Tracker creation needs the Application binding, so it can be resolved only after the
      // Application adapter is registered in the same group.
      app = (Binding<Application>) linker.requestBinding("android.app.Application", MainModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    @Override public Tracker get() {
      // Because the binding is flagged singleton, Dagger 1's Linker wraps it so that
      // provideTracker runs once per graph and later gets return that same Tracker.
      return module.provideTracker(app.get());
    }
  }

  /**
   * A {@code dagger.internal.ProvidesBinding} which delegates
   * to an instance method of {@code com.elvimex.utils.MainModule}.
   */
  public static final class ProvideStateManagerProvidesAdapter extends ProvidesBinding<StateManager> implements Provider<StateManager> {
    private final MainModule module;
    private Binding<Bus> bus;
    private Binding<ExecutorService> executorService;

    public ProvideStateManagerProvidesAdapter(MainModule module) {
      super("com.elvimex.provider.StateManager", true, "com.elvimex.utils.MainModule", "provideStateManager");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MainModule.class, getClass().getClassLoader());
      // Both dependencies are singletons, so the StateManager is built with the same Bus and
      // executor that every other consumer receives.
      executorService = (Binding<ExecutorService>) linker.requestBinding("java.util.concurrent.ExecutorService", MainModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
      getBindings.add(executorService);
    }

    @Override public StateManager get() {
      return module.provideStateManager(bus.get(), executorService.get());
    }
  }

  /**
   * A {@code dagger.internal.ProvidesBinding} which delegates
   * to an instance method of {@code com.elvimex.utils.MainModule}.
   */
  public static final class ProvideExecutorProvidesAdapter extends ProvidesBinding<ExecutorService> implements Provider<ExecutorService> {
    private final MainModule module;

    /**
     * This adapter has no attach or getDependencies override because provideExecutor takes no
     * arguments, so the base-class defaults, which link nothing, are enough.
     */
    public ProvideExecutorProvidesAdapter(MainModule module) {
      super("java.util.concurrent.ExecutorService", true, "com.elvimex.utils.MainModule", "provideExecutor");
      this.module = module;
      setLibrary(false);
    }

    @Override public ExecutorService get() {
      return module.provideExecutor();
    }
  }

  /**
   * A {@code dagger.internal.ProvidesBinding} which delegates
   * to an instance method of {@code com.elvimex.utils.MainModule}.
   */
  public static final class ProvideBusProvidesAdapter extends ProvidesBinding<Bus> implements Provider<Bus> {
    private final MainModule module;

    /**
     * Like the executor adapter, this one has no dependencies to link; get calls provideBus
     * directly.
     */
    public ProvideBusProvidesAdapter(MainModule module) {
      super("com.squareup.otto.Bus", true, "com.elvimex.utils.MainModule", "provideBus");
      this.module = module;
      setLibrary(false);
    }

    @Override public Bus get() {
      return module.provideBus();
    }
  }

  /**
   * A {@code dagger.internal.ProvidesBinding} which delegates
   * to an instance method of {@code com.elvimex.utils.MainModule}.
   */
  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<Application> implements Provider<Application> {
    private final MainModule module;

    public ProvideApplicationProvidesAdapter(MainModule module) {
      super("android.app.Application", true, "com.elvimex.utils.MainModule", "provideApplication");
      this.module = module;
      setLibrary(false);
    }

    @Override public Application get() {
      // Returns the application instance the module was constructed with; this is the root value
      // that the Tracker and billing manager bindings depend on.
      return module.provideApplication();
    }
  }
}
