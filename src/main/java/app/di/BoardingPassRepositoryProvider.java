/*
 * Builds the boarding-pass repository through the repository module from the remote service, the
 * boarding-pass DAO, preferences and remote config, and returns the result after it passes through
 * c_2.d.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.BoardingPassDao;
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.BoardingPassRepository;

import oa.c_2;
import oa.d_2;

public abstract class BoardingPassRepositoryProvider implements d_2 {

    public static BoardingPassRepository getBoardingPassRepository(
            RepositoryModule module, TMAService tmaService,
            BoardingPassDao boardingPassDao,
            PreferencesHelper preferencesHelper,
            RemoteConfig remoteConfig) {
        // The DAO is the type the database component produces from a TMADatabase, so the database
        // has to exist first.
        return c_2.d(module.provideBoardingPassRepository(tmaService, boardingPassDao, preferencesHelper, remoteConfig));

    }
}
