package com.zendarel.timenote.di;

import com.zendarel.timenote.netservice.ApiService;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.o_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

import javax.inject.Provider;

import retrofit2.y_2;

@q_2
@e_2
@r_2("javax.inject.Singleton")
public final class ApiServiceFactory implements h_2<ApiService> {
  public final Provider<y_2> retrofitProvider;

  public ApiServiceFactory(Provider<y_2> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideApiService(retrofitProvider.get());
  }

  public static ApiServiceFactory create(Provider<y_2> retrofitProvider) {
    return new ApiServiceFactory(retrofitProvider);
  }

  public static ApiService provideApiService(y_2 retrofit) {
    return o_2.f(NetWorkModule.INSTANCE.createApiService(retrofit));
  }
}
