package com.zendarel.timenote.di;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.o_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

import javax.inject.Provider;

import okhttp3.b0_2;

import retrofit2.y_2;

@q_2
@e_2
@r_2("javax.inject.Singleton")
public final class RetrofitFactory implements h_2<y_2> {
  public final Provider<b0_2> okHttpClientProvider;

  public RetrofitFactory(Provider<b0_2> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public y_2 get() {
    return provideRetrofit(okHttpClientProvider.get());
  }

  public static RetrofitFactory create(Provider<b0_2> okHttpClientProvider) {
    return new RetrofitFactory(okHttpClientProvider);
  }

  public static y_2 provideRetrofit(b0_2 okHttpClient) {
    return o_2.f(NetWorkModule.INSTANCE.createRetrofit(okHttpClient));
  }
}
