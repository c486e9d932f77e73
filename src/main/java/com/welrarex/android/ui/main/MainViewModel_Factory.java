/*
 * Builds a BookingViewModel, a class from the app.booking package, out of 28 dependencies: a
 * preferences store, a schedulers facade and 26 repositories. The providers are stored once, by
 * the constructor or by create, and stay fixed. get resolves all of them in one pass and hands the
 * values to newInstance, which forwards them to the view model constructor. One argument order
 * runs through the fields, every parameter list and every call, so a dependency must be added or
 * removed everywhere at once. All eight dependencies of BookingCardViewModel_Factory are among
 * these 28.
 */
package com.welrarex.android.ui.main;

import com.pritarel.tma.base.repository.ArbitraryValueRepository;
import com.pritarel.tma.base.repository.BoardingPassRepository;
import com.pritarel.tma.base.repository.BookingRepository;
import com.pritarel.tma.base.repository.CarriersRepository;
import com.pritarel.tma.base.repository.ConfigurationsRepository;
import com.pritarel.tma.base.repository.ContentBookingReservationsRepository;
import com.pritarel.tma.base.repository.ContentDestinationsRepository;
import com.pritarel.tma.base.repository.ContentFaqsRepository;
import com.pritarel.tma.base.repository.ContentModalsRepository;
import com.pritarel.tma.base.repository.ContentPromotionsRepository;
import com.pritarel.tma.base.repository.FirestoreContentRepository;
import com.pritarel.tma.base.repository.CountryRepository;
import com.pritarel.tma.base.repository.CurrenciesRepository;
import com.pritarel.tma.base.repository.FlightRepository;
import com.pritarel.tma.base.repository.InValmeLioRepository;
import com.pritarel.tma.base.repository.InstallmentsRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.repository.PdfRepository;
import com.pritarel.tma.base.repository.PromoCodesRepository;
import com.pritarel.tma.base.repository.SeatRepository;
import com.pritarel.tma.base.repository.SettingsRepository;
import com.pritarel.tma.base.repository.SsrGroupRepository;
import com.pritarel.tma.base.repository.SsrRepository;
import com.pritarel.tma.base.repository.StationRepository;
import com.pritarel.tma.base.repository.UserRepository;
import com.pritarel.tma.base.repository.WalletRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;
import app.booking.BookingViewModel;
import com.welrarex.android.data.local.preferences.WelrarexPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The Factory type argument is BookingViewModel, so whatever receives this factory gets that
 * class.
 */
public final class MainViewModel_Factory implements Factory<BookingViewModel> {
  /**
   * Preferences is the first of the 28 providers and is resolved first in get.
   */
  private final Provider<WelrarexPreferences> welrarexPreferencesProvider;

  /**
   * User, booking and flight repositories are also passed to BookingCardViewModel. If those
   * bindings are scoped, both view models receive the same instances; otherwise each gets its own.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<BookingRepository> bookingRepositoryProvider;

  /**
   * The Firestore-backed content repository is separate from the five Content repositories that
   * follow. Each of those has its own type and provider, so each can be bound and scoped on its
   * own.
   */
  private final Provider<FirestoreContentRepository> contentRepositoryProvider;

  private final Provider<ContentPromotionsRepository> contentPromotionsRepositoryProvider;

  private final Provider<ContentModalsRepository> contentModalsRepositoryProvider;

  private final Provider<ContentFaqsRepository> contentFaqsRepositoryProvider;

  private final Provider<ContentDestinationsRepository> contentDestinationsRepositoryProvider;

  private final Provider<ContentBookingReservationsRepository> contentBookingReservationsRepositoryProvider;

  /**
   * Field order mirrors the view model constructor's parameters one to one. get depends on that
   * order, not on the names.
   */
  private final Provider<FlightRepository> flightRepositoryProvider;

  private final Provider<LocalizationRepository> localizationRepositoryProvider;

  private final Provider<BoardingPassRepository> boardingPassRepositoryProvider;

  private final Provider<InValmeLioRepository> inValmeLioRepositoryProvider;

  private final Provider<PdfRepository> pdfRepositoryProvider;

  /**
   * Station, Ssr group and carriers repositories, like the schedulers facade, are shared types
   * with the booking card factory. The same scoping rule applies to them.
   */
  private final Provider<StationRepository> stationRepositoryProvider;

  private final Provider<SsrGroupRepository> ssrGroupRepositoryProvider;

  private final Provider<SsrRepository> ssrRepositoryProvider;

  /**
   * The schedulers facade is the 18th argument, between the Ssr and country repositories. The
   * factory itself does not use it.
   */
  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  private final Provider<CountryRepository> countryRepositoryProvider;

  private final Provider<SeatRepository> seatRepositoryProvider;

  private final Provider<PromoCodesRepository> promoCodesRepositoryProvider;

  private final Provider<CarriersRepository> carriersRepositoryProvider;

  private final Provider<InstallmentsRepository> installmentsRepositoryProvider;

  private final Provider<ArbitraryValueRepository> arbitraryValueRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<CurrenciesRepository> currenciesRepositoryProvider;

