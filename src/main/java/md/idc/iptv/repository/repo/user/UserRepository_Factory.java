package md.idc.iptv.repository.repo.user;

import md.idc.iptv.repository.api.ApiServices;

import t9.a_2;

public final class UserRepository_Factory implements a_2<UserRepository> {
  private final a_2<ApiServices> apiServicesProvider;

  public UserRepository_Factory(a_2<ApiServices> apiServicesProvider) {
    this.apiServicesProvider = apiServicesProvider;
  }

  @Override
  public UserRepository get() {
    // Every call builds a new UserRepository. No instance is kept between calls.
    return newInstance(apiServicesProvider.get());
  }

  public static UserRepository_Factory create(a_2<ApiServices> apiServicesProvider) {
    return new UserRepository_Factory(apiServicesProvider);
  }

  /**
   * Constructs directly from an ApiServices the caller already holds.
   */
  public static UserRepository newInstance(ApiServices apiServices) {
    return new UserRepository(apiServices);
  }
}
