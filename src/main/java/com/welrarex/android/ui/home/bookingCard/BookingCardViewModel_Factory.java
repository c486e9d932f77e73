/*
 * Builds a BookingCardViewModel from eight dependencies, which are held as providers and resolved
 * only when an instance is requested. The constructor, or the static create, stores the providers.
 * get then asks each provider for its value and passes the results to newInstance, which calls the
 * view model constructor. newInstance can also be called directly with ready objects, bypassing
 * the providers. The only state is the eight final provider references, which do not change after
 * construction.
 */
package com.welrarex.android.ui.home.bookingCard;

import com.pritarel.tma.base.repository.BookingRepository;
import com.pritarel.tma.base.repository.CarriersRepository;
import com.pritarel.tma.base.repository.FirestoreContentRepository;
import com.pritarel.tma.base.repository.FlightRepository;
import com.pritarel.tma.base.repository.SsrGroupRepository;
import com.pritarel.tma.base.repository.StationRepository;
import com.pritarel.tma.base.repository.UserRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookingCardViewModel_Factory implements Factory<BookingCardViewModel> {
  /**
   * Each provider field matches one constructor argument of the view model, in the order get uses.
   * None of them is read until get runs.
   */
  private final Provider<StationRepository> stationRepositoryProvider;

  private final Provider<SsrGroupRepository> ssrGroupRepositoryProvider;

  private final Provider<FlightRepository> flightRepositoryProvider;

  private final Provider<BookingRepository> bookingRepositoryProvider;

  private final Provider<FirestoreContentRepository> contentRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  private final Provider<CarriersRepository> carriersRepositoryProvider;

  public BookingCardViewModel_Factory(Provider<StationRepository> stationRepositoryProvider,
      Provider<SsrGroupRepository> ssrGroupRepositoryProvider,
      Provider<FlightRepository> flightRepositoryProvider,
      Provider<BookingRepository> bookingRepositoryProvider,
      Provider<FirestoreContentRepository> contentRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider,
      Provider<CarriersRepository> carriersRepositoryProvider) {
    // Providers are stored as given, without null checks, so a null provider only fails later,
    // when get calls it.
    this.stationRepositoryProvider = stationRepositoryProvider;
    this.ssrGroupRepositoryProvider = ssrGroupRepositoryProvider;
    this.flightRepositoryProvider = flightRepositoryProvider;
    this.bookingRepositoryProvider = bookingRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
    this.carriersRepositoryProvider = carriersRepositoryProvider;
  }

  @Override
  public BookingCardViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in field order, station
    // first and carriers last. If one throws, the later ones are not queried and no view model is
    // built. Every call asks all eight providers again, so whether two view models share a
    // repository depends on how that binding is scoped.
    return newInstance(stationRepositoryProvider.get(), ssrGroupRepositoryProvider.get(), flightRepositoryProvider.get(), bookingRepositoryProvider.get(), contentRepositoryProvider.get(), userRepositoryProvider.get(), schedulersFacadeProvider.get(), carriersRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor with no caching, so each call yields a separate factory.
   */
  public static BookingCardViewModel_Factory create(
      Provider<StationRepository> stationRepositoryProvider,
      Provider<SsrGroupRepository> ssrGroupRepositoryProvider,
      Provider<FlightRepository> flightRepositoryProvider,
      Provider<BookingRepository> bookingRepositoryProvider,
      Provider<FirestoreContentRepository> contentRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider,
      Provider<CarriersRepository> carriersRepositoryProvider) {
    return new BookingCardViewModel_Factory(stationRepositoryProvider, ssrGroupRepositoryProvider, flightRepositoryProvider, bookingRepositoryProvider, contentRepositoryProvider, userRepositoryProvider, schedulersFacadeProvider, carriersRepositoryProvider);
  }

  /**
   * Serves callers that already hold resolved dependencies. The argument order must match the view
   * model constructor.
   */
  public static BookingCardViewModel newInstance(StationRepository stationRepository,
      SsrGroupRepository ssrGroupRepository, FlightRepository flightRepository,
      BookingRepository bookingRepository, FirestoreContentRepository contentRepository,
      UserRepository userRepository, SchedulersFacade schedulersFacade,
      CarriersRepository carriersRepository) {
    return new BookingCardViewModel(stationRepository, ssrGroupRepository, flightRepository, bookingRepository, contentRepository, userRepository, schedulersFacade, carriersRepository);
  }
}
