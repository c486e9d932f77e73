/*
 * Builds the SearchFlightRepository through the repository module from the remote service, the
 * search-flight-form DAO, preferences and remote config. The result passes through c_2.d.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.SearchFlightFormDao;
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.SearchFlightRepository;

import oa.c_2;
import oa.d_2;

public abstract class SearchFlightFormRepositoryProvider implements d_2 {

    public static SearchFlightRepository getSearchFlightFormRepository(
            RepositoryModule module, TMAService service,
            SearchFlightFormDao searchFlightFormDao,
            PreferencesHelper preferencesHelper,
            RemoteConfig remoteConfig) {
        // Neither a scheduler nor localization is needed here, so only the database and remote
        // config have to exist first.
        return c_2.d(module.provideSearchFlightFormRepository(service, searchFlightFormDao, preferencesHelper, remoteConfig));

    }
}
