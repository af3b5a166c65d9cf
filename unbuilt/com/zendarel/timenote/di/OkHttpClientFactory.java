package com.zendarel.timenote.di;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.o_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

import okhttp3.b0_2;

@q_2
@e_2
@r_2("javax.inject.Singleton")
public final class OkHttpClientFactory implements h_2<b0_2> {
  @Override
  public b0_2 get() {
    return provideOkHttpClient();
  }

  public static OkHttpClientFactory create() {
    return InstanceHolder.getInstance();
  }

  public static b0_2 provideOkHttpClient() {
    return o_2.f(NetWorkModule.INSTANCE.createOkHttpClient());
  }

  public static final class InstanceHolder {
    public static final OkHttpClientFactory instance = new OkHttpClientFactory();

    public static OkHttpClientFactory getInstance() {
      return instance;
    }
  }
}
