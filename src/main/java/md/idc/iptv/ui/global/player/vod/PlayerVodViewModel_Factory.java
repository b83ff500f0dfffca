package md.idc.iptv.ui.global.player.vod;

import md.idc.iptv.repository.repo.vod.VodRepository;

import t8.a_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerVodViewModel_Factory implements a_2<PlayerVodViewModel> {
  private final a_2<VodRepository> vodRepositoryProvider;

  public PlayerVodViewModel_Factory(a_2<VodRepository> vodRepositoryProvider) {
    this.vodRepositoryProvider = vodRepositoryProvider;
  }

  @Override
  public PlayerVodViewModel get() {
    return newInstance(vodRepositoryProvider.get());
  }

  public static PlayerVodViewModel_Factory create(a_2<VodRepository> vodRepositoryProvider) {
    return new PlayerVodViewModel_Factory(vodRepositoryProvider);
  }

  public static PlayerVodViewModel newInstance(VodRepository vodRepository) {
    return new PlayerVodViewModel(vodRepository);
  }
}
