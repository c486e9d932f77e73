/*
 * Creates SearchFlightViewModel objects for Dagger from six providers. Construction only stores
 * them. get() pulls one value from each provider in parameter order and hands them to newInstance,
 * which calls the SearchFlightViewModel constructor, so every get() yields a new view model built
 * from fresh provider calls.
 */
package com.welrarex.android.ui.booking.searchflight;

import com.pritarel.tma.base.repository.BookingRepository;
import com.pritarel.tma.base.repository.FlightRepository;
import com.pritarel.tma.base.repository.StationRepository;
import com.pritarel.tma.base.repository.UserRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;
import com.welrarex.android.data.local.preferences.WelrarexPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SearchFlightViewModel; unlike the other two, it also takes WelrarexPreferences alongside
 * repositories and SchedulersFacade.
 */
public final class SearchFlightViewModel_Factory implements Factory<SearchFlightViewModel> {
  private final Provider<StationRepository> stationRepositoryProvider;

  private final Provider<FlightRepository> flightRepositoryProvider;

  private final Provider<BookingRepository> bookingRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  /**
   * Kept as a Provider like the other dependencies, so the preferences object is not obtained
   * until get() runs.
   */
  private final Provider<WelrarexPreferences> welrarexPreferencesProvider;

  public SearchFlightViewModel_Factory(Provider<StationRepository> stationRepositoryProvider,
      Provider<FlightRepository> flightRepositoryProvider,
      Provider<BookingRepository> bookingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider,
      Provider<WelrarexPreferences> welrarexPreferencesProvider) {
    this.stationRepositoryProvider = stationRepositoryProvider;
    this.flightRepositoryProvider = flightRepositoryProvider;
    this.bookingRepositoryProvider = bookingRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
    this.welrarexPreferencesProvider = welrarexPreferencesProvider;
  }

  @Override
  public SearchFlightViewModel get() {
    // The station repository is resolved first here, unlike the booking-first order of the cart
    // and payment factories. The order follows this view model's constructor, and a provider that
    // throws stops the later ones from being called.
    return newInstance(stationRepositoryProvider.get(), flightRepositoryProvider.get(), bookingRepositoryProvider.get(), userRepositoryProvider.get(), schedulersFacadeProvider.get(), welrarexPreferencesProvider.get());
  }

  public static SearchFlightViewModel_Factory create(
      Provider<StationRepository> stationRepositoryProvider,
      Provider<FlightRepository> flightRepositoryProvider,
      Provider<BookingRepository> bookingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider,
      Provider<WelrarexPreferences> welrarexPreferencesProvider) {
    // Returns a new factory on every call, with no caching of its own.
    return new SearchFlightViewModel_Factory(stationRepositoryProvider, flightRepositoryProvider, bookingRepositoryProvider, userRepositoryProvider, schedulersFacadeProvider, welrarexPreferencesProvider);
  }

  public static SearchFlightViewModel newInstance(StationRepository stationRepository,
      FlightRepository flightRepository, BookingRepository bookingRepository,
      UserRepository userRepository, SchedulersFacade schedulersFacade,
      WelrarexPreferences welrarexPreferences) {
    // Constructs directly from ready dependencies, bypassing all six providers. Nothing is
    // validated here before the constructor runs.
    return new SearchFlightViewModel(stationRepository, flightRepository, bookingRepository, userRepository, schedulersFacade, welrarexPreferences);
  }
}
