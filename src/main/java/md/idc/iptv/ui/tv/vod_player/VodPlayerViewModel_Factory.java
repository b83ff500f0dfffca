/*
 * Builds VodPlayerViewModel instances for Dagger. Each call to get pulls a VodRepository from the
 * held provider and passes it to newInstance, which only calls the constructor.
 */
package md.idc.iptv.ui.tv.vod_player;

import md.idc.iptv.repository.repo.vod.VodRepository;

import javax.inject.Provider;

public final class VodPlayerViewModel_Factory implements Provider {
    /**
     * Queried on every get, so each ViewModel receives whatever this provider returns at that
     * moment.
     */
    private final Provider<VodRepository> vodRepositoryProvider;

    public VodPlayerViewModel_Factory(Provider<VodRepository> vodRepositoryProvider) {
        this.vodRepositoryProvider = vodRepositoryProvider;
    }

    @Override
    public VodPlayerViewModel get() {
        return newInstance(vodRepositoryProvider.get());
    }

    public static VodPlayerViewModel_Factory create(Provider<VodRepository> vodRepositoryProvider) {
        return new VodPlayerViewModel_Factory(vodRepositoryProvider);
    }

    public static VodPlayerViewModel newInstance(VodRepository vodRepository) {
        return new VodPlayerViewModel(vodRepository);
    }
}
