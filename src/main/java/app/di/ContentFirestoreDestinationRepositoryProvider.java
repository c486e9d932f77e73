/*
 * Builds the destination content repository from the remote service, localization, the destination
 * DAO, a scheduler and remote config through the repository module. The result passes through
 * c_2.d.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreDestinationDao;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.ContentDestinationRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;

import app.booking.dates.SchedulerProvider;
import oa.c_2;
import oa.d_2;

public abstract class ContentFirestoreDestinationRepositoryProvider implements d_2 {

    public static ContentDestinationRepository getContentFirestoreDestinationRepository(
            RepositoryModule module, TMAService service,
            LocalizationRepository localizationRepository,
            ContentFirestoreDestinationDao dao,
            SchedulerProvider schedulerProvider,
            RemoteConfig remoteConfig) {
        // Localization precedes the DAO here, so the localization repository must already exist
        // when this runs.
        return c_2.d(module.provideContentFirestoreDestinationRepository(service, localizationRepository, dao, schedulerProvider, remoteConfig));

    }
}
