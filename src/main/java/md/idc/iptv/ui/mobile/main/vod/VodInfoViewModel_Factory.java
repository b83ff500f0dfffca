/*
 * Creates VodInfoViewModel instances: get() fetches a VodRepository from the stored provider on
 * every call and passes it to newInstance, returning a new view model each time.
 */
package md.idc.iptv.ui.mobile.main.vod;

import md.idc.iptv.repository.repo.vod.VodRepository;

import javax.inject.Provider;

public final class VodInfoViewModel_Factory implements Provider {
  private final Provider vodRepositoryProvider;

  public VodInfoViewModel_Factory(Provider vodRepositoryProvider) {
    this.vodRepositoryProvider = vodRepositoryProvider;
  }

  @Override
  public VodInfoViewModel get() {
    // Because the provider is raw, a non-VodRepository value fails here with ClassCastException.
    return newInstance((VodRepository) vodRepositoryProvider.get());
  }

  public static VodInfoViewModel_Factory create(Provider vodRepositoryProvider) {
    return new VodInfoViewModel_Factory(vodRepositoryProvider);
  }

  public static VodInfoViewModel newInstance(VodRepository vodRepository) {
    return new VodInfoViewModel(vodRepository);
  }
}
