package md.idc.iptv.ui.tv.settings;

import md.idc.iptv.repository.repo.user.UserRepository;

import t9.a_2;

/**
 * Builds a new SettingsViewModel on every get(). The repository is taken from the provider at that
 * moment, not held.
 */
public final class SettingsViewModel_Factory implements a_2 {
  private final a_2 userRepositoryProvider;

  public SettingsViewModel_Factory(a_2 userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Throws ClassCastException if the provider yields anything other than a UserRepository.
    return newInstance((UserRepository) userRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(a_2 userRepositoryProvider) {
    return new SettingsViewModel_Factory(userRepositoryProvider);
  }

  public static SettingsViewModel newInstance(UserRepository userRepository) {
    return new SettingsViewModel(userRepository);
  }
}
