package com.zendarel.timenote.netservice;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class DownloadBuildMembersInjector implements MembersInjector<FileUploadSource> {
  public final Provider<ApiService> apiService;

  public DownloadBuildMembersInjector(Provider<ApiService> apiService) {
    this.apiService = apiService;
  }

  public static MembersInjector<FileUploadSource> create(Provider<ApiService> apiService) {
    return new DownloadBuildMembersInjector(apiService);
  }

  @Override
  public void injectMembers(FileUploadSource instance) {
    // The provider is resolved on every injection.
    injectApi(instance, apiService.get());
  }

  /**
   * Assigns the field directly, so FileUploadSource.api must stay accessible from this package and
   * keep this name. The annotation records that field.
   */
  @InjectedFieldSignature("com.zendarel.timenote.netservice.FileUploadSource.api")
  public static void injectApi(FileUploadSource instance, ApiService api) {
    instance.api = api;
  }
}
