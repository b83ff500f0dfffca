/*
 * Provider for ChannelInfoViewModel, which needs both a ChannelsRepository and a UserRepository.
 * get() pulls one of each from the stored providers and passes them, in that order, to
 * newInstance. newInstance calls the constructor directly. The static create method builds the
 * same factory as the public constructor.
 */
package md.idc.iptv.ui.mobile.main.channels;

import md.idc.iptv.repository.repo.channels.ChannelsRepository;
import md.idc.iptv.repository.repo.user.UserRepository;

import javax.inject.Provider;

public final class ChannelInfoViewModel_Factory implements Provider<ChannelInfoViewModel> {
  private final Provider<ChannelsRepository> channelsRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ChannelInfoViewModel_Factory(Provider<ChannelsRepository> channelsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.channelsRepositoryProvider = channelsRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ChannelInfoViewModel get() {
    // Both providers are asked again on every call and nothing is kept, so each call yields a new
    // view model, while repository sharing depends on the providers' scoping.
    return newInstance(channelsRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static ChannelInfoViewModel_Factory create(
      Provider<ChannelsRepository> channelsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ChannelInfoViewModel_Factory(channelsRepositoryProvider, userRepositoryProvider);
  }

  public static ChannelInfoViewModel newInstance(ChannelsRepository channelsRepository,
      UserRepository userRepository) {
    return new ChannelInfoViewModel(channelsRepository, userRepository);
  }
}
