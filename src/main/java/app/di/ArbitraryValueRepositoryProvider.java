/*
 * Builds the arbitrary-value repository through the repository module from the remote service, its
 * DAO, Firestore, localization, a scheduler and remote config, and returns the module's result
 * after it passes through c_2.d.
 */
package app.di;

import com.google.firebase.firestore.FirebaseFirestore;
import com.pritarel.tma.base.data.local.database.dao.ArbitraryValueDao;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.ArbitraryValueRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;

import app.booking.dates.SchedulerProvider;
import oa.c_2;
import oa.d_2;

public abstract class ArbitraryValueRepositoryProvider implements d_2 {

    public static ArbitraryValueRepository getArbitraryValueRepository(
            RepositoryModule module, TMAService service,
            ArbitraryValueDao arbitraryValueDao,
            FirebaseFirestore firebaseFirestore,
            LocalizationRepository localizationRepository,
            SchedulerProvider schedulerProvider,
            RemoteConfig remoteConfig) {
        // The localization repository is an input here rather than something built inside, so it
        // must exist before this repository can be created.
        return c_2.d(module.provideArbitraryValueRepository(service, arbitraryValueDao, firebaseFirestore, localizationRepository, schedulerProvider, remoteConfig));
    }
}
