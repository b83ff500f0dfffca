/*
 * Creates VodViewModel instances: get() fetches a VodRepository from the stored provider on every
 * call and passes it to newInstance, giving a new view model each time.
 */
package md.idc.iptv.ui.mobile.main.vod;

import md.idc.iptv.repository.repo.vod.VodRepository;

import javax.inject.Provider;

public final class VodViewModel_Factory implements Provider {
  private final Provider vodRepositoryProvider;

  public VodViewModel_Factory(Provider vodRepositoryProvider) {
    this.vodRepositoryProvider = vodRepositoryProvider;
  }

  @Override
  public VodViewModel get() {
    // The raw provider makes this cast a runtime check that throws ClassCastException on a wrong
    // type.
    return newInstance((VodRepository) vodRepositoryProvider.get());
  }

  public static VodViewModel_Factory create(Provider vodRepositoryProvider) {
    return new VodViewModel_Factory(vodRepositoryProvider);
  }

  public static VodViewModel newInstance(VodRepository vodRepository) {
    return new VodViewModel(vodRepository);
  }
}
