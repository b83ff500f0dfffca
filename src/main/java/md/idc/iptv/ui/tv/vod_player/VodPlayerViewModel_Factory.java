package md.idc.iptv.ui.tv.vod_player;

import md.idc.iptv.repository.repo.vod.VodRepository;

import t8.a_2;

/**
 * Builds a VodPlayerViewModel from a repository provider. Every get() returns a new view model.
 */
public final class VodPlayerViewModel_Factory implements a_2 {
    private final a_2<VodRepository> vodRepositoryProvider;

    public VodPlayerViewModel_Factory(a_2<VodRepository> vodRepositoryProvider) {
        this.vodRepositoryProvider = vodRepositoryProvider;
    }

    @Override
    public VodPlayerViewModel get() {
        // A repository is requested from the provider each time and is not kept here.
        return newInstance(vodRepositoryProvider.get());
    }

    public static VodPlayerViewModel_Factory create(a_2<VodRepository> vodRepositoryProvider) {
        return new VodPlayerViewModel_Factory(vodRepositoryProvider);
    }

    public static VodPlayerViewModel newInstance(VodRepository vodRepository) {
        return new VodPlayerViewModel(vodRepository);
    }
}
