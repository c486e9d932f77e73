/*
 * Produces LocalizationRepository instances from a TMAService, a LocalizationDao, a
 * FirebaseFirestore, a SettingsRepository and a SchedulersFacade, built by
 * RepositoryModule.provideLocalizationRepository. Its output is itself an input to the country,
 * currency, installment, InValmeLio and PDF factories, so this factory sits upstream of them. A
 * change to what it needs therefore reaches all of those repositories. Like the others, it
 * delegates from get to a static method that null-checks the module's result, and it does not
 * cache.
 */
package com.welrarex.android.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;
import com.pritarel.tma.base.data.local.database.dao.LocalizationDao;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.repository.SettingsRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideLocalizationRepositoryFactory implements Factory<LocalizationRepository> {
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  private final Provider<LocalizationDao> localizationDaoProvider;

  private final Provider<FirebaseFirestore> firebaseFirestoreProvider;

  /**
   * This is the only factory shown that depends on SettingsRepository; the other repository
   * factories here take LocalizationRepository instead.
   */
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  public RepositoryModule_ProvideLocalizationRepositoryFactory(RepositoryModule module,
      Provider<TMAService> tmaServiceProvider, Provider<LocalizationDao> localizationDaoProvider,
      Provider<FirebaseFirestore> firebaseFirestoreProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.localizationDaoProvider = localizationDaoProvider;
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
  }

  @Override
  public LocalizationRepository get() {
    // Providers resolve in argument order, ending with SchedulersFacade. Each call to get resolves
    // them again, and one throwing provider stops the rest.
    return provideLocalizationRepository(module, tmaServiceProvider.get(), localizationDaoProvider.get(), firebaseFirestoreProvider.get(), settingsRepositoryProvider.get(), schedulersFacadeProvider.get());
  }

  public static RepositoryModule_ProvideLocalizationRepositoryFactory create(RepositoryModule module,
      Provider<TMAService> tmaServiceProvider, Provider<LocalizationDao> localizationDaoProvider,
      Provider<FirebaseFirestore> firebaseFirestoreProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider) {
    // Equivalent to the constructor; it performs no validation.
    return new RepositoryModule_ProvideLocalizationRepositoryFactory(module, tmaServiceProvider, localizationDaoProvider, firebaseFirestoreProvider, settingsRepositoryProvider, schedulersFacadeProvider);
  }

  public static LocalizationRepository provideLocalizationRepository(RepositoryModule instance,
      TMAService tmaService, LocalizationDao localizationDao, FirebaseFirestore firestore,
      SettingsRepository settingsRepository, SchedulersFacade schedulersFacade) {
    // A null from the module method becomes a NullPointerException here, before it can reach any
    // of the factories that consume a LocalizationRepository.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalizationRepository(tmaService, localizationDao, firestore, settingsRepository, schedulersFacade));
  }
}
