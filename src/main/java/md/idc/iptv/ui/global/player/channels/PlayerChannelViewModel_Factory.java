package md.idc.iptv.ui.global.player.channels;

import md.idc.iptv.repository.repo.channels.ChannelsRepository;

import t8.a_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerChannelViewModel_Factory implements a_2<PlayerChannelViewModel> {
  private final a_2<ChannelsRepository> channelsRepositoryProvider;

  public PlayerChannelViewModel_Factory(a_2<ChannelsRepository> channelsRepositoryProvider) {
    this.channelsRepositoryProvider = channelsRepositoryProvider;
  }

  @Override
  public PlayerChannelViewModel get() {
    return newInstance(channelsRepositoryProvider.get());
  }

  public static PlayerChannelViewModel_Factory create(
      a_2<ChannelsRepository> channelsRepositoryProvider) {
    return new PlayerChannelViewModel_Factory(channelsRepositoryProvider);
  }

  public static PlayerChannelViewModel newInstance(ChannelsRepository channelsRepository) {
    return new PlayerChannelViewModel(channelsRepository);
  }
}
