/*
 * Dagger factory for UserRepository, which needs only the API services. get() takes one
 * ApiServices from the stored provider on each call and passes it to newInstance, which calls the
 * constructor directly.
 */
package md.idc.iptv.repository.repo.user;

import md.idc.iptv.repository.api.ApiServices;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<ApiServices> apiServicesProvider;

  public UserRepository_Factory(Provider<ApiServices> apiServicesProvider) {
    this.apiServicesProvider = apiServicesProvider;
  }

  @Override
  public UserRepository get() {
    // Nothing is cached here, so each call builds a new repository.
    return newInstance(apiServicesProvider.get());
  }

  public static UserRepository_Factory create(Provider<ApiServices> apiServicesProvider) {
    return new UserRepository_Factory(apiServicesProvider);
  }

  public static UserRepository newInstance(ApiServices apiServices) {
    return new UserRepository(apiServices);
  }
}
