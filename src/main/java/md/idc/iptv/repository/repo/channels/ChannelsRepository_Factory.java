package md.idc.iptv.repository.repo.channels;

import md.idc.iptv.repository.api.ApiServices;
import md.idc.iptv.repository.db.channels.ChannelsDao;
import md.idc.iptv.utils.AppExecutors;

import t9.a_2;

/**
 * Builds ChannelsRepository from three dependency sources. The argument order here must match the
 * ChannelsRepository constructor: DAO, API services, executors.
 */
public final class ChannelsRepository_Factory implements a_2<ChannelsRepository> {
  private final a_2<ChannelsDao> channelsDaoProvider;

  private final a_2<ApiServices> apiServicesProvider;

  private final a_2<AppExecutors> appExecutorsProvider;

  public ChannelsRepository_Factory(a_2<ChannelsDao> channelsDaoProvider,
      a_2<ApiServices> apiServicesProvider, a_2<AppExecutors> appExecutorsProvider) {
    this.channelsDaoProvider = channelsDaoProvider;
    this.apiServicesProvider = apiServicesProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public ChannelsRepository get() {
    // Each call reads all three sources again and returns a new ChannelsRepository. Nothing is
    // cached here.
    return newInstance(channelsDaoProvider.get(), apiServicesProvider.get(), appExecutorsProvider.get());
  }

  public static ChannelsRepository_Factory create(a_2<ChannelsDao> channelsDaoProvider,
      a_2<ApiServices> apiServicesProvider, a_2<AppExecutors> appExecutorsProvider) {
    return new ChannelsRepository_Factory(channelsDaoProvider, apiServicesProvider, appExecutorsProvider);
  }

  /**
   * Constructs directly from already resolved values, without touching the sources.
   */
  public static ChannelsRepository newInstance(ChannelsDao channelsDao, ApiServices apiServices,
      AppExecutors appExecutors) {
    return new ChannelsRepository(channelsDao, apiServices, appExecutors);
  }
}
