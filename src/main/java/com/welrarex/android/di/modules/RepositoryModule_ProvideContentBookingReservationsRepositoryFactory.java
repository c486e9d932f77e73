package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreBookingReservationDao;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.ContentBookingReservationsRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a ContentBookingReservationsRepository from the API service, the localization repository,
 * the booking reservation DAO and the schedulers facade.
 */
public final class RepositoryModule_ProvideContentBookingReservationsRepositoryFactory implements Factory<ContentBookingReservationsRepository> {
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  private final Provider<LocalizationRepository> localizationRepositoryProvider;

  private final Provider<ContentFirestoreBookingReservationDao> contentFirestoreBookingReservationDaoProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  /**
   * Only stores the providers. Nothing is resolved until get(), so creating this factory sets up
   * no database or network objects.
   */
  public RepositoryModule_ProvideContentBookingReservationsRepositoryFactory(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<LocalizationRepository> localizationRepositoryProvider, Provider<ContentFirestoreBookingReservationDao> contentFirestoreBookingReservationDaoProvider, Provider<SchedulersFacade> schedulersFacadeProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.contentFirestoreBookingReservationDaoProvider = contentFirestoreBookingReservationDaoProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
  }

  @Override
  public ContentBookingReservationsRepository get() {
    // Each call resolves all four providers in this order and calls the module again. This factory
    // keeps no repository between calls, so any sharing comes from scoping elsewhere.
    return provideContentBookingReservationsRepository(module, tmaServiceProvider.get(), localizationRepositoryProvider.get(), contentFirestoreBookingReservationDaoProvider.get(), schedulersFacadeProvider.get());
  }

  /**
   * Parameter order matches the constructor. The providers have distinct types, so swapping two of
   * them does not compile.
   */
  public static RepositoryModule_ProvideContentBookingReservationsRepositoryFactory create(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<LocalizationRepository> localizationRepositoryProvider, Provider<ContentFirestoreBookingReservationDao> contentFirestoreBookingReservationDaoProvider, Provider<SchedulersFacade> schedulersFacadeProvider) {
    return new RepositoryModule_ProvideContentBookingReservationsRepositoryFactory(module, tmaServiceProvider, localizationRepositoryProvider, contentFirestoreBookingReservationDaoProvider, schedulersFacadeProvider);
  }

  public static ContentBookingReservationsRepository provideContentBookingReservationsRepository(RepositoryModule instance, TMAService tmaService, LocalizationRepository localizationRepository, ContentFirestoreBookingReservationDao contentFirestoreBookingReservationDao, SchedulersFacade schedulersFacade) {
    // A null repository from the module throws NullPointerException here instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(instance.provideContentBookingReservationsRepository(tmaService, localizationRepository, contentFirestoreBookingReservationDao, schedulersFacade));
  }
}
