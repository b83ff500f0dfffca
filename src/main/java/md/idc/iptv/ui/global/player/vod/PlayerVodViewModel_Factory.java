/*
 * Creates PlayerVodViewModel instances for dependency injection. Each get call obtains a
 * VodRepository from the provider and passes it to the constructor.
 */
package md.idc.iptv.ui.global.player.vod;

import md.idc.iptv.repository.repo.vod.VodRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerVodViewModel_Factory implements Provider<PlayerVodViewModel> {
  private final Provider<VodRepository> vodRepositoryProvider;

  public PlayerVodViewModel_Factory(Provider<VodRepository> vodRepositoryProvider) {
    this.vodRepositoryProvider = vodRepositoryProvider;
  }

  @Override
  public PlayerVodViewModel get() {
    return newInstance(vodRepositoryProvider.get());
  }

  public static PlayerVodViewModel_Factory create(Provider<VodRepository> vodRepositoryProvider) {
    return new PlayerVodViewModel_Factory(vodRepositoryProvider);
  }

  // Static, so a ViewModel can be built from an already resolved VodRepository without creating a
  // factory first.
  public static PlayerVodViewModel newInstance(VodRepository vodRepository) {
    return new PlayerVodViewModel(vodRepository);
  }
}
