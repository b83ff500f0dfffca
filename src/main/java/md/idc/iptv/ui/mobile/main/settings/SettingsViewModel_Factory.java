package md.idc.iptv.ui.mobile.main.settings;

import md.idc.iptv.repository.repo.user.UserRepository;

import t9.a_2;

/**
 * Every get() builds a fresh SettingsViewModel; nothing is cached.
 */
public final class SettingsViewModel_Factory implements a_2 {
  private final a_2 userRepositoryProvider;

  public SettingsViewModel_Factory(a_2 userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Throws ClassCastException if the provider yields something other than a UserRepository.
    return newInstance((UserRepository) userRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(a_2 userRepositoryProvider) {
    return new SettingsViewModel_Factory(userRepositoryProvider);
  }

  public static SettingsViewModel newInstance(UserRepository userRepository) {
    return new SettingsViewModel(userRepository);
  }
}
