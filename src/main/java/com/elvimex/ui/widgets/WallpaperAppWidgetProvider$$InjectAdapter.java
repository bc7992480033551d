/*
 * Lets Dagger both build and inject WallpaperAppWidgetProvider. attach resolves the analytics
 * tracker binding, and getDependencies lists it as a member-injection dependency. get constructs a
 * new provider and fills its tracker, while injectMembers sets the tracker on an instance that
 * already exists.
 */
package com.elvimex.ui.widgets;

import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class WallpaperAppWidgetProvider$$InjectAdapter extends Binding<WallpaperAppWidgetProvider> implements Provider<WallpaperAppWidgetProvider>, MembersInjector<WallpaperAppWidgetProvider> {
  private Binding<Tracker> mTracker;

  public WallpaperAppWidgetProvider$$InjectAdapter() {
    // A provide key and a members key are both given, so this binding can create instances as well
    // as inject existing ones.
    super("com.elvimex.ui.widgets.WallpaperAppWidgetProvider", "members/com.elvimex.ui.widgets.WallpaperAppWidgetProvider", false, WallpaperAppWidgetProvider.class);
  }

  @Override
  public void attach(Linker linker) {
    mTracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", WallpaperAppWidgetProvider.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mTracker);
  }

  @Override
  public WallpaperAppWidgetProvider get() {
    WallpaperAppWidgetProvider result = new WallpaperAppWidgetProvider();
    // The new instance gets its tracker before it is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WallpaperAppWidgetProvider object) {
    object.mTracker = mTracker.get();
  }
}
