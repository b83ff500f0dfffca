package md.idc.iptv.ui.tv.vod;

import md.idc.iptv.repository.repo.vod.VodRepository;

import t9.a_2;

/**
 * Builds a new VodPlayerViewModel on every get(). The repository is taken from the provider at
 * that moment, not held.
 */
public final class VodPlayerViewModel_Factory implements a_2 {
  private final a_2 vodRepositoryProvider;

  public VodPlayerViewModel_Factory(a_2 vodRepositoryProvider) {
    this.vodRepositoryProvider = vodRepositoryProvider;
  }

  @Override
  public VodPlayerViewModel get() {
    // Throws ClassCastException if the provider yields anything other than a VodRepository.
    return newInstance((VodRepository) vodRepositoryProvider.get());
  }

  public static VodPlayerViewModel_Factory create(a_2 vodRepositoryProvider) {
    return new VodPlayerViewModel_Factory(vodRepositoryProvider);
  }

  public static VodPlayerViewModel newInstance(VodRepository vodRepository) {
    return new VodPlayerViewModel(vodRepository);
  }
}
