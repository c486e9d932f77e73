/*
 * Builds the FAQ content repository from the remote service, localization, the FAQ DAO, a
 * scheduler and remote config through the repository module, and returns the result after c_2.d.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreFaqDao;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.FaqContentRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;

import app.booking.dates.SchedulerProvider;
import oa.c_2;
import oa.d_2;

public abstract class ContentFirestoreFaqRepositoryProvider implements d_2 {

    public static FaqContentRepository getContentFirestoreFaqRepository(
            RepositoryModule module, TMAService service,
            LocalizationRepository localizationRepository,
            ContentFirestoreFaqDao dao,
            SchedulerProvider schedulerProvider,
            RemoteConfig remoteConfig) {
        // Arguments reach the module in their declared order, with localization placed before the
        // DAO.
        return c_2.d(module.provideContentFirestoreFaqRepository(service, localizationRepository, dao, schedulerProvider, remoteConfig));

    }
}
