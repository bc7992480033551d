package com.elvimex.ui.fragment;

import com.google.android.gms.analytics.Tracker;
import com.elvimex.provider.StateManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link MacawFragment}'s constructor and members.
 */
public final class MacawFragment$$InjectAdapter extends Binding<MacawFragment> implements Provider<MacawFragment>, MembersInjector<MacawFragment> {
  private Binding<Tracker> mTracker;
  private Binding<StateManager> mStateManager;
  private Binding<BasicFragment> supertype;

  /**
   * Injection adapter for MacawFragment. The false argument marks it as not a singleton, so each
   * get() makes a new instance.
   */
  public MacawFragment$$InjectAdapter() {
    super("com.elvimex.ui.fragment.MacawFragment", "members/com.elvimex.ui.fragment.MacawFragment", false, MacawFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mTracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", MacawFragment.class, getClass().getClassLoader());
    mStateManager = (Binding<StateManager>) linker.requestBinding("com.elvimex.provider.StateManager", MacawFragment.class, getClass().getClassLoader());
    // The supertype binding is requested so that fields declared in BasicFragment are injected as
    // well.
    supertype = (Binding<BasicFragment>) linker.requestBinding("members/com.elvimex.ui.fragment.BasicFragment", MacawFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical graphs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mTracker);
    injectMembersBindings.add(mStateManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public MacawFragment get() {
    MacawFragment result = new MacawFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code instance}.
   */
  @Override
  public void injectMembers(MacawFragment object) {
    object.mTracker = mTracker.get();
    object.mStateManager = mStateManager.get();
    // Fields of this class are set first, then the superclass members are injected.
    supertype.injectMembers(object);
  }

}
