/*
 * Builds MyTripsViewModel instances for Dagger from six providers, one per constructor dependency.
 * create() and the constructor only store the providers, and nothing is resolved until get()
 * fetches every dependency and hands them to newInstance. The order here is booking, user,
 * station, schedulers, flight, currencies, which differs from the travel document factory, so
 * argument lists must be checked against each constructor rather than copied between factories.
 */
package com.welrarex.android.ui.trips;

import com.pritarel.tma.base.repository.BookingRepository;
import com.pritarel.tma.base.repository.CurrenciesRepository;
import com.pritarel.tma.base.repository.FlightRepository;
import com.pritarel.tma.base.repository.StationRepository;
import com.pritarel.tma.base.repository.UserRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyTripsViewModel_Factory implements Factory<MyTripsViewModel> {
  private final Provider<BookingRepository> bookingRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<StationRepository> stationRepositoryProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  private final Provider<FlightRepository> flightRepositoryProvider;

  private final Provider<CurrenciesRepository> currenciesRepositoryProvider;

  /**
   * No null checks are done on the providers, so a null one only fails when get() dereferences it.
   */
  public MyTripsViewModel_Factory(Provider<BookingRepository> bookingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider,
      Provider<FlightRepository> flightRepositoryProvider,
      Provider<CurrenciesRepository> currenciesRepositoryProvider) {
    this.bookingRepositoryProvider = bookingRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.stationRepositoryProvider = stationRepositoryProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
    this.flightRepositoryProvider = flightRepositoryProvider;
    this.currenciesRepositoryProvider = currenciesRepositoryProvider;
  }

  @Override
  public MyTripsViewModel get() {
    // Providers are resolved left to right on every call, and if one throws, the remaining ones
    // are skipped and no ViewModel is built. Each successful call returns a new MyTripsViewModel.
    return newInstance(bookingRepositoryProvider.get(), userRepositoryProvider.get(), stationRepositoryProvider.get(), schedulersFacadeProvider.get(), flightRepositoryProvider.get(), currenciesRepositoryProvider.get());
  }

  public static MyTripsViewModel_Factory create(
      Provider<BookingRepository> bookingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider,
      Provider<FlightRepository> flightRepositoryProvider,
      Provider<CurrenciesRepository> currenciesRepositoryProvider) {
    return new MyTripsViewModel_Factory(bookingRepositoryProvider, userRepositoryProvider, stationRepositoryProvider, schedulersFacadeProvider, flightRepositoryProvider, currenciesRepositoryProvider);
  }

  /**
   * Bypasses the providers entirely, so any caller must pass already built dependencies in the
   * constructor's order.
   */
  public static MyTripsViewModel newInstance(BookingRepository bookingRepository,
      UserRepository userRepository, StationRepository stationRepository,
      SchedulersFacade schedulersFacade, FlightRepository flightRepository,
      CurrenciesRepository currenciesRepository) {
    return new MyTripsViewModel(bookingRepository, userRepository, stationRepository, schedulersFacade, flightRepository, currenciesRepository);
  }
}
