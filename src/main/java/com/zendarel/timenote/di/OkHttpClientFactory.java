/*
 * Supplies an OkHttpClient from NetWorkModule.INSTANCE.createOkHttpClient, null-checked on the way
 * out. Having no inputs, the factory holds no state, and a single shared instance is enough.
 */
package com.zendarel.timenote.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public static OkHttpClientFactory create() {
    return InstanceHolder.getInstance();
  }

  public static OkHttpClient provideOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(NetWorkModule.INSTANCE.createOkHttpClient());
  }

  /**
   * The holder class delays building the one shared factory until create first touches it, relying
   * on class initialization to run only once.
   */
  public static final class InstanceHolder {
    public static final OkHttpClientFactory instance = new OkHttpClientFactory();

    public static OkHttpClientFactory getInstance() {
      return instance;
    }
  }
}
