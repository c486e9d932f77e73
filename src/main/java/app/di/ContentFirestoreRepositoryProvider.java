/*
 * Builds the Firestore content repository through the repository module. It draws on the remote
 * service, three Firebase services (Firestore, Storage and Auth), localization, four DAOs, a
 * scheduler, preferences and remote config, and returns the result after it passes through c_2.d.
 */
package app.di;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.pritarel.tma.base.data.local.database.dao.BookingClassDao;
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreDao;
import com.pritarel.tma.base.data.local.database.dao.FareInfoDao;
import com.pritarel.tma.base.data.local.database.dao.FeeDao;
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.FirestoreContentRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;

import app.booking.dates.SchedulerProvider;
import oa.c_2;
import oa.d_2;

public abstract class ContentFirestoreRepositoryProvider implements d_2 {

    public static FirestoreContentRepository getContentFirestoreRepository(
            RepositoryModule module, TMAService service,
            FirebaseFirestore firebaseFirestore,
            FirebaseStorage firebaseStorage, FirebaseAuth firebaseAuth,
            LocalizationRepository localizationRepository,
            BookingClassDao bookingClassDao, FeeDao feeDao,
            FareInfoDao fareInfoDao, ContentFirestoreDao firestoreDao,
            SchedulerProvider schedulerProvider,
            PreferencesHelper preferencesHelper,
            RemoteConfig remoteConfig) {
        // The module method called is provideFareRepository, yet its result is returned as a
        // FirestoreContentRepository. All twelve dependencies are forwarded in their declared
        // order, and the localization repository and the database behind the DAOs must exist
        // before this call.
        return c_2.d(module.provideFareRepository(service, firebaseFirestore, firebaseStorage, firebaseAuth, localizationRepository, bookingClassDao, feeDao, fareInfoDao, firestoreDao, schedulerProvider, preferencesHelper, remoteConfig));

    }
}
