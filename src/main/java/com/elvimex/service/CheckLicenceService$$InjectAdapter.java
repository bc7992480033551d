/*
 * Binding for CheckLicenceService. attach asks the linker for the Tracker binding, getDependencies
 * reports that binding as a members dependency, and get builds a service and fills its mTracker
 * through injectMembers. attach has to run before get or injectMembers, because mTracker is null
 * until then.
 */
package com.elvimex.service;

import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates {@link CheckLicenceService} and injects its {@link Tracker}.
 */
public final class CheckLicenceService$$InjectAdapter extends Binding<CheckLicenceService> implements Provider<CheckLicenceService>, MembersInjector<CheckLicenceService> {
  private Binding<Tracker> mTracker;

  public CheckLicenceService$$InjectAdapter() {
    // The first string is the key for providing instances and the second is the key for members
    // injection. NOT_SINGLETON makes every get return a new service.
    super("com.elvimex.service.CheckLicenceService", "members/com.elvimex.service.CheckLicenceService", NOT_SINGLETON, CheckLicenceService.class);
  }

  @Override
  public void attach(Linker linker) {
    // The Tracker binding is requested by its fully qualified class name.
    mTracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", CheckLicenceService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed among the members bindings, not the constructor bindings, because the Tracker is set
    // on a field after construction.
    injectMembersBindings.add(mTracker);
  }

  @Override
  public CheckLicenceService get() {
    CheckLicenceService result = new CheckLicenceService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CheckLicenceService object) {
    // Writes the protected field directly, which works because this class is in the service's
    // package.
    object.mTracker = mTracker.get();
  }

}
