/*
 * Creates EpgViewModel instances. get() asks the stored provider for a ChannelsRepository and
 * hands it to newInstance, so each call constructs a new view model.
 */
package md.idc.iptv.ui.mobile.epg;

import md.idc.iptv.repository.repo.channels.ChannelsRepository;

import javax.inject.Provider;

public final class EpgViewModel_Factory implements Provider<EpgViewModel> {
  private final Provider<ChannelsRepository> channelsRepositoryProvider;

  public EpgViewModel_Factory(Provider<ChannelsRepository> channelsRepositoryProvider) {
    this.channelsRepositoryProvider = channelsRepositoryProvider;
  }

  @Override
  public EpgViewModel get() {
    // The repository is fetched on every get(), so whether it is shared is left to the provider's
    // scope.
    return newInstance(channelsRepositoryProvider.get());
  }

  public static EpgViewModel_Factory create(
      Provider<ChannelsRepository> channelsRepositoryProvider) {
    return new EpgViewModel_Factory(channelsRepositoryProvider);
  }

  public static EpgViewModel newInstance(ChannelsRepository channelsRepository) {
    return new EpgViewModel(channelsRepository);
  }
}
