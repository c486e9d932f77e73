/*
 * Supplies the BoardingPassRepository from three inputs: the TMAService, a BoardingPassDao and a
 * PreferencesHelper. get() resolves each one from its provider and forwards them through the
 * static provideBoardingPassRepository to RepositoryModule, whose result must be non-null.
 */
package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.BoardingPassDao;
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.BoardingPassRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideBoardingPassRepositoryFactory implements Factory<BoardingPassRepository> {
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  private final Provider<BoardingPassDao> boardingPassDaoProvider;

  /**
   * Carries the PreferencesHelper that the module receives as its third argument.
   */
  private final Provider<PreferencesHelper> sharedPreferencesProvider;

  public RepositoryModule_ProvideBoardingPassRepositoryFactory(RepositoryModule module,
      Provider<TMAService> tmaServiceProvider,
      Provider<BoardingPassDao> boardingPassDaoProvider,
      Provider<PreferencesHelper> sharedPreferencesProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.boardingPassDaoProvider = boardingPassDaoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BoardingPassRepository get() {
    // Each call resolves everything again: all three providers are asked, and the module builds a
    // repository from their current values.
    return provideBoardingPassRepository(module, tmaServiceProvider.get(), boardingPassDaoProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * Only stores the providers, and nothing is resolved until get() is called.
   */
  public static RepositoryModule_ProvideBoardingPassRepositoryFactory create(
      RepositoryModule module, Provider<TMAService> tmaServiceProvider,
      Provider<BoardingPassDao> boardingPassDaoProvider,
      Provider<PreferencesHelper> sharedPreferencesProvider) {
    return new RepositoryModule_ProvideBoardingPassRepositoryFactory(module, tmaServiceProvider, boardingPassDaoProvider, sharedPreferencesProvider);
  }

  public static BoardingPassRepository provideBoardingPassRepository(RepositoryModule instance,
      TMAService tmaService, BoardingPassDao boardingPassDao,
      PreferencesHelper sharedPreferences) {
    // A null from the module ends in a NullPointerException, so consumers never receive a null
    // repository.
    return Preconditions.checkNotNullFromProvides(instance.provideBoardingPassRepository(tmaService, boardingPassDao, sharedPreferences));
  }
}
