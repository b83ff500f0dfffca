/*
 * Supplies PlayerChannelViewModel instances for dependency injection. Each get call pulls a
 * ChannelsRepository from the provider and builds a new ViewModel with it, so repeated calls
 * return separate ViewModels.
 */
package md.idc.iptv.ui.global.player.channels;

import md.idc.iptv.repository.repo.channels.ChannelsRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerChannelViewModel_Factory implements Provider<PlayerChannelViewModel> {
  private final Provider<ChannelsRepository> channelsRepositoryProvider;

  public PlayerChannelViewModel_Factory(Provider<ChannelsRepository> channelsRepositoryProvider) {
    this.channelsRepositoryProvider = channelsRepositoryProvider;
  }

  @Override
  public PlayerChannelViewModel get() {
    return newInstance(channelsRepositoryProvider.get());
  }

  public static PlayerChannelViewModel_Factory create(
      Provider<ChannelsRepository> channelsRepositoryProvider) {
    return new PlayerChannelViewModel_Factory(channelsRepositoryProvider);
  }

  // Static, so a ViewModel can be built from an already resolved ChannelsRepository without a
  // factory instance.
  public static PlayerChannelViewModel newInstance(ChannelsRepository channelsRepository) {
    return new PlayerChannelViewModel(channelsRepository);
  }
}
