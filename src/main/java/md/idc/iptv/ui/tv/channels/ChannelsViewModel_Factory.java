/*
 * Creates ChannelsViewModel instances from two stored providers: get() pulls a ChannelsRepository
 * and a UserRepository on every call and passes both to newInstance, so each call builds a new
 * view model. create and the public constructor are equivalent ways to build the factory.
 */
package md.idc.iptv.ui.tv.channels;

import md.idc.iptv.repository.repo.channels.ChannelsRepository;
import md.idc.iptv.repository.repo.user.UserRepository;

import javax.inject.Provider;

public final class ChannelsViewModel_Factory implements Provider {
  private final Provider channelsRepositoryProvider;

  private final Provider userRepositoryProvider;

  public ChannelsViewModel_Factory(Provider channelsRepositoryProvider,
      Provider userRepositoryProvider) {
    this.channelsRepositoryProvider = channelsRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ChannelsViewModel get() {
    // Arguments are evaluated left to right, so the channels repository is fetched before the user
    // repository; both raw-provider casts are checked only at runtime and throw ClassCastException
    // on a wrong type.
    return newInstance((ChannelsRepository) channelsRepositoryProvider.get(),
        (UserRepository) userRepositoryProvider.get());
  }

  public static ChannelsViewModel_Factory create(
      Provider channelsRepositoryProvider,
      Provider userRepositoryProvider) {
    return new ChannelsViewModel_Factory(channelsRepositoryProvider, userRepositoryProvider);
  }

  public static ChannelsViewModel newInstance(ChannelsRepository channelsRepository,
      UserRepository userRepository) {
    return new ChannelsViewModel(channelsRepository, userRepository);
  }
}
