/*
 * Dagger binding for MacawApplication: attach asks the linker for the StateManager binding and for
 * the members binding of BasicApplication, getDependencies reports both as members-injection
 * dependencies, and get builds a new instance each time, not a singleton, then injects it.
 */
package com.elvimex.ui.utils;

import com.lanbebex.utils.ui.BasicApplication;
import com.elvimex.provider.StateManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MacawApplication$$InjectAdapter extends Binding<MacawApplication> implements Provider<MacawApplication>, MembersInjector<MacawApplication> {
  private Binding<StateManager> mStateManager;
  private Binding<BasicApplication> supertype;

  public MacawApplication$$InjectAdapter() {
    // The two keys name the provision binding and the members-only binding of the class.
    super("com.elvimex.ui.utils.MacawApplication", "members/com.elvimex.ui.utils.MacawApplication", NOT_SINGLETON, MacawApplication.class);
  }

  @Override
  public void attach(Linker linker) {
    mStateManager = (Binding<StateManager>) linker.requestBinding("com.elvimex.provider.StateManager", MacawApplication.class, getClass().getClassLoader());
    supertype = (Binding<BasicApplication>) linker.requestBinding("members/com.lanbebex.utils.ui.BasicApplication", MacawApplication.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mStateManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MacawApplication get() {
    MacawApplication result = new MacawApplication();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MacawApplication object) {
    // Assigns the StateManager field first, then lets the BasicApplication members binding fill
    // the fields declared in the superclass.
    object.mStateManager = mStateManager.get();
    supertype.injectMembers(object);
  }

}
