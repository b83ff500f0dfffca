/*
 * Builds LoginViewModel instances: get() asks the stored provider for a UserRepository and passes
 * it to newInstance, so each get() call yields a new view model.
 */
package md.idc.iptv.ui.tv.login;

import md.idc.iptv.repository.repo.user.UserRepository;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Provider {
  private final Provider userRepositoryProvider;

  public LoginViewModel_Factory(Provider userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // The cast throws ClassCastException if the provider yields anything other than a
    // UserRepository.
    return newInstance((UserRepository) userRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(Provider userRepositoryProvider) {
    return new LoginViewModel_Factory(userRepositoryProvider);
  }

  public static LoginViewModel newInstance(UserRepository userRepository) {
    return new LoginViewModel(userRepository);
  }
}
