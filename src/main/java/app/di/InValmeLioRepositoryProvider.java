/*
 * Builds the InValmeLioRepository through the repository module from the remote service, its DAO,
 * localization, a scheduler and remote config, and returns the result after c_2.d.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.InValmeLioDao;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.InValmeLioRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;

import app.booking.dates.SchedulerProvider;
import oa.c_2;
import oa.d_2;

public abstract class InValmeLioRepositoryProvider implements d_2 {

    public static InValmeLioRepository getInValmeLioRepository(
            RepositoryModule module, TMAService service,
            InValmeLioDao inValmeLioDao,
            LocalizationRepository localizationRepository,
            SchedulerProvider schedulerProvider,
            RemoteConfig remoteConfig) {
        // Here the DAO comes before localization in the module call, and the localization
        // repository must exist beforehand.
        return c_2.d(module.provideInValmeLioRepository(service, inValmeLioDao, localizationRepository, schedulerProvider, remoteConfig));

    }
}
