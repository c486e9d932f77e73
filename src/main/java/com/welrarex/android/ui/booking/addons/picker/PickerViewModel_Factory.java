/*
 * Builds PickerViewModel instances for Dagger from four Providers, one per repository, all stored
 * at construction. Each get() call queries the four Providers in argument order and passes their
 * values to the PickerViewModel constructor, so whether calls share repository objects depends on
 * the Providers' scoping. newInstance serves callers that already hold the repositories.
 */
package com.welrarex.android.ui.booking.addons.picker;

import com.pritarel.tma.base.repository.ArbitraryValueRepository;
import com.pritarel.tma.base.repository.BookingRepository;
import com.pritarel.tma.base.repository.SsrRepository;
import com.pritarel.tma.base.repository.StationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PickerViewModel_Factory implements Factory<PickerViewModel> {
  // Final and set once by the constructor; a null Provider is not rejected here and only fails
  // when get() dereferences it.
  private final Provider<BookingRepository> bookingRepositoryProvider;

  private final Provider<SsrRepository> ssrRepositoryProvider;

  private final Provider<StationRepository> stationRepositoryProvider;

  private final Provider<ArbitraryValueRepository> arbitraryValueRepositoryProvider;

  public PickerViewModel_Factory(Provider<BookingRepository> bookingRepositoryProvider,
      Provider<SsrRepository> ssrRepositoryProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<ArbitraryValueRepository> arbitraryValueRepositoryProvider) {
    this.bookingRepositoryProvider = bookingRepositoryProvider;
    this.ssrRepositoryProvider = ssrRepositoryProvider;
    this.stationRepositoryProvider = stationRepositoryProvider;
    this.arbitraryValueRepositoryProvider = arbitraryValueRepositoryProvider;
  }

  @Override
  public PickerViewModel get() {
    // If a Provider throws, those after it are not queried and no PickerViewModel is built.
    return newInstance(bookingRepositoryProvider.get(), ssrRepositoryProvider.get(), stationRepositoryProvider.get(), arbitraryValueRepositoryProvider.get());
  }

  public static PickerViewModel_Factory create(
      Provider<BookingRepository> bookingRepositoryProvider,
      Provider<SsrRepository> ssrRepositoryProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<ArbitraryValueRepository> arbitraryValueRepositoryProvider) {
    return new PickerViewModel_Factory(bookingRepositoryProvider, ssrRepositoryProvider, stationRepositoryProvider, arbitraryValueRepositoryProvider);
  }

  public static PickerViewModel newInstance(BookingRepository bookingRepository,
      SsrRepository ssrRepository, StationRepository stationRepository,
      ArbitraryValueRepository arbitraryValueRepository) {
    // The four parameter types are distinct, so an argument list in the wrong order would not
    // compile.
    return new PickerViewModel(bookingRepository, ssrRepository, stationRepository, arbitraryValueRepository);
  }
}
