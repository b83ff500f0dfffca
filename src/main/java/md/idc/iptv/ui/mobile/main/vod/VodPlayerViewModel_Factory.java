/*
 * Creates VodPlayerViewModel instances: get() fetches a VodRepository from the stored provider on
 * every call and passes it to newInstance, returning a new view model each time.
 */
package md.idc.iptv.ui.mobile.main.vod;

import md.idc.iptv.repository.repo.vod.VodRepository;

import javax.inject.Provider;

public final class VodPlayerViewModel_Factory implements Provider {
  private final Provider vodRepositoryProvider;

  public VodPlayerViewModel_Factory(Provider vodRepositoryProvider) {
    this.vodRepositoryProvider = vodRepositoryProvider;
  }

  @Override
  public VodPlayerViewModel get() {
    // Because the provider is raw, a non-VodRepository value fails here with ClassCastException.
    return newInstance((VodRepository) vodRepositoryProvider.get());
  }

  public static VodPlayerViewModel_Factory create(Provider vodRepositoryProvider) {
    return new VodPlayerViewModel_Factory(vodRepositoryProvider);
  }

  public static VodPlayerViewModel newInstance(VodRepository vodRepository) {
    return new VodPlayerViewModel(vodRepository);
  }
}
