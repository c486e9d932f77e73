/*
 * Fills the injectable fields of a BaseDialogFragment from two providers. The Android injector
 * goes to the superclass field through DaggerAppCompatDialogFragment_MembersInjector, and the
 * view-model factory is assigned directly to vmFactory. create and the constructor only store the
 * providers; values are fetched when injectMembers runs, once per injected fragment.
 */
package com.pritarel.tma.base.fragments;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseDialogFragment_MembersInjector implements MembersInjector<BaseDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> vmFactoryProvider;

  public BaseDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> vmFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<BaseDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> vmFactoryProvider) {
    return new BaseDialogFragment_MembersInjector(androidInjectorProvider, vmFactoryProvider);
  }

  // The superclass injector field is filled before vmFactory, and a fresh get is made on both
  // providers for every instance passed in.
  @Override
  public void injectMembers(BaseDialogFragment instance) {
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  // Static helper that writes the field directly, so it needs vmFactory to be visible from this
  // package.
  public static void injectVmFactory(BaseDialogFragment instance,
      ViewModelProvider.Factory vmFactory) {
    instance.vmFactory = vmFactory;
  }
}
