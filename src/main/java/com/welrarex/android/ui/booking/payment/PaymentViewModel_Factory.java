/*
 * Creates PaymentViewModel objects for Dagger from nine providers: eight repositories and a
 * SchedulersFacade. The constructor or create() stores the providers, and none of them is called
 * until get(). get() takes one value from each provider and passes them to newInstance, which
 * forwards them to the PaymentViewModel constructor. Each get() call queries every provider again
 * and returns a new view model. Any sharing of dependencies between view models comes from the
 * providers' own scoping.
 */
package com.welrarex.android.ui.booking.payment;

import com.pritarel.tma.base.repository.BookingRepository;
import com.pritarel.tma.base.repository.CurrenciesRepository;
import com.pritarel.tma.base.repository.FlightRepository;
import com.pritarel.tma.base.repository.InstallmentsRepository;
import com.pritarel.tma.base.repository.PaymentRepository;
import com.pritarel.tma.base.repository.SsrGroupRepository;
import com.pritarel.tma.base.repository.StationRepository;
import com.pritarel.tma.base.repository.UserRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {
  private final Provider<BookingRepository> bookingRepositoryProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<CurrenciesRepository> currenciesRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * This is the only dependency here that is not a repository type, and it is passed through in
   * fifth position like the rest.
   */
  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  private final Provider<StationRepository> stationRepositoryProvider;

  private final Provider<InstallmentsRepository> installmentsRepositoryProvider;

  private final Provider<SsrGroupRepository> ssrGroupRepositoryProvider;

  private final Provider<FlightRepository> flightRepositoryProvider;

  /**
   * Only assigns the nine fields. The parameter order here, in create() and in newInstance must
   * line up, but all nine parameter types are distinct, so a mismatch would not compile.
   */
  public PaymentViewModel_Factory(Provider<BookingRepository> bookingRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<CurrenciesRepository> currenciesRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<InstallmentsRepository> installmentsRepositoryProvider,
      Provider<SsrGroupRepository> ssrGroupRepositoryProvider,
      Provider<FlightRepository> flightRepositoryProvider) {
    this.bookingRepositoryProvider = bookingRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.currenciesRepositoryProvider = currenciesRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
    this.stationRepositoryProvider = stationRepositoryProvider;
    this.installmentsRepositoryProvider = installmentsRepositoryProvider;
    this.ssrGroupRepositoryProvider = ssrGroupRepositoryProvider;
    this.flightRepositoryProvider = flightRepositoryProvider;
  }

  @Override
  public PaymentViewModel get() {
    // Resolves the providers in declaration order, from the booking repository first to the flight
    // repository last. If one throws, the later providers are not called and no view model is
    // returned.
    return newInstance(bookingRepositoryProvider.get(), paymentRepositoryProvider.get(), currenciesRepositoryProvider.get(), userRepositoryProvider.get(), schedulersFacadeProvider.get(), stationRepositoryProvider.get(), installmentsRepositoryProvider.get(), ssrGroupRepositoryProvider.get(), flightRepositoryProvider.get());
  }

  public static PaymentViewModel_Factory create(
      Provider<BookingRepository> bookingRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<CurrenciesRepository> currenciesRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<InstallmentsRepository> installmentsRepositoryProvider,
      Provider<SsrGroupRepository> ssrGroupRepositoryProvider,
      Provider<FlightRepository> flightRepositoryProvider) {
    // Static equivalent of the constructor: each call makes a separate factory holding the same
    // providers.
    return new PaymentViewModel_Factory(bookingRepositoryProvider, paymentRepositoryProvider, currenciesRepositoryProvider, userRepositoryProvider, schedulersFacadeProvider, stationRepositoryProvider, installmentsRepositoryProvider, ssrGroupRepositoryProvider, flightRepositoryProvider);
  }

  public static PaymentViewModel newInstance(BookingRepository bookingRepository,
      PaymentRepository paymentRepository, CurrenciesRepository currenciesRepository,
      UserRepository userRepository, SchedulersFacade schedulersFacade,
      StationRepository stationRepository, InstallmentsRepository installmentsRepository,
      SsrGroupRepository ssrGroupRepository, FlightRepository flightRepository) {
    // Builds straight from resolved dependencies with no provider involved, so a caller can supply
    // its own instances. No argument is checked here.
    return new PaymentViewModel(bookingRepository, paymentRepository, currenciesRepository, userRepository, schedulersFacade, stationRepository, installmentsRepository, ssrGroupRepository, flightRepository);
  }
}
