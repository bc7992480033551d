/*
 * Dagger binding that creates WallpaperService objects and fills their StateManager field. attach
 * must run before get or injectMembers, because it resolves the StateManager binding those methods
 * read. getDependencies lists that binding only as a members dependency, since the constructor
 * takes no arguments. get builds the service and then injects it.
 */
package com.elvimex.service;

import com.elvimex.provider.StateManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class WallpaperService$$InjectAdapter extends Binding<WallpaperService> implements Provider<WallpaperService>, MembersInjector<WallpaperService> {
  private Binding<StateManager> mStateManager;

  public WallpaperService$$InjectAdapter() {
    // The two keys identify the provider and the members binding.
    super("com.elvimex.service.WallpaperService", "members/com.elvimex.service.WallpaperService", NOT_SINGLETON, WallpaperService.class);
  }

  @Override
  public void attach(Linker linker) {
    // The lookup is by the type's full name, with WallpaperService as the requesting class and
    // this adapter's class loader.
    mStateManager = (Binding<StateManager>) linker.requestBinding("com.elvimex.provider.StateManager", WallpaperService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mStateManager);
  }

  @Override
  public WallpaperService get() {
    WallpaperService result = new WallpaperService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WallpaperService object) {
    // Whether each call yields a new or shared StateManager depends on that type's own binding;
    // NOT_SINGLETON here applies only to the service.
    object.mStateManager = mStateManager.get();
  }
}
