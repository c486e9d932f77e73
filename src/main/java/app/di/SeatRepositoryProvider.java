/*
 * Static factory for a SeatRepository: the service, the seat Firestore DAO, a FirebaseFirestore
 * instance, an e_2 value, the scheduler provider and remote config go unchanged to the module's
 * provideSeatRepository.
 */
package app.di;

import app.booking.dates.SchedulerProvider;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.e_2;
import com.pritarel.tma.base.data.local.database.dao.SeatFirestoreDao;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.SeatRepository;
import inject.DiModule;
import inject.Preconditions;

public abstract class SeatRepositoryProvider implements DiModule {

  public static SeatRepository provideSeatRepository(RepositoryModule module,
      TMAService tmaService, SeatFirestoreDao seatFirestoreDao, FirebaseFirestore firestoreRef,
      e_2 storageRef, SchedulerProvider schedularProvider, RemoteConfig firebaseConfig) {
    // Whatever the module returns is passed through Preconditions.checkNotNull and then handed
    // back to the caller.
    return Preconditions.checkNotNull(module.provideSeatRepository(tmaService, seatFirestoreDao,
        firestoreRef, storageRef, schedularProvider, firebaseConfig));
  }
}
