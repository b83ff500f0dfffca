package md.idc.iptv.ui.mobile.vodinfo;

import md.idc.iptv.repository.repo.vod.VodRepository;

import javax.inject.Provider;

/**
 * A creation functional interface exposed for factory binding.
 */
public final class VodInfoViewModel_Factory implements Provider<VodInfoViewModel> 
{

    /**
     * Kept as a provider so the repository is fetched per view model, not at factory construction.
     */
    private final Provider<VodRepository> vodRepositoryProvider;

    public VodInfoViewModel_Factory(Provider<VodRepository> vodRepositoryProvider) 
    {
        this.vodRepositoryProvider = vodRepositoryProvider;
    }

    /**
     * A creation method exposed for factory binding.
     */
    public static VodInfoViewModel_Factory create(Provider<VodRepository> vodRepositoryProvider) 
    {
        return new VodInfoViewModel_Factory(vodRepositoryProvider);
    }

    /**
     * A creation method exposed for factory binding.
     */
    public static VodInfoViewModel newInstance(VodRepository vodRepository) 
    {
        return new VodInfoViewModel(vodRepository);
    }

    @Override
    public VodInfoViewModel get() 
    {
        // Every call builds a new VodInfoViewModel; nothing is cached here.
        return newInstance(vodRepositoryProvider.get());
    }

}
