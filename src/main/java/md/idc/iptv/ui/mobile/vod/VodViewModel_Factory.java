package md.idc.iptv.ui.mobile.vod;

import md.idc.iptv.repository.repo.vod.VodRepository;

import javax.inject.Provider;

/**
 * A creation functional interface exposed for factory binding.
 */
public final class VodViewModel_Factory implements Provider<VodViewModel> 
{

    /**
     * Kept as a provider so the repository is fetched per view model, not at factory construction.
     */
    private final Provider<VodRepository> vodRepositoryProvider;

    public VodViewModel_Factory(Provider<VodRepository> vodRepositoryProvider) 
    {
        this.vodRepositoryProvider = vodRepositoryProvider;
    }

    /**
     * A creation method exposed for factory binding.
     */
    public static VodViewModel_Factory create(Provider<VodRepository> vodRepositoryProvider) 
    {
        return new VodViewModel_Factory(vodRepositoryProvider);
    }

    /**
     * A creation method exposed for factory binding.
     */
    public static VodViewModel newInstance(VodRepository vodRepository) 
    {
        return new VodViewModel(vodRepository);
    }

    @Override
    public VodViewModel get() 
    {
        // Every call builds a new VodViewModel; nothing is cached here.
        return newInstance(vodRepositoryProvider.get());
    }

}
