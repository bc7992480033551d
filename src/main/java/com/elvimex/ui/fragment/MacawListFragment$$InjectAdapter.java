package com.elvimex.ui.fragment;

import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link MacawListFragment}'s constructor and members.
 */
public final class MacawListFragment$$InjectAdapter extends Binding<MacawListFragment> implements Provider<MacawListFragment>, MembersInjector<MacawListFragment> {
  private Binding<Tracker> mTracker;
  private Binding<Bus> mBus;
  private Binding<BasicListFragment> supertype;

  /**
   * Injection adapter for MacawListFragment. The false argument marks it as not a singleton, so
   * each get() makes a new instance.
   */
  public MacawListFragment$$InjectAdapter() {
    super("com.elvimex.ui.fragment.MacawListFragment", "members/com.elvimex.ui.fragment.MacawListFragment", false, MacawListFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mTracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", MacawListFragment.class, getClass().getClassLoader());
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MacawListFragment.class, getClass().getClassLoader());
    // The supertype binding is requested so that fields declared in BasicListFragment are injected
    // as well.
    supertype = (Binding<BasicListFragment>) linker.requestBinding("members/com.elvimex.ui.fragment.BasicListFragment", MacawListFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical graphs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mTracker);
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public MacawListFragment get() {
    MacawListFragment result = new MacawListFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code instance}.
   */
  @Override
  public void injectMembers(MacawListFragment object) {
    object.mTracker = mTracker.get();
    object.mBus = mBus.get();
    // Fields of this class are set first, then the superclass members are injected.
    supertype.injectMembers(object);
  }

}
