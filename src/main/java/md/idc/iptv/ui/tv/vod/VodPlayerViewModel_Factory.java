/*
 * Builds VodPlayerViewModel instances: get() pulls a VodRepository from the stored provider and
 * hands it to newInstance, so every get() call yields a fresh view model.
 */
package md.idc.iptv.ui.tv.vod;

import md.idc.iptv.repository.repo.vod.VodRepository;

import javax.inject.Provider;

public final class VodPlayerViewModel_Factory implements Provider {
  private final Provider vodRepositoryProvider;

  public VodPlayerViewModel_Factory(Provider vodRepositoryProvider) {
    this.vodRepositoryProvider = vodRepositoryProvider;
  }

  @Override
  public VodPlayerViewModel get() {
    // The cast fails with ClassCastException if the provider returns anything other than a
    // VodRepository.
    return newInstance((VodRepository) vodRepositoryProvider.get());
  }

  public static VodPlayerViewModel_Factory create(Provider vodRepositoryProvider) {
    return new VodPlayerViewModel_Factory(vodRepositoryProvider);
  }

  public static VodPlayerViewModel newInstance(VodRepository vodRepository) {
    return new VodPlayerViewModel(vodRepository);
  }
}
