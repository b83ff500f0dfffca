/*
 * Creates SettingsViewModel instances: get() asks the stored provider for a UserRepository on
 * every call and passes it to newInstance, so no instance is cached or reused.
 */
package md.idc.iptv.ui.mobile.main.settings;

import md.idc.iptv.repository.repo.user.UserRepository;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Provider {
  private final Provider userRepositoryProvider;

  public SettingsViewModel_Factory(Provider userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The raw Provider leaves this cast unchecked until runtime, where a wrong type throws
    // ClassCastException.
    return newInstance((UserRepository) userRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider userRepositoryProvider) {
    return new SettingsViewModel_Factory(userRepositoryProvider);
  }

  public static SettingsViewModel newInstance(UserRepository userRepository) {
    return new SettingsViewModel(userRepository);
  }
}
