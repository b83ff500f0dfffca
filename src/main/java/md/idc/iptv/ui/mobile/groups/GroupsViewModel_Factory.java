package md.idc.iptv.ui.mobile.groups;

import md.idc.iptv.repository.repo.channels.ChannelsRepository;

import javax.inject.Provider;

/**
 * A creation functional interface exposed for factory binding.
 */
public final class GroupsViewModel_Factory implements Provider<GroupsViewModel> 
{

    /**
     * Kept as a provider so the repository is fetched when each view model is built, not when the
     * factory is built.
     */
    private final Provider<ChannelsRepository> channelsRepositoryProvider;

    public GroupsViewModel_Factory(Provider<ChannelsRepository> channelsRepositoryProvider) 
    {
        this.channelsRepositoryProvider = channelsRepositoryProvider;
    }

    /**
     * A creation method exposed for factory binding.
     */
    public static GroupsViewModel_Factory create(
            Provider<ChannelsRepository> channelsRepositoryProvider) 
    {
        return new GroupsViewModel_Factory(channelsRepositoryProvider);
    }

    /**
     * A creation method exposed for factory binding.
     */
    public static GroupsViewModel newInstance(ChannelsRepository channelsRepository) 
    {
        return new GroupsViewModel(channelsRepository);
    }

    @Override
    public GroupsViewModel get() 
    {
        // Every call builds a new GroupsViewModel; nothing is cached here.
        return newInstance(channelsRepositoryProvider.get());
    }

}
