/*
 * Builds AddonsViewModel instances for Dagger by taking one value from each of ten Providers and
 * passing them, in a fixed order, to the AddonsViewModel constructor. The Providers are kept from
 * construction, and get() queries every one of them on each call, so whether repeated calls share
 * repository objects depends on how those Providers are scoped. create is a static equivalent of
 * the constructor, while newInstance skips the Providers for callers that already hold the ten
 * dependencies.
 */
package com.welrarex.android.ui.booking.addons;

import com.pritarel.tma.base.repository.BookingRepository;
import com.pritarel.tma.base.repository.CurrenciesRepository;
import com.pritarel.tma.base.repository.FlightRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.repository.SeatRepository;
import com.pritarel.tma.base.repository.SsrGroupRepository;
import com.pritarel.tma.base.repository.SsrRepository;
import com.pritarel.tma.base.repository.StationRepository;
import com.pritarel.tma.base.repository.UserRepository;
import com.welrarex.android.data.local.preferences.WelrarexPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddonsViewModel_Factory implements Factory<AddonsViewModel> {
  // Each Provider field is final and set once in the constructor; none is null-checked, so a null
  // Provider only shows up as a NullPointerException when get() runs.
  private final Provider<BookingRepository> bookingRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SsrGroupRepository> ssrGroupRepositoryProvider;

  private final Provider<SsrRepository> ssrRepositoryProvider;

  private final Provider<SeatRepository> seatRepositoryProvider;

  private final Provider<LocalizationRepository> localizationRepositoryProvider;

  private final Provider<StationRepository> stationRepositoryProvider;

  private final Provider<FlightRepository> flightRepositoryProvider;

  private final Provider<CurrenciesRepository> currenciesRepositoryProvider;

  private final Provider<WelrarexPreferences> welrarexPreferencesProvider;

  public AddonsViewModel_Factory(Provider<BookingRepository> bookingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SsrGroupRepository> ssrGroupRepositoryProvider,
      Provider<SsrRepository> ssrRepositoryProvider, Provider<SeatRepository> seatRepositoryProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<FlightRepository> flightRepositoryProvider,
      Provider<CurrenciesRepository> currenciesRepositoryProvider,
      Provider<WelrarexPreferences> welrarexPreferencesProvider) {
    this.bookingRepositoryProvider = bookingRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.ssrGroupRepositoryProvider = ssrGroupRepositoryProvider;
    this.ssrRepositoryProvider = ssrRepositoryProvider;
    this.seatRepositoryProvider = seatRepositoryProvider;
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.stationRepositoryProvider = stationRepositoryProvider;
    this.flightRepositoryProvider = flightRepositoryProvider;
    this.currenciesRepositoryProvider = currenciesRepositoryProvider;
    this.welrarexPreferencesProvider = welrarexPreferencesProvider;
  }

  @Override
  public AddonsViewModel get() {
    // Arguments are evaluated left to right, so the booking repository Provider is queried first
    // and the preferences Provider last; if any Provider throws, the later ones are not queried
    // and no AddonsViewModel is built.
    return newInstance(bookingRepositoryProvider.get(), userRepositoryProvider.get(), ssrGroupRepositoryProvider.get(), ssrRepositoryProvider.get(), seatRepositoryProvider.get(), localizationRepositoryProvider.get(), stationRepositoryProvider.get(), flightRepositoryProvider.get(), currenciesRepositoryProvider.get(), welrarexPreferencesProvider.get());
  }

  // Takes the same ten Providers in the same order as the constructor and returns a new factory on
  // every call.
  public static AddonsViewModel_Factory create(
      Provider<BookingRepository> bookingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SsrGroupRepository> ssrGroupRepositoryProvider,
      Provider<SsrRepository> ssrRepositoryProvider, Provider<SeatRepository> seatRepositoryProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<FlightRepository> flightRepositoryProvider,
      Provider<CurrenciesRepository> currenciesRepositoryProvider,
      Provider<WelrarexPreferences> welrarexPreferencesProvider) {
    return new AddonsViewModel_Factory(bookingRepositoryProvider, userRepositoryProvider, ssrGroupRepositoryProvider, ssrRepositoryProvider, seatRepositoryProvider, localizationRepositoryProvider, stationRepositoryProvider, flightRepositoryProvider, currenciesRepositoryProvider, welrarexPreferencesProvider);
  }

  public static AddonsViewModel newInstance(BookingRepository bookingRepository,
      UserRepository userRepository, SsrGroupRepository ssrGroupRepository,
      SsrRepository ssrRepository, SeatRepository seatRepository,
      LocalizationRepository localizationRepository, StationRepository stationRepository,
      FlightRepository flightRepository, CurrenciesRepository currenciesRepository,
      WelrarexPreferences welrarexPreferences) {
    // All ten parameter types are distinct, so passing them in a different order than the
    // AddonsViewModel constructor expects would fail to compile rather than hand a value to the
    // wrong parameter.
    return new AddonsViewModel(bookingRepository, userRepository, ssrGroupRepository, ssrRepository, seatRepository, localizationRepository, stationRepository, flightRepository, currenciesRepository, welrarexPreferences);
  }
}
