/*
 * Static factory for a UserProfileRepository that forwards seven dependencies to the module's
 * provideAuthRepository: the remote service, both auth managers, the user and profile DAOs, remote
 * config and preferences.
 */
package app.di;

import com.pritarel.tma.base.data.local.database.dao.ProfileDao;
import com.pritarel.tma.base.data.local.database.dao.UserDao;
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper;
import com.pritarel.tma.base.data.remote.AuthManager;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.data.remote.accesstoken.AuthManagerV3;
import com.pritarel.tma.base.repository.UserProfileRepository;
import inject.DiModule;
import inject.Preconditions;

public abstract class AuthRepositoryV3Provider implements DiModule {

  public static UserProfileRepository provideAuthRepositoryV3(RepositoryModule module,
      TMAService tmaService, AuthManager authManager, AuthManagerV3 authManagerV3, UserDao userDao,
      ProfileDao profileDao, RemoteConfig firebaseConfig, PreferencesHelper prefs) {
    // Every argument is passed on unchanged and in the order received, and the module's result
    // goes through Preconditions.checkNotNull before it is returned.
    return Preconditions.checkNotNull(
        module.provideAuthRepository(tmaService, authManager, authManagerV3, userDao, profileDao,
            firebaseConfig, prefs));
  }
}
