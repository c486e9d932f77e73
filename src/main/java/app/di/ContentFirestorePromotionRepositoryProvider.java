/*
 * Builds the promotion repository from the remote service, localization, the promotion DAO, a
 * scheduler and remote config through the repository module. The result passes through c_2.d.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.ContentFirestorePromotionDao;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.repository.PromotionRepository;

import app.booking.dates.SchedulerProvider;
import oa.c_2;
import oa.d_2;

public abstract class ContentFirestorePromotionRepositoryProvider implements d_2 {

    public static PromotionRepository getContentFirestorePromotionRepository(
            RepositoryModule module, TMAService service,
            LocalizationRepository localizationRepository,
            ContentFirestorePromotionDao dao,
            SchedulerProvider schedulerProvider,
            RemoteConfig remoteConfig) {
        // Localization precedes the DAO in this call, matching the other content providers rather
        // than the carrier and country ones.
        return c_2.d(module.provideContentFirestorePromotionRepository(service, localizationRepository, dao, schedulerProvider, remoteConfig));
    }
}
