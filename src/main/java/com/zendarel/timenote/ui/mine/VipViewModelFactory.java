/*
 * Builds VipViewModel objects from an ApiService, a NoteSynchronizer and a ResourceRepository. get
 * reads each of the three providers in that order and passes the values to newInstance, which
 * calls the constructor, while create only wraps the providers. Nothing is cached here, so each
 * get call yields a new view model.
 */
package com.zendarel.timenote.ui.mine;

import com.zendarel.timenote.netservice.ApiService;
import com.zendarel.timenote.remote.NoteSynchronizer;
import com.zendarel.timenote.repository.ResourceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VipViewModelFactory implements Factory<VipViewModel> {
  public final Provider<ApiService> apiServiceProvider;

  public final Provider<NoteSynchronizer> noteSynchronizerProvider;

  public final Provider<ResourceRepository> resourceRepositoryProvider;

  public VipViewModelFactory(Provider<ApiService> apiServiceProvider,
      Provider<NoteSynchronizer> noteSynchronizerProvider,
      Provider<ResourceRepository> resourceRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.noteSynchronizerProvider = noteSynchronizerProvider;
    this.resourceRepositoryProvider = resourceRepositoryProvider;
  }

  @Override
  public VipViewModel get() {
    return newInstance(apiServiceProvider.get(), noteSynchronizerProvider.get(), resourceRepositoryProvider.get());
  }

  public static VipViewModelFactory create(Provider<ApiService> apiServiceProvider,
      Provider<NoteSynchronizer> noteSynchronizerProvider,
      Provider<ResourceRepository> resourceRepositoryProvider) {
    return new VipViewModelFactory(apiServiceProvider, noteSynchronizerProvider, resourceRepositoryProvider);
  }

  /**
   * Usable without providers when the values are already in hand; the argument order must match
   * the VipViewModel constructor, since values are passed by position.
   */
  public static VipViewModel newInstance(ApiService apiService, NoteSynchronizer noteSynchronizer,
      ResourceRepository resourceRepository) {
    return new VipViewModel(apiService, noteSynchronizer, resourceRepository);
  }
}
