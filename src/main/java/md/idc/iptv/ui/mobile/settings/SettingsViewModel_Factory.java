package md.idc.iptv.ui.mobile.settings;

import md.idc.iptv.repository.repo.user.UserRepository;

import javax.inject.Provider;

/**
 * A creation functional interface exposed for factory binding.
 */
public final class SettingsViewModel_Factory implements Provider<SettingsViewModel> 
{

    /**
     * Kept as a provider so the repository is fetched when each view model is built, not when the
     * factory is built.
     */
    private final Provider<UserRepository> userRepositoryProvider;

    public SettingsViewModel_Factory(Provider<UserRepository> userRepositoryProvider) 
    {
        this.userRepositoryProvider = userRepositoryProvider;
    }

    /**
     * A creation method exposed for factory binding.
     */
    public static SettingsViewModel_Factory create(
            Provider<UserRepository> userRepositoryProvider) 
    {
        return new SettingsViewModel_Factory(userRepositoryProvider);
    }

    /**
     * A creation method exposed for factory binding.
     */
    public static SettingsViewModel newInstance(UserRepository userRepository) 
    {
        return new SettingsViewModel(userRepository);
    }

    @Override
    public SettingsViewModel get() 
    {
        // Every call builds a new SettingsViewModel; nothing is cached here.
        return newInstance(userRepositoryProvider.get());
    }

}
