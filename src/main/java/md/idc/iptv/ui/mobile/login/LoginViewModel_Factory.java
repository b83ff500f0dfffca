/*
 * Provider for LoginViewModel. get() pulls one UserRepository from the stored provider and passes
 * it to newInstance, which calls the constructor. The static create method is an alternative to
 * the public constructor.
 */
package md.idc.iptv.ui.mobile.login;

import md.idc.iptv.repository.repo.user.UserRepository;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Provider<LoginViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public LoginViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // Nothing is cached, so each call builds a new view model.
    return newInstance(userRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<UserRepository> userRepositoryProvider) {
    return new LoginViewModel_Factory(userRepositoryProvider);
  }

  public static LoginViewModel newInstance(UserRepository userRepository) {
    return new LoginViewModel(userRepository);
  }
}
