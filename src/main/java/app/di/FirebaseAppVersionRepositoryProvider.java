/*
 * Builds the app-version repository through the repository module from the remote service, the
 * app-version DAO, a scheduler and remote config. The result passes through c_2.d.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.FirebaseAppversionDao;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.AppVersionRepository;

import app.booking.dates.SchedulerProvider;
import oa.c_2;
import oa.d_2;

public abstract class FirebaseAppVersionRepositoryProvider implements d_2 {

    public static AppVersionRepository getFirebaseAppVersionRepository(
            RepositoryModule repositoryModule, TMAService tmaService,
            FirebaseAppversionDao appversionDao,
            SchedulerProvider schedulerProvider,
            RemoteConfig remoteConfig) {
        // No LocalizationRepository or Firestore instance is needed, so this repository can be
        // built before localization exists.
        return c_2.d(repositoryModule.provideFirebaseAppVersionRepository(tmaService, appversionDao, schedulerProvider, remoteConfig));

    }
}
