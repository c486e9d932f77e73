/*
 * Builds TravelDocViewModel instances for Dagger from five providers held as fields. create() and
 * the constructor only store the providers. Nothing is fetched until get() runs, which resolves
 * each provider once per call and passes the results to newInstance. Whether two ViewModels share
 * a repository depends on how each provider is bound, not on this class.
 */
package com.welrarex.android.ui.mmb.checkin.passports;

import com.pritarel.tma.base.repository.BookingRepository;
import com.pritarel.tma.base.repository.CountryRepository;
import com.pritarel.tma.base.repository.StationRepository;
import com.pritarel.tma.base.repository.UserRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TravelDocViewModel_Factory implements Factory<TravelDocViewModel> {
  private final Provider<BookingRepository> bookingRepositoryProvider;

  private final Provider<CountryRepository> countryRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  private final Provider<StationRepository> stationRepositoryProvider;

  /**
   * The providers are stored as given with no null checks, so a null provider only fails later,
   * when get() dereferences it.
   */
  public TravelDocViewModel_Factory(Provider<BookingRepository> bookingRepositoryProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider,
      Provider<StationRepository> stationRepositoryProvider) {
    this.bookingRepositoryProvider = bookingRepositoryProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
    this.stationRepositoryProvider = stationRepositoryProvider;
  }

  @Override
  public TravelDocViewModel get() {
    // Arguments are resolved left to right in the constructor's parameter order: booking, country,
    // user, schedulers, station. If one provider throws, the rest are not resolved and no
    // ViewModel is built.
    return newInstance(bookingRepositoryProvider.get(), countryRepositoryProvider.get(), userRepositoryProvider.get(), schedulersFacadeProvider.get(), stationRepositoryProvider.get());
  }

  public static TravelDocViewModel_Factory create(
      Provider<BookingRepository> bookingRepositoryProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider,
      Provider<StationRepository> stationRepositoryProvider) {
    return new TravelDocViewModel_Factory(bookingRepositoryProvider, countryRepositoryProvider, userRepositoryProvider, schedulersFacadeProvider, stationRepositoryProvider);
  }

  /**
   * Skips the providers entirely, so callers must pass already built dependencies in exactly this
   * order.
   */
  public static TravelDocViewModel newInstance(BookingRepository bookingRepository,
      CountryRepository countryRepository, UserRepository userRepository,
      SchedulersFacade schedulersFacade, StationRepository stationRepository) {
    return new TravelDocViewModel(bookingRepository, countryRepository, userRepository, schedulersFacade, stationRepository);
  }
}
