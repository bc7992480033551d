/*
 * Supplies NoLicenseFragment instances to Dagger and fills their injected fields. attach looks up
 * two bindings through the linker: the store manager, and the member binding of MacawFragment.
 * getDependencies reports both of them as member dependencies only. get builds a fragment with its
 * no-argument constructor, and injectMembers sets mStoreManager and then hands the object to the
 * parent binding. attach must run before get or injectMembers, because both of them read the
 * fields it sets.
 */
package com.elvimex.ui.fragment;

import com.elvimex.utils.MacawStoreManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class NoLicenseFragment$$InjectAdapter extends Binding<NoLicenseFragment>
    implements Provider<NoLicenseFragment>, MembersInjector<NoLicenseFragment> {
  private Binding<MacawStoreManager> mStoreManager;
  private Binding<MacawFragment> supertype;

  public NoLicenseFragment$$InjectAdapter() {
    // The key "members/…" names the member-injection binding, and false marks the binding as not a
    // singleton.
    super("com.elvimex.ui.fragment.NoLicenseFragment", "members/com.elvimex.ui.fragment.NoLicenseFragment", false, NoLicenseFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mStoreManager = (Binding<MacawStoreManager>) linker.requestBinding("com.elvimex.utils.MacawStoreManager", NoLicenseFragment.class, getClass().getClassLoader());
    // The false and true flags differ from the store-manager request: the parent is not required
    // to have injectable members of its own, and it is linked as a library binding.
    supertype = (Binding<MacawFragment>) linker.requestBinding("members/com.elvimex.ui.fragment.MacawFragment", NoLicenseFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Neither binding goes into getBindings, because building the fragment needs no constructor
    // arguments. Both are needed only to fill fields.
    injectMembersBindings.add(mStoreManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NoLicenseFragment get() {
    NoLicenseFragment result = new NoLicenseFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NoLicenseFragment object) {
    object.mStoreManager = mStoreManager.get();
    // Delegating here fills the fields that MacawFragment declares for injection, after the
    // subclass field has been set.
    supertype.injectMembers(object);
  }
}
