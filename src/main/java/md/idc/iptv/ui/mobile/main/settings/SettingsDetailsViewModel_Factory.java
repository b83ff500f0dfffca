/*
 * Builds SettingsDetailsViewModel instances on demand: get() pulls a UserRepository from the
 * stored provider on every call and hands it to newInstance, so each call yields a new view model.
 */
package md.idc.iptv.ui.mobile.main.settings;

import md.idc.iptv.repository.repo.user.UserRepository;

import javax.inject.Provider;

public final class SettingsDetailsViewModel_Factory implements Provider {
  private final Provider userRepositoryProvider;

  public SettingsDetailsViewModel_Factory(Provider userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SettingsDetailsViewModel get() {
    // With a raw Provider this cast is checked only at runtime; a provider yielding another type
    // throws ClassCastException here.
    return newInstance((UserRepository) userRepositoryProvider.get());
  }

  public static SettingsDetailsViewModel_Factory create(
      Provider userRepositoryProvider) {
    return new SettingsDetailsViewModel_Factory(userRepositoryProvider);
  }

  public static SettingsDetailsViewModel newInstance(UserRepository userRepository) {
    return new SettingsDetailsViewModel(userRepository);
  }
}
