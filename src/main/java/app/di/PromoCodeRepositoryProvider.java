/*
 * Static factory for a PromoCodeRepository that hands the remote service, the promo code DAO, a
 * FirebaseFirestore instance, the scheduler provider and remote config to the module's
 * providePromoCodeRepository.
 */
package app.di;

import app.booking.dates.SchedulerProvider;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pritarel.tma.base.data.local.database.dao.PromoCodeDao;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.PromoCodeRepository;
import inject.DiModule;
import inject.Preconditions;

public abstract class PromoCodeRepositoryProvider implements DiModule {

  public static PromoCodeRepository providePromoCodeRepository(RepositoryModule module,
      TMAService tmaService, PromoCodeDao promoCodeDao, FirebaseFirestore firestoreRef,
      SchedulerProvider schedularProvider, RemoteConfig firebaseConfig) {
    // Arguments keep their incoming order, and the module's result is returned through
    // Preconditions.checkNotNull.
    return Preconditions.checkNotNull(module.providePromoCodeRepository(tmaService, promoCodeDao,
        firestoreRef, schedularProvider, firebaseConfig));
  }
}
