package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.ProfileDao;
import com.pritarel.tma.base.data.local.database.dao.UserDao;
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for UserRepository. It takes three String dependencies next to the service, the
 * DAOs and the preferences.
 */
public final class RepositoryModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<ProfileDao> profileDaoProvider;

  /**
   * clientId, grantType and authGrantType all have the type Provider<String>, so only their
   * position ties each one to its parameter. Reordering them still compiles and silently passes
   * the wrong value.
   */
  private final Provider<String> clientIdProvider;

  private final Provider<String> grantTypeProvider;

  private final Provider<String> authGrantTypeProvider;

  private final Provider<PreferencesHelper> sharedPreferencesProvider;

  public RepositoryModule_ProvideUserRepositoryFactory(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<UserDao> userDaoProvider, Provider<ProfileDao> profileDaoProvider, Provider<String> clientIdProvider, Provider<String> grantTypeProvider, Provider<String> authGrantTypeProvider, Provider<PreferencesHelper> sharedPreferencesProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.userDaoProvider = userDaoProvider;
    this.profileDaoProvider = profileDaoProvider;
    this.clientIdProvider = clientIdProvider;
    this.grantTypeProvider = grantTypeProvider;
    this.authGrantTypeProvider = authGrantTypeProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UserRepository get() {
    // The three String providers must stay in the order clientId, grantType, authGrantType to
    // match the module method's parameters.
    return provideUserRepository(module, tmaServiceProvider.get(), userDaoProvider.get(), profileDaoProvider.get(), clientIdProvider.get(), grantTypeProvider.get(), authGrantTypeProvider.get(), sharedPreferencesProvider.get());
  }

  public static RepositoryModule_ProvideUserRepositoryFactory create(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<UserDao> userDaoProvider, Provider<ProfileDao> profileDaoProvider, Provider<String> clientIdProvider, Provider<String> grantTypeProvider, Provider<String> authGrantTypeProvider, Provider<PreferencesHelper> sharedPreferencesProvider) {
    return new RepositoryModule_ProvideUserRepositoryFactory(module, tmaServiceProvider, userDaoProvider, profileDaoProvider, clientIdProvider, grantTypeProvider, authGrantTypeProvider, sharedPreferencesProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null. Its String parameters are
   * passed through without any check here.
   */
  public static UserRepository provideUserRepository(RepositoryModule instance, TMAService tmaService, UserDao userDao, ProfileDao profileDao, String clientId, String grantType, String authGrantType, PreferencesHelper sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserRepository(tmaService, userDao, profileDao, clientId, grantType, authGrantType, sharedPreferences));
  }
}
