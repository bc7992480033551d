/*
 * Wires ToastView's two injected fields through Dagger. attach looks up bindings for the store
 * manager and the analytics tracker by type-name key. getDependencies reports both as
 * member-injection dependencies, and injectMembers copies each binding's current value into the
 * view. attach must run before injectMembers, because until then both binding fields are null.
 */
package com.elvimex.ui.widgets;

import com.google.android.gms.analytics.Tracker;
import com.elvimex.utils.MacawStoreManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ToastView$$InjectAdapter extends Binding<ToastView> implements MembersInjector<ToastView> {
  private Binding<MacawStoreManager> mStoreManager;
  private Binding<Tracker> mTracker;

  public ToastView$$InjectAdapter() {
    // There is no provide key, so this binding only injects members of an existing ToastView and
    // never constructs one.
    super(null, "members/com.elvimex.ui.widgets.ToastView", false, ToastView.class);
  }

  @Override
  public void attach(Linker linker) {
    mStoreManager = (Binding<MacawStoreManager>) linker.requestBinding("com.elvimex.utils.MacawStoreManager", ToastView.class, getClass().getClassLoader());
    mTracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", ToastView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mStoreManager);
    injectMembersBindings.add(mTracker);
  }

  @Override
  public void injectMembers(ToastView object) {
    object.mStoreManager = mStoreManager.get();
    object.mTracker = mTracker.get();
  }
}
