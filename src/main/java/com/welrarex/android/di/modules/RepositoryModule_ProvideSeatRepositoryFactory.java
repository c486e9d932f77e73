package com.welrarex.android.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.pritarel.tma.base.data.local.database.dao.SeatFirestoreDao;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.SeatRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for SeatRepository. It needs both FirebaseFirestore and FirebaseStorage, so both
 * Firebase bindings must be available for this to resolve.
 */
public final class RepositoryModule_ProvideSeatRepositoryFactory implements Factory<SeatRepository> {
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  private final Provider<SeatFirestoreDao> seatDaoProvider;

  private final Provider<FirebaseFirestore> firebaseFirestoreProvider;

  private final Provider<FirebaseStorage> firebaseStorageProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  public RepositoryModule_ProvideSeatRepositoryFactory(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<SeatFirestoreDao> seatDaoProvider, Provider<FirebaseFirestore> firebaseFirestoreProvider, Provider<FirebaseStorage> firebaseStorageProvider, Provider<SchedulersFacade> schedulersFacadeProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.seatDaoProvider = seatDaoProvider;
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
    this.firebaseStorageProvider = firebaseStorageProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
  }

  @Override
  public SeatRepository get() {
    // The providers are called left to right on each get(), and nothing is cached here.
    return provideSeatRepository(module, tmaServiceProvider.get(), seatDaoProvider.get(), firebaseFirestoreProvider.get(), firebaseStorageProvider.get(), schedulersFacadeProvider.get());
  }

  public static RepositoryModule_ProvideSeatRepositoryFactory create(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<SeatFirestoreDao> seatDaoProvider, Provider<FirebaseFirestore> firebaseFirestoreProvider, Provider<FirebaseStorage> firebaseStorageProvider, Provider<SchedulersFacade> schedulersFacadeProvider) {
    return new RepositoryModule_ProvideSeatRepositoryFactory(module, tmaServiceProvider, seatDaoProvider, firebaseFirestoreProvider, firebaseStorageProvider, schedulersFacadeProvider);
  }

  /**
   * Throws NullPointerException when the module returns null. The static form lets the
   * dependencies be passed in directly.
   */
  public static SeatRepository provideSeatRepository(RepositoryModule instance, TMAService tmaService, SeatFirestoreDao seatDao, FirebaseFirestore firebaseFirestore, FirebaseStorage firebaseStorage, SchedulersFacade schedulersFacade) {
    return Preconditions.checkNotNullFromProvides(instance.provideSeatRepository(tmaService, seatDao, firebaseFirestore, firebaseStorage, schedulersFacade));
  }
}
