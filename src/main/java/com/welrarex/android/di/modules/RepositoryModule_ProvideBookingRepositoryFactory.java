/*
 * Supplies the BookingRepository from the TMAService, five DAOs and a PreferencesHelper. The DAOs
 * cover bookings, booking cards, profiles, boarding passes and Timatic validations. Each input
 * arrives through its own provider, kept from construction, and get() resolves all seven before
 * calling RepositoryModule.provideBookingRepository through the static helper. The helper rejects
 * a null result, so a repository returned by this factory is never null.
 */
package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.BoardingPassDao;
import com.pritarel.tma.base.data.local.database.dao.BookingCardDao;
import com.pritarel.tma.base.data.local.database.dao.BookingDao;
import com.pritarel.tma.base.data.local.database.dao.ProfileDao;
import com.pritarel.tma.base.data.local.database.dao.TimaticValidationDao;
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.BookingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The fields are final and set once, so one factory can serve many get() calls, and it holds no
 * repository instance itself.
 */
public final class RepositoryModule_ProvideBookingRepositoryFactory implements Factory<BookingRepository> {
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  private final Provider<BookingDao> bookingDaoProvider;

  private final Provider<BookingCardDao> bookingCardDaoProvider;

  private final Provider<ProfileDao> profileDaoProvider;

  private final Provider<BoardingPassDao> boardingPassDaoProvider;

  private final Provider<TimaticValidationDao> timaticValidationDaoProvider;

  private final Provider<PreferencesHelper> sharedPreferencesProvider;

  public RepositoryModule_ProvideBookingRepositoryFactory(RepositoryModule module,
      Provider<TMAService> tmaServiceProvider, Provider<BookingDao> bookingDaoProvider,
      Provider<BookingCardDao> bookingCardDaoProvider, Provider<ProfileDao> profileDaoProvider,
      Provider<BoardingPassDao> boardingPassDaoProvider,
      Provider<TimaticValidationDao> timaticValidationDaoProvider,
      Provider<PreferencesHelper> sharedPreferencesProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.bookingDaoProvider = bookingDaoProvider;
    this.bookingCardDaoProvider = bookingCardDaoProvider;
    this.profileDaoProvider = profileDaoProvider;
    this.boardingPassDaoProvider = boardingPassDaoProvider;
    this.timaticValidationDaoProvider = timaticValidationDaoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BookingRepository get() {
    // Arguments are evaluated left to right, so the providers are asked in this order: service,
    // booking, booking card, profile, boarding pass, Timatic validation, preferences. A failure in
    // one stops the rest, and the module is never called.
    return provideBookingRepository(module, tmaServiceProvider.get(), bookingDaoProvider.get(), bookingCardDaoProvider.get(), profileDaoProvider.get(), boardingPassDaoProvider.get(), timaticValidationDaoProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * Used in place of new, and it keeps the seven providers without calling any of them.
   */
  public static RepositoryModule_ProvideBookingRepositoryFactory create(RepositoryModule module,
      Provider<TMAService> tmaServiceProvider, Provider<BookingDao> bookingDaoProvider,
      Provider<BookingCardDao> bookingCardDaoProvider, Provider<ProfileDao> profileDaoProvider,
      Provider<BoardingPassDao> boardingPassDaoProvider,
      Provider<TimaticValidationDao> timaticValidationDaoProvider,
      Provider<PreferencesHelper> sharedPreferencesProvider) {
    return new RepositoryModule_ProvideBookingRepositoryFactory(module, tmaServiceProvider, bookingDaoProvider, bookingCardDaoProvider, profileDaoProvider, boardingPassDaoProvider, timaticValidationDaoProvider, sharedPreferencesProvider);
  }

  public static BookingRepository provideBookingRepository(RepositoryModule instance,
      TMAService tmaService, BookingDao bookingDao, BookingCardDao bookingCardDao,
      ProfileDao profileDao, BoardingPassDao boardingPassDao,
      TimaticValidationDao timaticValidationDao, PreferencesHelper sharedPreferences) {
    // Passes the seven resolved values in the module's parameter order and throws
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideBookingRepository(tmaService, bookingDao, bookingCardDao, profileDao, boardingPassDao, timaticValidationDao, sharedPreferences));
  }
}
