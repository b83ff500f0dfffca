/*
 * Provider for ChannelsViewModel. get() pulls one ChannelsRepository from the stored provider and
 * passes it to newInstance, which calls the constructor. The static create method is an
 * alternative to the public constructor.
 */
package md.idc.iptv.ui.mobile.main.channels;

import md.idc.iptv.repository.repo.channels.ChannelsRepository;

import javax.inject.Provider;

public final class ChannelsViewModel_Factory implements Provider<ChannelsViewModel> {
  private final Provider<ChannelsRepository> channelsRepositoryProvider;

  public ChannelsViewModel_Factory(Provider<ChannelsRepository> channelsRepositoryProvider) {
    this.channelsRepositoryProvider = channelsRepositoryProvider;
  }

  @Override
  public ChannelsViewModel get() {
    // Nothing is cached, so every call builds a new view model from whatever repository the
    // provider returns.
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
