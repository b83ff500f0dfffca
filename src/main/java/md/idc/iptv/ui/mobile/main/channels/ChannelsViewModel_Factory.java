package md.idc.iptv.ui.mobile.main.channels;

import md.idc.iptv.repository.repo.channels.ChannelsRepository;

import t9.a_2;

public final class ChannelsViewModel_Factory implements a_2<ChannelsViewModel> {
  private final a_2<ChannelsRepository> channelsRepositoryProvider;

  public ChannelsViewModel_Factory(a_2<ChannelsRepository> channelsRepositoryProvider) {
    this.channelsRepositoryProvider = channelsRepositoryProvider;
  }

  @Override
  public ChannelsViewModel get() {
    // Resolves ChannelsRepository on every call and returns a new ChannelsViewModel each time.
    return newInstance(channelsRepositoryProvider.get());
  }

  public static ChannelsViewModel_Factory create(
      a_2<ChannelsRepository> channelsRepositoryProvider) {
    return new ChannelsViewModel_Factory(channelsRepositoryProvider);
  }

  /**
   * Constructs directly for callers that already hold a ChannelsRepository.
   */
  public static ChannelsViewModel newInstance(ChannelsRepository channelsRepository) {
    return new ChannelsViewModel(channelsRepository);
  }
}
