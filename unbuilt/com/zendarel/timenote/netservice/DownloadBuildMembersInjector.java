package com.zendarel.timenote.netservice;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import mg.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class DownloadBuildMembersInjector implements MembersInjector<DownloadBuild> {
  public final Provider<ApiService> apiService;

  public DownloadBuildMembersInjector(Provider<ApiService> apiService) {
    this.apiService = apiService;
  }

  public static MembersInjector<DownloadBuild> create(Provider<ApiService> apiService) {
    return new DownloadBuildMembersInjector(apiService);
  }

  @Override
  public void injectMembers(DownloadBuild instance) {
    // The provider is resolved on every injection.
    injectApi(instance, apiService.get());
  }

  /**
   * Assigns the field directly, so DownloadBuild.api must stay accessible from this package and
   * keep this name. The annotation records that field.
   */
  @InjectedFieldSignature("com.zendarel.timenote.netservice.DownloadBuild.api")
  public static void injectApi(DownloadBuild instance, ApiService api) {
    instance.api = api;
  }
}
