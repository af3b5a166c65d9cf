/*
 * Supplies an ApiService by taking a Retrofit from its provider on each get call and handing it to
 * NetWorkModule.INSTANCE.createApiService. A null result is rejected through
 * Preconditions.checkNotNullFromProvides.
 */
package com.zendarel.timenote.di;

import com.zendarel.timenote.netservice.ApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
public final class ApiServiceFactory implements Factory<ApiService> {
  public final Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideApiService(retrofitProvider.get());
  }

  public static ApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(retrofitProvider);
  }

  /**
   * Static, so code that already holds a Retrofit can obtain the service without a factory
   * instance. A null from the module surfaces here as a NullPointerException.
   */
  public static ApiService provideApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetWorkModule.INSTANCE.createApiService(retrofit));
  }
}
