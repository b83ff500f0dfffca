/*
 * Builds VodInfoViewModel instances for Dagger. Each call to get pulls a VodRepository from the
 * held provider and passes it to newInstance, which only calls the constructor.
 */
package md.idc.iptv.ui.tv.vod_info;

import md.idc.iptv.repository.repo.vod.VodRepository;

import javax.inject.Provider;

public final class VodInfoViewModel_Factory implements Provider {
    /**
     * Queried on every get, so each ViewModel receives whatever this provider returns at that
     * moment.
     */
    private final Provider<VodRepository> vodRepositoryProvider;

    public VodInfoViewModel_Factory(Provider<VodRepository> vodRepositoryProvider) {
        this.vodRepositoryProvider = vodRepositoryProvider;
    }

    @Override
    public VodInfoViewModel get() {
        return newInstance(vodRepositoryProvider.get());
    }

    public static VodInfoViewModel_Factory create(Provider<VodRepository> vodRepositoryProvider) {
        return new VodInfoViewModel_Factory(vodRepositoryProvider);
    }

    public static VodInfoViewModel newInstance(VodRepository vodRepository) {
        return new VodInfoViewModel(vodRepository);
    }
}
