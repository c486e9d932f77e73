/*
 * Static factory for a PreferencesRepository: it hands the remote service, the preferences helper
 * and the remote config to the module's provideSharedPreferencesRepository.
 */
package app.di;

import com.pritarel.tma.base.data.local.preferences.PreferencesHelper;
import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.PreferencesRepository;
import inject.DiModule;
import inject.Preconditions;

public abstract class AuthRepositoryProvider implements DiModule {

  public static PreferencesRepository provideConfigRepository(RepositoryModule module,
      TMAService tmaService, PreferencesHelper prefs, RemoteConfig firebaseConfig) {
    // The module's result goes through Preconditions.checkNotNull, and that call's return value is
    // what callers get.
    return Preconditions.checkNotNull(
        module.provideSharedPreferencesRepository(tmaService, prefs, firebaseConfig));
  }
}
