/*
 * Builds the content repository for modal content from the remote service, localization, its
 * Firestore content DAO, a scheduler and remote config through the repository module. The result
 * passes through c_2.d.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreContentModalDao;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.ContentRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;

import app.booking.dates.SchedulerProvider;
import oa.c_2;
import oa.d_2;

public abstract class ContentFirestoreContentModalRepositoryProvider implements d_2 {

    public static ContentRepository getContentFirestoreContentModalRepository(
            RepositoryModule module, TMAService service,
            LocalizationRepository localizationRepository,
            ContentFirestoreContentModalDao dao,
            SchedulerProvider schedulerProvider,
            RemoteConfig remoteConfig) {
        // As in the other content providers, localization comes before the DAO in the module call.
        return c_2.d(module.provideContentFirestoreContentModalRepository(service, localizationRepository, dao, schedulerProvider, remoteConfig));

    }
}