  private final Provider<ConfigurationsRepository> configurationsRepositoryProvider;

  /**
   * Wallet is the 28th and last provider, resolved last in get. A parameter appended to the view
   * model constructor would follow it here and at the end of each argument list.
   */
  private final Provider<WalletRepository> walletRepositoryProvider;

  /**
   * Takes providers rather than objects, so building this factory resolves nothing. Repositories
   * are obtained only when get runs.
   */
  public MainViewModel_Factory(Provider<WelrarexPreferences> welrarexPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BookingRepository> bookingRepositoryProvider,
      Provider<FirestoreContentRepository> contentRepositoryProvider,
      Provider<ContentPromotionsRepository> contentPromotionsRepositoryProvider,
      Provider<ContentModalsRepository> contentModalsRepositoryProvider,
      Provider<ContentFaqsRepository> contentFaqsRepositoryProvider,
      Provider<ContentDestinationsRepository> contentDestinationsRepositoryProvider,
      Provider<ContentBookingReservationsRepository> contentBookingReservationsRepositoryProvider,
      Provider<FlightRepository> flightRepositoryProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<BoardingPassRepository> boardingPassRepositoryProvider,
      Provider<InValmeLioRepository> inValmeLioRepositoryProvider,
      Provider<PdfRepository> pdfRepositoryProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<SsrGroupRepository> ssrGroupRepositoryProvider,
      Provider<SsrRepository> ssrRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<SeatRepository> seatRepositoryProvider,
      Provider<PromoCodesRepository> promoCodesRepositoryProvider,
      Provider<CarriersRepository> carriersRepositoryProvider,
      Provider<InstallmentsRepository> installmentsRepositoryProvider,
      Provider<ArbitraryValueRepository> arbitraryValueRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<CurrenciesRepository> currenciesRepositoryProvider,
      Provider<ConfigurationsRepository> configurationsRepositoryProvider,
      Provider<WalletRepository> walletRepositoryProvider) {
    // The 28 assignments copy the providers unchanged and unchecked. A null provider shows up only
    // as an exception when get calls it.
    this.welrarexPreferencesProvider = welrarexPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.bookingRepositoryProvider = bookingRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.contentPromotionsRepositoryProvider = contentPromotionsRepositoryProvider;
    this.contentModalsRepositoryProvider = contentModalsRepositoryProvider;
    this.contentFaqsRepositoryProvider = contentFaqsRepositoryProvider;
    this.contentDestinationsRepositoryProvider = contentDestinationsRepositoryProvider;
    this.contentBookingReservationsRepositoryProvider = contentBookingReservationsRepositoryProvider;
    this.flightRepositoryProvider = flightRepositoryProvider;
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.boardingPassRepositoryProvider = boardingPassRepositoryProvider;
    this.inValmeLioRepositoryProvider = inValmeLioRepositoryProvider;
    this.pdfRepositoryProvider = pdfRepositoryProvider;
    this.stationRepositoryProvider = stationRepositoryProvider;
    this.ssrGroupRepositoryProvider = ssrGroupRepositoryProvider;
    this.ssrRepositoryProvider = ssrRepositoryProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.seatRepositoryProvider = seatRepositoryProvider;
    this.promoCodesRepositoryProvider = promoCodesRepositoryProvider;
    this.carriersRepositoryProvider = carriersRepositoryProvider;
    this.installmentsRepositoryProvider = installmentsRepositoryProvider;
    this.arbitraryValueRepositoryProvider = arbitraryValueRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.currenciesRepositoryProvider = currenciesRepositoryProvider;
    this.configurationsRepositoryProvider = configurationsRepositoryProvider;
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  /**
   * Each call builds a new view model and asks all 28 providers again. Whether two such view
   * models share repositories depends on each binding's scope, not on this class.
   */
  @Override
  public BookingViewModel get() {
    // Arguments are evaluated left to right. For example, if the station provider, the 15th,
    // throws, the 14 providers from preferences through pdf have already been called, the 13 from
    // Ssr group through wallet are never called, and no view model is created. All 28 parameter
    // types differ, so swapping two unrelated ones here fails to compile.
    return newInstance(welrarexPreferencesProvider.get(), userRepositoryProvider.get(), bookingRepositoryProvider.get(), contentRepositoryProvider.get(), contentPromotionsRepositoryProvider.get(), contentModalsRepositoryProvider.get(), contentFaqsRepositoryProvider.get(), contentDestinationsRepositoryProvider.get(), contentBookingReservationsRepositoryProvider.get(), flightRepositoryProvider.get(), localizationRepositoryProvider.get(), boardingPassRepositoryProvider.get(), inValmeLioRepositoryProvider.get(), pdfRepositoryProvider.get(), stationRepositoryProvider.get(), ssrGroupRepositoryProvider.get(), ssrRepositoryProvider.get(), schedulersFacadeProvider.get(), countryRepositoryProvider.get(), seatRepositoryProvider.get(), promoCodesRepositoryProvider.get(), carriersRepositoryProvider.get(), installmentsRepositoryProvider.get(), arbitraryValueRepositoryProvider.get(), settingsRepositoryProvider.get(), currenciesRepositoryProvider.get(), configurationsRepositoryProvider.get(), walletRepositoryProvider.get());
  }

  /**
   * Adds nothing beyond the constructor. Each call returns a separate factory holding the given
   * providers.
   */
  public static MainViewModel_Factory create(
      Provider<WelrarexPreferences> welrarexPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BookingRepository> bookingRepositoryProvider,
      Provider<FirestoreContentRepository> contentRepositoryProvider,
      Provider<ContentPromotionsRepository> contentPromotionsRepositoryProvider,
      Provider<ContentModalsRepository> contentModalsRepositoryProvider,
      Provider<ContentFaqsRepository> contentFaqsRepositoryProvider,
      Provider<ContentDestinationsRepository> contentDestinationsRepositoryProvider,
      Provider<ContentBookingReservationsRepository> contentBookingReservationsRepositoryProvider,
      Provider<FlightRepository> flightRepositoryProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<BoardingPassRepository> boardingPassRepositoryProvider,
      Provider<InValmeLioRepository> inValmeLioRepositoryProvider,
      Provider<PdfRepository> pdfRepositoryProvider,
      Provider<StationRepository> stationRepositoryProvider,
      Provider<SsrGroupRepository> ssrGroupRepositoryProvider,
      Provider<SsrRepository> ssrRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<SeatRepository> seatRepositoryProvider,
      Provider<PromoCodesRepository> promoCodesRepositoryProvider,
      Provider<CarriersRepository> carriersRepositoryProvider,
      Provider<InstallmentsRepository> installmentsRepositoryProvider,
      Provider<ArbitraryValueRepository> arbitraryValueRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<CurrenciesRepository> currenciesRepositoryProvider,
      Provider<ConfigurationsRepository> configurationsRepositoryProvider,
      Provider<WalletRepository> walletRepositoryProvider) {
    // Passes the providers through in constructor parameter order, so a factory from create
    // matches one built directly.
    return new MainViewModel_Factory(welrarexPreferencesProvider, userRepositoryProvider, bookingRepositoryProvider, contentRepositoryProvider, contentPromotionsRepositoryProvider, contentModalsRepositoryProvider, contentFaqsRepositoryProvider, contentDestinationsRepositoryProvider, contentBookingReservationsRepositoryProvider, flightRepositoryProvider, localizationRepositoryProvider, boardingPassRepositoryProvider, inValmeLioRepositoryProvider, pdfRepositoryProvider, stationRepositoryProvider, ssrGroupRepositoryProvider, ssrRepositoryProvider, schedulersFacadeProvider, countryRepositoryProvider, seatRepositoryProvider, promoCodesRepositoryProvider, carriersRepositoryProvider, installmentsRepositoryProvider, arbitraryValueRepositoryProvider, settingsRepositoryProvider, currenciesRepositoryProvider, configurationsRepositoryProvider, walletRepositoryProvider);
  }

  /**
   * Usable without providers, for example by a caller that already holds the resolved objects. get
   * delegates here, so both routes build the view model the same way.
   */
  public static BookingViewModel newInstance(WelrarexPreferences welrarexPreferences,
      UserRepository userRepository, BookingRepository bookingRepository,
      FirestoreContentRepository contentRepository, ContentPromotionsRepository contentPromotionsRepository,
      ContentModalsRepository contentModalsRepository,
      ContentFaqsRepository contentFaqsRepository,
      ContentDestinationsRepository contentDestinationsRepository,
      ContentBookingReservationsRepository contentBookingReservationsRepository,
      FlightRepository flightRepository, LocalizationRepository localizationRepository,
      BoardingPassRepository boardingPassRepository,
      InValmeLioRepository inValmeLioRepository, PdfRepository pdfRepository,
      StationRepository stationRepository, SsrGroupRepository ssrGroupRepository,
      SsrRepository ssrRepository, SchedulersFacade schedulersFacade,
      CountryRepository countryRepository, SeatRepository seatRepository,
      PromoCodesRepository promoCodesRepository, CarriersRepository carriersRepository,
      InstallmentsRepository installmentsRepository,
      ArbitraryValueRepository arbitraryValueRepository, SettingsRepository settingsRepository,
      CurrenciesRepository currenciesRepository, ConfigurationsRepository configurationsRepository,
      WalletRepository walletRepository) {
    // Forwards all 28 arguments in unchanged order. The BookingViewModel constructor must take
    // exactly these types in this sequence.
    return new BookingViewModel(welrarexPreferences, userRepository, bookingRepository, contentRepository, contentPromotionsRepository, contentModalsRepository, contentFaqsRepository, contentDestinationsRepository, contentBookingReservationsRepository, flightRepository, localizationRepository, boardingPassRepository, inValmeLioRepository, pdfRepository, stationRepository, ssrGroupRepository, ssrRepository, schedulersFacade, countryRepository, seatRepository, promoCodesRepository, carriersRepository, installmentsRepository, arbitraryValueRepository, settingsRepository, currenciesRepository, configurationsRepository, walletRepository);
  }
}
