/*
 * Builds the carrier repository through the repository module from the remote service, the carrier
 * DAO, Firestore, localization, a scheduler and remote config, and returns the result after it
 * passes through c_2.d.
 */
package app.di;

import com.google.firebase.firestore.FirebaseFirestore;
import com.pritarel.tma.base.data.local.database.dao.CarrierDao;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.CarrierRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;

import app.booking.dates.SchedulerProvider;
import oa.c_2;
import oa.d_2;

public abstract class CarrierRepositoryProvider implements d_2 {

    public static CarrierRepository getCarrierRepository(RepositoryModule module,
            TMAService service, CarrierDao carrierDao,
            FirebaseFirestore firebaseFirestore,
            LocalizationRepository localizationRepository,
            SchedulerProvider schedulerProvider,
            RemoteConfig remoteConfig) {
        // The localization repository is passed in rather than built here, so it has to be created
        // before the carrier repository.
        return c_2.d(module.provideCarrierRepository(service, carrierDao, firebaseFirestore, localizationRepository, schedulerProvider, remoteConfig));

    }
}
