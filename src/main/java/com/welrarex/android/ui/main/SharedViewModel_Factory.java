/*
 * Builds SharedViewModel instances for Dagger by holding one Provider for each constructor
 * dependency and resolving all eight only when an instance is requested. The constructor or create
 * stores the providers without calling them, so no repository or location manager is obtained at
 * that point. get then pulls one value from each provider and hands them to newInstance, which
 * calls the SharedViewModel constructor in the same fixed order. newInstance can also be called
 * directly with ready-made objects, which skips the providers entirely.
 */
package com.welrarex.android.ui.main;

import com.pritarel.tma.base.repository.ArbitraryValueRepository;
import com.pritarel.tma.base.repository.BookingRepository;
import com.pritarel.tma.base.repository.CountryRepository;
import com.pritarel.tma.base.repository.CurrenciesRepository;
import com.pritarel.tma.base.repository.FlightRepository;
import com.pritarel.tma.base.repository.PromoCodesRepository;
import com.pritarel.tma.base.repository.StationRepository;
import com.pritarel.tma.base.utils.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds no state besides the eight final providers, so one factory can serve any number of get
 * calls without them affecting each other.
 */
public final class SharedViewModel_Factory implements Factory<SharedViewModel> {
  private final Provider<StationRepository> stationRepositoryProvider;

  private final Provider<FlightRepository> flightRepositoryProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<CurrenciesRepository> currenciesRepositoryProvider;

  private final Provider<PromoCodesRepository> promoCodesRepositoryProvider;

  private final Provider<CountryRepository> countryRepositoryProvider;

  private final Provider<BookingRepository> bookingRepositoryProvider;

  private final Provider<ArbitraryValueRepository> arbitraryValueRepositoryProvider;

  /**
   * Stores each provider as given; nothing is checked or resolved here, so a null provider only
   * surfaces later, when get dereferences it.
   */
  public SharedViewModel_Factory(Provider<StationRepository> stationRepositoryProvider,
      Provider<FlightRepository> flightRepositoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<CurrenciesRepository> currenciesRepositoryProvider,
      Provider<PromoCodesRepository> promoCodesRepositoryProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<BookingRepository> bookingRepositoryProvider,
      Provider<ArbitraryValueRepository> arbitraryValueRepositoryProvider) {
    this.stationRepositoryProvider = stationRepositoryProvider;
    this.flightRepositoryProvider = flightRepositoryProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.currenciesRepositoryProvider = currenciesRepositoryProvider;
    this.promoCodesRepositoryProvider = promoCodesRepositoryProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.bookingRepositoryProvider = bookingRepositoryProvider;
    this.arbitraryValueRepositoryProvider = arbitraryValueRepositoryProvider;
  }

  @Override
  public SharedViewModel get() {
    // Each call constructs a new SharedViewModel. The providers are read in constructor-parameter
    // order, and whether a repository is shared between calls depends on how its provider is
    // bound, not on this method.
    return newInstance(stationRepositoryProvider.get(), flightRepositoryProvider.get(), locationManagerProvider.get(), currenciesRepositoryProvider.get(), promoCodesRepositoryProvider.get(), countryRepositoryProvider.get(), bookingRepositoryProvider.get(), arbitraryValueRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same eight providers in the same order.
   */
  public static SharedViewModel_Factory create(
      Provider<StationRepository> stationRepositoryProvider,
      Provider<FlightRepository> flightRepositoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<CurrenciesRepository> currenciesRepositoryProvider,
      Provider<PromoCodesRepository> promoCodesRepositoryProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<BookingRepository> bookingRepositoryProvider,
      Provider<ArbitraryValueRepository> arbitraryValueRepositoryProvider) {
    return new SharedViewModel_Factory(stationRepositoryProvider, flightRepositoryProvider, locationManagerProvider, currenciesRepositoryProvider, promoCodesRepositoryProvider, countryRepositoryProvider, bookingRepositoryProvider, arbitraryValueRepositoryProvider);
  }

  /**
   * Argument order must match the SharedViewModel constructor; unlike
   * LoginViewModel_Factory.newInstance, no two parameters here share a declared type.
   */
  public static SharedViewModel newInstance(StationRepository stationRepository,
      FlightRepository flightRepository, LocationManager locationManager,
      CurrenciesRepository currenciesRepository, PromoCodesRepository promoCodesRepository,
      CountryRepository countryRepository, BookingRepository bookingRepository,
      ArbitraryValueRepository arbitraryValueRepository) {
    return new SharedViewModel(stationRepository, flightRepository, locationManager, currenciesRepository, promoCodesRepository, countryRepository, bookingRepository, arbitraryValueRepository);
  }
}
