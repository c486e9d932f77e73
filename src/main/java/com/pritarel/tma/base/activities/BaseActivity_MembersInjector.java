/*
 * Fills the injectable fields of a BaseActivity from two providers. The Android injector is set on
 * the superclass field through DaggerAppCompatActivity_MembersInjector, and the view-model factory
 * is written straight into vmFactory. Each injectMembers call asks both providers for a value, so
 * their scoping decides whether instances are shared between activities.
 */
package com.pritarel.tma.base.activities;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> vmFactoryProvider;

  public BaseActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> vmFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> vmFactoryProvider) {
    return new BaseActivity_MembersInjector(androidInjectorProvider, vmFactoryProvider);
  }

  // The Android injector is set first and vmFactory second, and both providers are queried on
  // every call.
  @Override
  public void injectMembers(BaseActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  // Static, so other injection code can set vmFactory without an instance of this class; the write
  // compiles only while the field is not private.
  public static void injectVmFactory(BaseActivity instance,
      ViewModelProvider.Factory vmFactory) {
    instance.vmFactory = vmFactory;
  }
}
