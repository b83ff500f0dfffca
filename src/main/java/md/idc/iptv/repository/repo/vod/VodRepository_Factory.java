/*
 * Dagger factory for VodRepository, which needs only the API services. get() takes one ApiServices
 * from the stored provider on each call and passes it to newInstance, which calls the constructor
 * directly.
 */
package md.idc.iptv.repository.repo.vod;

import md.idc.iptv.repository.api.ApiServices;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class VodRepository_Factory implements Factory<VodRepository> {
  private final Provider<ApiServices> apiServicesProvider;

  public VodRepository_Factory(Provider<ApiServices> apiServicesProvider) {
    this.apiServicesProvider = apiServicesProvider;
  }

  @Override
  public VodRepository get() {
    // Nothing is cached here, so each call builds a new repository.
    return newInstance(apiServicesProvider.get());
  }

  public static VodRepository_Factory create(Provider<ApiServices> apiServicesProvider) {
    return new VodRepository_Factory(apiServicesProvider);
  }

  public static VodRepository newInstance(ApiServices apiServices) {
    return new VodRepository(apiServices);
  }
}
