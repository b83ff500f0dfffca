/*
 * Builds ChannelsRepository instances for Dagger. The factory keeps three providers, one each for
 * the DAO, the API services and the executors. On every call, get() takes one value from each
 * provider and hands all three to newInstance. The static create method yields the same factory as
 * the public constructor. newInstance builds the repository from objects a caller already holds,
 * with no providers involved.
 */
package md.idc.iptv.repository.repo.channels;

import md.idc.iptv.repository.api.ApiServices;
import md.idc.iptv.repository.db.channels.ChannelsDao;
import md.idc.iptv.utils.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChannelsRepository_Factory implements Factory<ChannelsRepository> {
  private final Provider<ChannelsDao> channelsDaoProvider;

  private final Provider<ApiServices> apiServicesProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public ChannelsRepository_Factory(Provider<ChannelsDao> channelsDaoProvider,
      Provider<ApiServices> apiServicesProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.channelsDaoProvider = channelsDaoProvider;
    this.apiServicesProvider = apiServicesProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public ChannelsRepository get() {
    // Each call asks all three providers again and keeps nothing, so whether instances are shared
    // depends on how those providers are scoped.
    return newInstance(channelsDaoProvider.get(), apiServicesProvider.get(), appExecutorsProvider.get());
  }

  public static ChannelsRepository_Factory create(Provider<ChannelsDao> channelsDaoProvider,
      Provider<ApiServices> apiServicesProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new ChannelsRepository_Factory(channelsDaoProvider, apiServicesProvider, appExecutorsProvider);
  }

  public static ChannelsRepository newInstance(ChannelsDao channelsDao, ApiServices apiServices,
      AppExecutors appExecutors) {
    return new ChannelsRepository(channelsDao, apiServices, appExecutors);
  }
}
