/*
 * Creates CartViewModel objects for Dagger from seven repository providers. The constructor or the
 * static create() only stores the providers, and nothing is resolved until get() runs. get() asks
 * every provider for one value and hands all seven to newInstance, which calls the CartViewModel
 * constructor. Because get() calls the providers again each time, every call yields a new view
 * model. Whether the repositories inside it are shared between view models depends on how each
 * provider is scoped.
 */
package com.welrarex.android.ui.booking.cart;

import com.pritarel.tma.base.repository.BookingRepository;
import com.pritarel.tma.base.repository.CarriersRepository;
import com.pritarel.tma.base.repository.FirestoreContentRepository;
import com.pritarel.tma.base.repository.FlightRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.repository.SsrRepository;
import com.pritarel.tma.base.repository.StationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartViewModel_Factory implements Factory<CartViewModel> {
  /**
   * Providers are kept instead of repositories so that resolution waits until get() and can differ
   * from one call to the next.
   */
  private final Provider<BookingRepository> bookingRepositoryProvider;

  private final Provider<StationRepository> stationRepositoryProvider;

  private final Provider<FlightRepository> flightRepositoryProvider;

  private final Provider<SsrRepository> ssrRepositoryProvider;

  private final Provider<FirestoreContentRepository> contentRepositoryProvider;

  private final Provider<LocalizationRepository> localizationRepositoryProvider;

  private final Provider<CarriersRepository> carriersRepositoryProvider;

  /**
   * Only assigns the seven fields as passed, and no dependency is built here.
   */
  public CartViewModel_Factory(Provider<BookingRepository> bookingRepositoryProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<FlightRepository> flightRepositoryProvider,
      Provider<SsrRepository> ssrRepositoryProvider,
      Provider<FirestoreContentRepository> contentRepositoryProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<CarriersRepository> carriersRepositoryProvider) {
    this.bookingRepositoryProvider = bookingRepositoryProvider;
    this.stationRepositoryProvider = stationRepositoryProvider;
    this.flightRepositoryProvider = flightRepositoryProvider;
    this.ssrRepositoryProvider = ssrRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.carriersRepositoryProvider = carriersRepositoryProvider;
  }

  @Override
  public CartViewModel get() {
    // Evaluates the providers left to right in the CartViewModel constructor's parameter order. If
    // one of them throws, the later providers are not called and no view model is built.
    return newInstance(bookingRepositoryProvider.get(), stationRepositoryProvider.get(), flightRepositoryProvider.get(), ssrRepositoryProvider.get(), contentRepositoryProvider.get(), localizationRepositoryProvider.get(), carriersRepositoryProvider.get());
  }

  public static CartViewModel_Factory create(
      Provider<BookingRepository> bookingRepositoryProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<FlightRepository> flightRepositoryProvider,
      Provider<SsrRepository> ssrRepositoryProvider,
      Provider<FirestoreContentRepository> contentRepositoryProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<CarriersRepository> carriersRepositoryProvider) {
    // Returns a new factory on every call, unlike the key-string factory, which hands out one
    // shared instance.
    return new CartViewModel_Factory(bookingRepositoryProvider, stationRepositoryProvider, flightRepositoryProvider, ssrRepositoryProvider, contentRepositoryProvider, localizationRepositoryProvider, carriersRepositoryProvider);
  }

  public static CartViewModel newInstance(BookingRepository bookingRepository,
      StationRepository stationRepository, FlightRepository flightRepository,
      SsrRepository ssrRepository, FirestoreContentRepository contentRepository,
      LocalizationRepository localizationRepository, CarriersRepository carriersRepository) {
    // Builds directly from repositories that are already resolved, so no provider is involved. It
    // adds no checks of its own before calling the constructor.
    return new CartViewModel(bookingRepository, stationRepository, flightRepository, ssrRepository, contentRepository, localizationRepository, carriersRepository);
  }
}
