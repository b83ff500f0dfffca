package md.idc.iptv.ui.tv.login;

import md.idc.iptv.repository.repo.user.UserRepository;

import t9.a_2;

/**
 * Builds a new LoginViewModel on every get(). The repository is taken from the provider at that
 * moment, not held.
 */
public final class LoginViewModel_Factory implements a_2 {
  private final a_2 userRepositoryProvider;

  public LoginViewModel_Factory(a_2 userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // Throws ClassCastException if the provider yields anything other than a UserRepository.
    return newInstance((UserRepository) userRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(a_2 userRepositoryProvider) {
    return new LoginViewModel_Factory(userRepositoryProvider);
  }

  public static LoginViewModel newInstance(UserRepository userRepository) {
    return new LoginViewModel(userRepository);
  }
}
