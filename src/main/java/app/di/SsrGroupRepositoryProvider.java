/*
 * Static factory for an SsrGroupRepository that forwards the service, the SSR group DAO, a
 * FirebaseFirestore instance, a LocalizationRepository, the scheduler provider and remote config
 * to the module's provideSsrGroupRepository.
 */
package app.di;

import app.booking.dates.SchedulerProvider;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pritarel.tma.base.data.local.database.dao.SSRGroupDao;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.repository.SsrGroupRepository;
import inject.DiModule;
import inject.Preconditions;

public abstract class SsrGroupRepositoryProvider implements DiModule {

  public static SsrGroupRepository provideSsrGroupRepository(RepositoryModule module,
      TMAService tmaService, SSRGroupDao ssrGroup, FirebaseFirestore firestoreRef,
      LocalizationRepository localization, SchedulerProvider scheduleProvider,
      RemoteConfig firebaseConfig) {
    // The LocalizationRepository arrives as an already-built dependency, so it has to be
    // obtainable before this repository; the result passes through Preconditions.checkNotNull.
    return Preconditions.checkNotNull(module.provideSsrGroupRepository(tmaService, ssrGroup,
        firestoreRef, localization, scheduleProvider, firebaseConfig));
  }
}
