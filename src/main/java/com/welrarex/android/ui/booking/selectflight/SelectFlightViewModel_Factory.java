/*
 * Builds SelectFlightViewModel instances for Dagger by holding one Provider for each of the view
 * model's ten constructor dependencies. The constructor and create only store the providers, so no
 * dependency is resolved until get is called. get then asks every provider for an instance and
 * passes all ten to newInstance, which calls the view model's constructor in the same parameter
 * order. Each get call therefore yields a fresh view model, and whether the repositories inside it
 * are shared depends on what each provider returns.
 */
package com.welrarex.android.ui.booking.selectflight;

import com.pritarel.tma.base.repository.BookingRepository;
import com.pritarel.tma.base.repository.CarriersRepository;
import com.pritarel.tma.base.repository.FirestoreContentRepository;
import com.pritarel.tma.base.repository.CurrenciesRepository;
import com.pritarel.tma.base.repository.FlightRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.repository.SsrRepository;
import com.pritarel.tma.base.repository.StationRepository;
import com.pritarel.tma.base.repository.UserRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Silences unchecked and raw-type warnings for the whole class; it changes no runtime behaviour.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SelectFlightViewModel_Factory implements Factory<SelectFlightViewModel> {
  // Each field is final and set once in the constructor; the fields hold providers rather than
  // repositories, so resolution waits until each get call.
  private final Provider<LocalizationRepository> localizationRepositoryProvider;

  private final Provider<BookingRepository> bookingRepositoryProvider;

  private final Provider<FirestoreContentRepository> contentRepositoryProvider;

  private final Provider<SsrRepository> ssrRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<StationRepository> stationRepositoryProvider;

  private final Provider<FlightRepository> flightRepositoryProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  private final Provider<CarriersRepository> carriersRepositoryProvider;

  private final Provider<CurrenciesRepository> currenciesRepositoryProvider;

  // Performs no null checks, so a null provider only shows up as a NullPointerException when get
  // dereferences it.
  public SelectFlightViewModel_Factory(
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<BookingRepository> bookingRepositoryProvider,
      Provider<FirestoreContentRepository> contentRepositoryProvider,
      Provider<SsrRepository> ssrRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<FlightRepository> flightRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider,
      Provider<CarriersRepository> carriersRepositoryProvider,
      Provider<CurrenciesRepository> currenciesRepositoryProvider) {
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.bookingRepositoryProvider = bookingRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.ssrRepositoryProvider = ssrRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.stationRepositoryProvider = stationRepositoryProvider;
    this.flightRepositoryProvider = flightRepositoryProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
    this.carriersRepositoryProvider = carriersRepositoryProvider;
    this.currenciesRepositoryProvider = currenciesRepositoryProvider;
  }

  @Override
  public SelectFlightViewModel get() {
    // Calls the ten providers left to right in constructor order, so if one provider throws, the
    // providers after it are never called and no view model is built.
    return newInstance(localizationRepositoryProvider.get(), bookingRepositoryProvider.get(), contentRepositoryProvider.get(), ssrRepositoryProvider.get(), userRepositoryProvider.get(), stationRepositoryProvider.get(), flightRepositoryProvider.get(), schedulersFacadeProvider.get(), carriersRepositoryProvider.get(), currenciesRepositoryProvider.get());
  }

  // Returns a new factory on every call, unlike the key factory's shared instance; two factories
  // built from the same providers are independent objects.
  public static SelectFlightViewModel_Factory create(
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<BookingRepository> bookingRepositoryProvider,
      Provider<FirestoreContentRepository> contentRepositoryProvider,
      Provider<SsrRepository> ssrRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<FlightRepository> flightRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider,
      Provider<CarriersRepository> carriersRepositoryProvider,
      Provider<CurrenciesRepository> currenciesRepositoryProvider) {
    return new SelectFlightViewModel_Factory(localizationRepositoryProvider, bookingRepositoryProvider, contentRepositoryProvider, ssrRepositoryProvider, userRepositoryProvider, stationRepositoryProvider, flightRepositoryProvider, schedulersFacadeProvider, carriersRepositoryProvider, currenciesRepositoryProvider);
  }

  public static SelectFlightViewModel newInstance(LocalizationRepository localizationRepository,
      BookingRepository bookingRepository, FirestoreContentRepository contentRepository,
      SsrRepository ssrRepository, UserRepository userRepository,
      StationRepository stationRepository, FlightRepository flightRepository,
      SchedulersFacade schedulersFacade, CarriersRepository carriersRepository,
      CurrenciesRepository currenciesRepository) {
    // Lets a caller that already holds the ten dependencies build the view model directly,
    // skipping the providers; get delegates here, so both paths construct the view model
    // identically.
    return new SelectFlightViewModel(localizationRepository, bookingRepository, contentRepository, ssrRepository, userRepository, stationRepository, flightRepository, schedulersFacade, carriersRepository, currenciesRepository);
  }
}
