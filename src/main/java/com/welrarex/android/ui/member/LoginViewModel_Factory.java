/*
 * Builds LoginViewModel instances for Dagger from four stored providers, resolving them only when
 * get runs and passing the results to newInstance, which calls the LoginViewModel constructor. Two
 * of the providers share the WelrarexPreferences type. The constructor, create and newInstance
 * therefore all rely on parameter position to keep sharedPreferences first and welrarexPreferences
 * last.
 */
package com.welrarex.android.ui.member;

import com.pritarel.tma.base.repository.UserRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;
import com.welrarex.android.data.local.preferences.WelrarexPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only the four final providers, so repeated get calls share no state inside the factory
 * itself.
 */
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  /**
   * First of the two WelrarexPreferences providers; its value becomes the first LoginViewModel
   * constructor argument.
   */
  private final Provider<WelrarexPreferences> sharedPreferencesProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  /**
   * Same WelrarexPreferences type as sharedPreferencesProvider; the two are told apart only by
   * position, so argument order matters.
   */
  private final Provider<WelrarexPreferences> welrarexPreferencesProvider;

  /**
   * Only stores the providers; none of them is called until get runs.
   */
  public LoginViewModel_Factory(Provider<WelrarexPreferences> sharedPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider,
      Provider<WelrarexPreferences> welrarexPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
    this.welrarexPreferencesProvider = welrarexPreferencesProvider;
  }

  @Override
  public LoginViewModel get() {
    // Each call yields a new LoginViewModel; WelrarexPreferences is requested twice, once per
    // provider.
    return newInstance(sharedPreferencesProvider.get(), userRepositoryProvider.get(), schedulersFacadeProvider.get(), welrarexPreferencesProvider.get());
  }

  /**
   * Same parameter order as the constructor, with the two WelrarexPreferences providers in the
   * first and fourth positions.
   */
  public static LoginViewModel_Factory create(
      Provider<WelrarexPreferences> sharedPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider,
      Provider<WelrarexPreferences> welrarexPreferencesProvider) {
    return new LoginViewModel_Factory(sharedPreferencesProvider, userRepositoryProvider, schedulersFacadeProvider, welrarexPreferencesProvider);
  }

  /**
   * Takes two WelrarexPreferences arguments of the same type; swapping them compiles without error.
   */
  public static LoginViewModel newInstance(WelrarexPreferences sharedPreferences,
      UserRepository userRepository, SchedulersFacade schedulersFacade,
      WelrarexPreferences welrarexPreferences) {
    return new LoginViewModel(sharedPreferences, userRepository, schedulersFacade, welrarexPreferences);
  }
}
