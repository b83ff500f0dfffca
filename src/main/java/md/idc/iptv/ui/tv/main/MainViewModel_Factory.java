package md.idc.iptv.ui.tv.main;

import md.idc.iptv.repository.repo.channels.ChannelsRepository;

import t9.a_2;

/**
 * Builds a new MainViewModel on every get(). The channels repository is taken from the provider at
 * that moment, not held.
 */
public final class MainViewModel_Factory implements a_2 {
  private final a_2 channelsRepositoryProvider;

  public MainViewModel_Factory(a_2 channelsRepositoryProvider) {
    this.channelsRepositoryProvider = channelsRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Throws ClassCastException if the provider yields anything other than a ChannelsRepository.
    return newInstance((ChannelsRepository) channelsRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(
      a_2 channelsRepositoryProvider) {
    return new MainViewModel_Factory(channelsRepositoryProvider);
  }

  public static MainViewModel newInstance(ChannelsRepository channelsRepository) {
    return new MainViewModel(channelsRepository);
  }
}
