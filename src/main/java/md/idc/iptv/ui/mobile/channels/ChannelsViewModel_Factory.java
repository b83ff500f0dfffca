/*
 * Builds ChannelsViewModel instances for the dependency graph. get() pulls a ChannelsRepository
 * from the stored provider and passes it to newInstance, so each call returns a new view model.
 */
package md.idc.iptv.ui.mobile.channels;

import md.idc.iptv.repository.repo.channels.ChannelsRepository;

import javax.inject.Provider;

public final class ChannelsViewModel_Factory implements Provider<ChannelsViewModel> {
  private final Provider<ChannelsRepository> channelsRepositoryProvider;

  public ChannelsViewModel_Factory(Provider<ChannelsRepository> channelsRepositoryProvider) {
    this.channelsRepositoryProvider = channelsRepositoryProvider;
  }

  @Override
  public ChannelsViewModel get() {
    // The repository is requested here rather than in the constructor, so whether it is shared is
    // decided by the provider's scope.
    return newInstance(channelsRepositoryProvider.get());
  }

  public static ChannelsViewModel_Factory create(
      Provider<ChannelsRepository> channelsRepositoryProvider) {
    return new ChannelsViewModel_Factory(channelsRepositoryProvider);
  }

  public static ChannelsViewModel newInstance(ChannelsRepository channelsRepository) {
    return new ChannelsViewModel(channelsRepository);
  }
}
