/*
 * Supplies WalletRepository instances built from a TMAService, a PreferencesHelper and a remote
 * config. RepositoryModule.buildRemoteConfig derives that config from the same helper. get pulls
 * fresh values from both providers on every call and hands them to newInstance, which callers can
 * also use directly with objects they already hold.
 */
package com.pritarel.tma.base.repository;

import com.welrarex.android.di.modules.RepositoryModule;

import com.pritarel.tma.base.data.local.preferences.PreferencesHelper;
import com.pritarel.tma.base.data.remote.TMAService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WalletRepository_Factory implements Factory<WalletRepository> {
  private final Provider<TMAService> tmaServiceProvider;

  private final Provider<PreferencesHelper> sharedPrefHelperProvider;

  public WalletRepository_Factory(Provider<TMAService> tmaServiceProvider,
      Provider<PreferencesHelper> sharedPrefHelperProvider) {
    this.tmaServiceProvider = tmaServiceProvider;
    this.sharedPrefHelperProvider = sharedPrefHelperProvider;
  }

  @Override
  public WalletRepository get() {
    return newInstance(tmaServiceProvider.get(), sharedPrefHelperProvider.get());
  }

  public static WalletRepository_Factory create(Provider<TMAService> tmaServiceProvider,
      Provider<PreferencesHelper> sharedPrefHelperProvider) {
    return new WalletRepository_Factory(tmaServiceProvider, sharedPrefHelperProvider);
  }

  // The one sharedPrefHelper object is passed both to the constructor and to buildRemoteConfig, so
  // the repository and its config receive the same helper instance.
  public static WalletRepository newInstance(TMAService tmaService,
      PreferencesHelper sharedPrefHelper) {
    return new WalletRepository(tmaService, sharedPrefHelper, RepositoryModule.buildRemoteConfig(sharedPrefHelper));
  }
}
