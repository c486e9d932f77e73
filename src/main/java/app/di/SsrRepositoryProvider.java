/*
 * Static factory for an SsrRepository built by the module's provideSsrRepository from the service,
 * the SSR DAO, a FirebaseFirestore instance, a LocalizationRepository, the scheduler provider and
 * remote config.
 */
package app.di;

import app.booking.dates.SchedulerProvider;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pritarel.tma.base.data.local.database.dao.SSRDao;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.repository.SsrRepository;
import inject.DiModule;
import inject.Preconditions;

public abstract class SsrRepositoryProvider implements DiModule {

  public static SsrRepository provideSsrRepository(RepositoryModule module,
      TMAService tmaService, SSRDao ssrDao, FirebaseFirestore firestoreRef,
      LocalizationRepository localization, SchedulerProvider schedularProvider,
      RemoteConfig firebaseConfig) {
    // Arguments are forwarded in the order received and the module's result is returned through
    // Preconditions.checkNotNull.
    return Preconditions.checkNotNull(module.provideSsrRepository(tmaService, ssrDao, firestoreRef,
        localization, schedularProvider, firebaseConfig));
  }
}
