/*
 * Builds MMBViewModel instances for Dagger from six providers that are stored at construction and
 * resolved only inside get. get passes the six values to newInstance, and from there to the
 * MMBViewModel constructor, in one fixed order: preferences, user, booking, station, arbitrary
 * values, flight. newInstance can also be called directly with already built objects.
 */
package com.welrarex.android.ui.mmb;

import com.pritarel.tma.base.repository.ArbitraryValueRepository;
import com.pritarel.tma.base.repository.BookingRepository;
import com.pritarel.tma.base.repository.FlightRepository;
import com.pritarel.tma.base.repository.StationRepository;
import com.pritarel.tma.base.repository.UserRepository;
import com.welrarex.android.data.local.preferences.WelrarexPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps no state beyond the six final providers, so one factory can serve repeated get calls.
 */
public final class MMBViewModel_Factory implements Factory<MMBViewModel> {
  private final Provider<WelrarexPreferences> welrarexPreferencesProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<BookingRepository> bookingRepositoryProvider;

  private final Provider<StationRepository> stationRepositoryProvider;

  private final Provider<ArbitraryValueRepository> arbitraryValuesRepositoryProvider;

  private final Provider<FlightRepository> flightRepositoryProvider;

  /**
   * Assigns each provider as given, without checking or resolving it.
   */
  public MMBViewModel_Factory(Provider<WelrarexPreferences> welrarexPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BookingRepository> bookingRepositoryProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<ArbitraryValueRepository> arbitraryValuesRepositoryProvider,
      Provider<FlightRepository> flightRepositoryProvider) {
    this.welrarexPreferencesProvider = welrarexPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.bookingRepositoryProvider = bookingRepositoryProvider;
    this.stationRepositoryProvider = stationRepositoryProvider;
    this.arbitraryValuesRepositoryProvider = arbitraryValuesRepositoryProvider;
    this.flightRepositoryProvider = flightRepositoryProvider;
  }

  @Override
  public MMBViewModel get() {
    // Creates a new MMBViewModel on every call; whether the dependencies are shared across calls
    // depends on how each provider is bound.
    return newInstance(welrarexPreferencesProvider.get(), userRepositoryProvider.get(), bookingRepositoryProvider.get(), stationRepositoryProvider.get(), arbitraryValuesRepositoryProvider.get(), flightRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same six providers in the same order.
   */
  public static MMBViewModel_Factory create(
      Provider<WelrarexPreferences> welrarexPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BookingRepository> bookingRepositoryProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<ArbitraryValueRepository> arbitraryValuesRepositoryProvider,
      Provider<FlightRepository> flightRepositoryProvider) {
    return new MMBViewModel_Factory(welrarexPreferencesProvider, userRepositoryProvider, bookingRepositoryProvider, stationRepositoryProvider, arbitraryValuesRepositoryProvider, flightRepositoryProvider);
  }

  /**
   * Each parameter is declared with a different type, unlike LoginViewModel_Factory.newInstance,
   * and the order here must match the MMBViewModel constructor.
   */
  public static MMBViewModel newInstance(WelrarexPreferences welrarexPreferences,
      UserRepository userRepository, BookingRepository bookingRepository,
      StationRepository stationRepository, ArbitraryValueRepository arbitraryValuesRepository,
      FlightRepository flightRepository) {
    return new MMBViewModel(welrarexPreferences, userRepository, bookingRepository, stationRepository, arbitraryValuesRepository, flightRepository);
  }
}
