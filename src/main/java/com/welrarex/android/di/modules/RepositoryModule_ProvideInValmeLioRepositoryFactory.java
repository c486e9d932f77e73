/*
 * Creates InValmeLioRepository objects for the dependency graph by resolving a TMAService, an
 * InValmeLioDao, a LocalizationRepository and a SchedulersFacade, then forwarding them to
 * RepositoryModule.provideInValmeLioRepository. Like its sibling factories, it separates wiring
 * from construction: the constructor and create store providers, get resolves them, and the static
 * provideInValmeLioRepository calls the module and null-checks the result. No instance is
 * retained, so each get builds through the module again.
 */
package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.InValmeLioDao;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.InValmeLioRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an InValmeLioRepository. Unlike the country, currency and installment factories, it
 * takes no FirebaseFirestore provider.
 */
public final class RepositoryModule_ProvideInValmeLioRepositoryFactory implements Factory<InValmeLioRepository> {
  /**
   * Module that owns the construction logic; this factory only gathers its four arguments.
   */
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  /**
   * Source of the local InValmeLioDao; it is looked up fresh on every get call.
   */
  private final Provider<InValmeLioDao> inValmeLioDaoProvider;

  private final Provider<LocalizationRepository> localizationRepositoryProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  public RepositoryModule_ProvideInValmeLioRepositoryFactory(RepositoryModule module,
      Provider<TMAService> tmaServiceProvider,
      Provider<InValmeLioDao> inValmeLioDaoProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.inValmeLioDaoProvider = inValmeLioDaoProvider;
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
  }

  @Override
  public InValmeLioRepository get() {
    // Providers are queried left to right in this exact order. An exception from any of them
    // aborts the call before the module method runs.
    return provideInValmeLioRepository(module, tmaServiceProvider.get(), inValmeLioDaoProvider.get(), localizationRepositoryProvider.get(), schedulersFacadeProvider.get());
  }

  public static RepositoryModule_ProvideInValmeLioRepositoryFactory create(
      RepositoryModule module, Provider<TMAService> tmaServiceProvider,
      Provider<InValmeLioDao> inValmeLioDaoProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider) {
    // Same as calling the constructor; create adds no validation and no caching.
    return new RepositoryModule_ProvideInValmeLioRepositoryFactory(module, tmaServiceProvider, inValmeLioDaoProvider, localizationRepositoryProvider, schedulersFacadeProvider);
  }

  public static InValmeLioRepository provideInValmeLioRepository(RepositoryModule instance,
      TMAService tmaService, InValmeLioDao inValmeLioDao,
      LocalizationRepository localizationRepository, SchedulersFacade schedulersFacade) {
    // A null returned by the module method is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideInValmeLioRepository(tmaService, inValmeLioDao, localizationRepository, schedulersFacade));
  }
}
