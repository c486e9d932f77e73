/*
 * Builds SignUpViewModel instances for Dagger from a user repository provider and a schedulers
 * provider. create() only stores the providers. get() resolves both, user repository first, and
 * passes them to newInstance, which calls the constructor directly.
 */
package com.welrarex.android.ui.signup;

import com.pritarel.tma.base.repository.UserRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SignUpViewModel_Factory implements Factory<SignUpViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  public SignUpViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
  }

  @Override
  public SignUpViewModel get() {
    // Each call resolves both providers again and builds a new ViewModel; whether the dependencies
    // are shared depends on their bindings.
    return newInstance(userRepositoryProvider.get(), schedulersFacadeProvider.get());
  }

  public static SignUpViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider) {
    return new SignUpViewModel_Factory(userRepositoryProvider, schedulersFacadeProvider);
  }

  public static SignUpViewModel newInstance(UserRepository userRepository,
      SchedulersFacade schedulersFacade) {
    return new SignUpViewModel(userRepository, schedulersFacade);
  }
}
