package com.welrarex.android.di.modules;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.pritarel.tma.base.data.local.database.dao.BookingClassDao;
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreDao;
import com.pritarel.tma.base.data.local.database.dao.FareInfoDao;
import com.pritarel.tma.base.data.local.database.dao.FeeDao;
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.FirestoreContentRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for FirestoreContentRepository, which has eleven dependencies besides the module.
 * Nothing is cached, so each get() builds a new repository through the module.
 */
public final class RepositoryModule_ProvideContentRepositoryFactory implements Factory<FirestoreContentRepository> {
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  private final Provider<FirebaseFirestore> firebaseFirestoreProvider;

  /**
   * Typed FirebaseStorage despite the firestore prefix in its name. It fills the firestoreStorage
   * parameter of the module method.
   */
  private final Provider<FirebaseStorage> firestoreStorageProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<LocalizationRepository> localizationRepositoryProvider;

  private final Provider<BookingClassDao> bookingClassDaoProvider;

  private final Provider<FeeDao> feeDaoProvider;

  private final Provider<FareInfoDao> fareInfoDaoProvider;

  private final Provider<ContentFirestoreDao> contentFirestoreDaoProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  private final Provider<PreferencesHelper> sharedPreferencesProvider;

  public RepositoryModule_ProvideContentRepositoryFactory(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<FirebaseFirestore> firebaseFirestoreProvider, Provider<FirebaseStorage> firestoreStorageProvider, Provider<FirebaseAuth> firebaseAuthProvider, Provider<LocalizationRepository> localizationRepositoryProvider, Provider<BookingClassDao> bookingClassDaoProvider, Provider<FeeDao> feeDaoProvider, Provider<FareInfoDao> fareInfoDaoProvider, Provider<ContentFirestoreDao> contentFirestoreDaoProvider, Provider<SchedulersFacade> schedulersFacadeProvider, Provider<PreferencesHelper> sharedPreferencesProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
    this.firestoreStorageProvider = firestoreStorageProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.bookingClassDaoProvider = bookingClassDaoProvider;
    this.feeDaoProvider = feeDaoProvider;
    this.fareInfoDaoProvider = fareInfoDaoProvider;
    this.contentFirestoreDaoProvider = contentFirestoreDaoProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public FirestoreContentRepository get() {
    // The eleven providers are called left to right on every get(). Any provider that throws stops
    // construction before the module method runs.
    return provideContentRepository(module, tmaServiceProvider.get(), firebaseFirestoreProvider.get(), firestoreStorageProvider.get(), firebaseAuthProvider.get(), localizationRepositoryProvider.get(), bookingClassDaoProvider.get(), feeDaoProvider.get(), fareInfoDaoProvider.get(), contentFirestoreDaoProvider.get(), schedulersFacadeProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * No two of the eleven dependencies share a type. Putting arguments in the wrong order here, in
   * the constructor or in provideContentRepository therefore fails to compile instead of wiring
   * the wrong object.
   */
  public static RepositoryModule_ProvideContentRepositoryFactory create(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<FirebaseFirestore> firebaseFirestoreProvider, Provider<FirebaseStorage> firestoreStorageProvider, Provider<FirebaseAuth> firebaseAuthProvider, Provider<LocalizationRepository> localizationRepositoryProvider, Provider<BookingClassDao> bookingClassDaoProvider, Provider<FeeDao> feeDaoProvider, Provider<FareInfoDao> fareInfoDaoProvider, Provider<ContentFirestoreDao> contentFirestoreDaoProvider, Provider<SchedulersFacade> schedulersFacadeProvider, Provider<PreferencesHelper> sharedPreferencesProvider) {
    return new RepositoryModule_ProvideContentRepositoryFactory(module, tmaServiceProvider, firebaseFirestoreProvider, firestoreStorageProvider, firebaseAuthProvider, localizationRepositoryProvider, bookingClassDaoProvider, feeDaoProvider, fareInfoDaoProvider, contentFirestoreDaoProvider, schedulersFacadeProvider, sharedPreferencesProvider);
  }

  /**
   * Static entry point that skips the providers. A null return from the module method throws
   * NullPointerException.
   */
  public static FirestoreContentRepository provideContentRepository(RepositoryModule instance, TMAService tmaService, FirebaseFirestore firebaseFirestore, FirebaseStorage firestoreStorage, FirebaseAuth firebaseAuth, LocalizationRepository localizationRepository, BookingClassDao bookingClassDao, FeeDao feeDao, FareInfoDao fareInfoDao, ContentFirestoreDao contentFirestoreDao, SchedulersFacade schedulersFacade, PreferencesHelper sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideContentRepository(tmaService, firebaseFirestore, firestoreStorage, firebaseAuth, localizationRepository, bookingClassDao, feeDao, fareInfoDao, contentFirestoreDao, schedulersFacade, sharedPreferences));
  }
}
