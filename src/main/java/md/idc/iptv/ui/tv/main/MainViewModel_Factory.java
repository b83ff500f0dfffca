/*
 * Builds MainViewModel instances: get() pulls a ChannelsRepository from the stored provider and
 * passes it to newInstance, so every get() call yields a fresh view model.
 */
package md.idc.iptv.ui.tv.main;

import md.idc.iptv.repository.repo.channels.ChannelsRepository;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Provider {
  private final Provider channelsRepositoryProvider;

  public MainViewModel_Factory(Provider channelsRepositoryProvider) {
    this.channelsRepositoryProvider = channelsRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // The cast fails with ClassCastException if the provider returns anything other than a
    // ChannelsRepository.
    return newInstance((ChannelsRepository) channelsRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider channelsRepositoryProvider) {
    return new MainViewModel_Factory(channelsRepositoryProvider);
  }

  /**
   * Builds the view model straight from a given repository, without a provider.
   */
  public static MainViewModel newInstance(ChannelsRepository channelsRepository) {
    return new MainViewModel(channelsRepository);
  }
}
