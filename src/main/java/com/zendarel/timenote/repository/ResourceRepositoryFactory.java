/*
 * Dagger factory that builds a ResourceRepository from an ApiService provider. get draws one
 * ApiService and passes it to newInstance, which calls the constructor. The class keeps no
 * repository, so each get returns a new one. The Singleton scope metadata only records the
 * binding's scope.
 */
package com.zendarel.timenote.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import com.zendarel.timenote.netservice.ApiService;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ResourceRepositoryFactory implements Factory<ResourceRepository> {
  public final Provider<ApiService> apiService;

  public ResourceRepositoryFactory(Provider<ApiService> apiService) {
    this.apiService = apiService;
  }

  @Override
  public ResourceRepository get() {
    return newInstance(apiService.get());
  }

  public static ResourceRepositoryFactory create(Provider<ApiService> apiService) {
    return new ResourceRepositoryFactory(apiService);
  }

  /**
   * Static, so code holding an ApiService can build a repository without a provider.
   */
  public static ResourceRepository newInstance(ApiService apiService) {
    return new ResourceRepository(apiService);
  }
}
