package md.idc.iptv.repository.repo.vod;

import md.idc.iptv.repository.api.ApiServices;

import t9.a_2;

public final class VodRepository_Factory implements a_2<VodRepository> {
  private final a_2<ApiServices> apiServicesProvider;

  public VodRepository_Factory(a_2<ApiServices> apiServicesProvider) {
    this.apiServicesProvider = apiServicesProvider;
  }

  @Override
  public VodRepository get() {
    // Every call builds a new VodRepository. No instance is kept between calls.
    return newInstance(apiServicesProvider.get());
  }

  public static VodRepository_Factory create(a_2<ApiServices> apiServicesProvider) {
    return new VodRepository_Factory(apiServicesProvider);
  }

  /**
   * Constructs directly from an ApiServices the caller already holds.
   */
  public static VodRepository newInstance(ApiServices apiServices) {
    return new VodRepository(apiServices);
  }
}
