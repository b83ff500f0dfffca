package md.idc.iptv.ui.mobile.login;

import md.idc.iptv.repository.repo.user.UserRepository;

import t9.a_2;

public final class LoginViewModel_Factory implements a_2<LoginViewModel> {
  private final a_2<UserRepository> userRepositoryProvider;

  public LoginViewModel_Factory(a_2<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // Reads UserRepository again on every call and returns a new LoginViewModel.
    return newInstance(userRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(a_2<UserRepository> userRepositoryProvider) {
    return new LoginViewModel_Factory(userRepositoryProvider);
  }

  /**
   * Constructs directly for callers that already hold a UserRepository.
   */
  public static LoginViewModel newInstance(UserRepository userRepository) {
    return new LoginViewModel(userRepository);
  }
}
