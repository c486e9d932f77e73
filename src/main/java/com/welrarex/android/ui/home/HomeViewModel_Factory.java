/*
 * Builds ValmeLioViewModel instances for Dagger from nine providers, one for each constructor
 * dependency of that view model. The constructor and create only store the providers. get resolves
 * all nine at call time and forwards them to newInstance, which calls the ValmeLioViewModel
 * constructor in matching order. Every get call produces a new view model, and whether the
 * repositories inside it are shared depends on the providers.
 */
package com.welrarex.android.ui.home;

import com.pritarel.tma.base.repository.ArbitraryValueRepository;
import com.pritarel.tma.base.repository.BookingRepository;
import com.pritarel.tma.base.repository.FirestoreContentRepository;
import com.pritarel.tma.base.repository.FlightRepository;
import com.pritarel.tma.base.repository.PdfRepository;
import com.pritarel.tma.base.repository.SsrGroupRepository;
import com.pritarel.tma.base.repository.StationRepository;
import com.pritarel.tma.base.repository.UserRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;
import app.booking.fragments.ValmeLioViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeViewModel_Factory implements Factory<ValmeLioViewModel> {
  // The fields are final and set once by the constructor; keeping providers instead of instances
  // means each dependency is resolved on every get call.
  private final Provider<StationRepository> stationRepositoryProvider;

  private final Provider<SsrGroupRepository> ssrGroupRepositoryProvider;

  private final Provider<FlightRepository> flightRepositoryProvider;

  private final Provider<BookingRepository> bookingRepositoryProvider;

  private final Provider<FirestoreContentRepository> contentRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  private final Provider<PdfRepository> pdfRepositoryProvider;

  private final Provider<ArbitraryValueRepository> arbitraryValueRepositoryProvider;

  // Stores the providers without checking them, so a null one only shows up as a
  // NullPointerException on get.
  public HomeViewModel_Factory(Provider<StationRepository> stationRepositoryProvider,
      Provider<SsrGroupRepository> ssrGroupRepositoryProvider,
      Provider<FlightRepository> flightRepositoryProvider,
      Provider<BookingRepository> bookingRepositoryProvider,
      Provider<FirestoreContentRepository> contentRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider,
      Provider<PdfRepository> pdfRepositoryProvider,
      Provider<ArbitraryValueRepository> arbitraryValueRepositoryProvider) {
    this.stationRepositoryProvider = stationRepositoryProvider;
    this.ssrGroupRepositoryProvider = ssrGroupRepositoryProvider;
    this.flightRepositoryProvider = flightRepositoryProvider;
    this.bookingRepositoryProvider = bookingRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
    this.pdfRepositoryProvider = pdfRepositoryProvider;
    this.arbitraryValueRepositoryProvider = arbitraryValueRepositoryProvider;
  }

  @Override
  public ValmeLioViewModel get() {
    // Providers are called left to right in constructor order; if one throws, the later ones are
    // never called and no view model is returned.
    return newInstance(stationRepositoryProvider.get(), ssrGroupRepositoryProvider.get(), flightRepositoryProvider.get(), bookingRepositoryProvider.get(), contentRepositoryProvider.get(), userRepositoryProvider.get(), schedulersFacadeProvider.get(), pdfRepositoryProvider.get(), arbitraryValueRepositoryProvider.get());
  }

  // Builds a new factory on each call with nothing cached, so repeated calls with the same
  // providers give distinct factory objects.
  public static HomeViewModel_Factory create(
      Provider<StationRepository> stationRepositoryProvider,
      Provider<SsrGroupRepository> ssrGroupRepositoryProvider,
      Provider<FlightRepository> flightRepositoryProvider,
      Provider<BookingRepository> bookingRepositoryProvider,
      Provider<FirestoreContentRepository> contentRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider,
      Provider<PdfRepository> pdfRepositoryProvider,
      Provider<ArbitraryValueRepository> arbitraryValueRepositoryProvider) {
    return new HomeViewModel_Factory(stationRepositoryProvider, ssrGroupRepositoryProvider, flightRepositoryProvider, bookingRepositoryProvider, contentRepositoryProvider, userRepositoryProvider, schedulersFacadeProvider, pdfRepositoryProvider, arbitraryValueRepositoryProvider);
  }

  public static ValmeLioViewModel newInstance(StationRepository stationRepository,
      SsrGroupRepository ssrGroupRepository, FlightRepository flightRepository,
      BookingRepository bookingRepository, FirestoreContentRepository contentRepository,
      UserRepository userRepository, SchedulersFacade schedulersFacade, PdfRepository pdfRepository,
      ArbitraryValueRepository arbitraryValueRepository) {
    // Also usable without providers by a caller that holds the nine dependencies; get routes
    // through here, so both paths build the view model the same way.
    return new ValmeLioViewModel(stationRepository, ssrGroupRepository, flightRepository, bookingRepository, contentRepository, userRepository, schedulersFacade, pdfRepository, arbitraryValueRepository);
  }
}
