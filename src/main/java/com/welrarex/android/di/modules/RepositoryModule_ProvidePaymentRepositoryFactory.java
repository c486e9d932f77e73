/*
 * Supplies PaymentRepository instances by resolving a TMAService and a PreferencesHelper and
 * passing them to RepositoryModule.providePaymentRepository. With two dependencies, it has the
 * smallest input list among these factories. get delegates to the static method, which null-checks
 * the module's result, and no instance is cached.
 */
package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.preferences.PreferencesHelper;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.PaymentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidePaymentRepositoryFactory implements Factory<PaymentRepository> {
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  /**
   * Despite its name, this provider yields a PreferencesHelper.
   */
  private final Provider<PreferencesHelper> sharedPreferencesProvider;

  public RepositoryModule_ProvidePaymentRepositoryFactory(RepositoryModule module,
      Provider<TMAService> tmaServiceProvider,
      Provider<PreferencesHelper> sharedPreferencesProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PaymentRepository get() {
    // TMAService is resolved before PreferencesHelper; if the first provider throws, the second is
    // never queried.
    return providePaymentRepository(module, tmaServiceProvider.get(), sharedPreferencesProvider.get());
  }

  public static RepositoryModule_ProvidePaymentRepositoryFactory create(RepositoryModule module,
      Provider<TMAService> tmaServiceProvider,
      Provider<PreferencesHelper> sharedPreferencesProvider) {
    return new RepositoryModule_ProvidePaymentRepositoryFactory(module, tmaServiceProvider, sharedPreferencesProvider);
  }

  public static PaymentRepository providePaymentRepository(RepositoryModule instance,
      TMAService tmaService, PreferencesHelper sharedPreferences) {
    // A null from the module method is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providePaymentRepository(tmaService, sharedPreferences));
  }
}
