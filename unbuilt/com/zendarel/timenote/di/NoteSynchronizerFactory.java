package com.zendarel.timenote.di;

import com.zendarel.database.AppDataBase;
import com.zendarel.timenote.netservice.ApiService;
import com.zendarel.timenote.remote.NoteSynchronizer;
import com.zendarel.timenote.repository.ResourceRepository;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.o_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

import javax.inject.Provider;

@q_2
@e_2
@r_2("javax.inject.Singleton")
public final class NoteSynchronizerFactory implements h_2<NoteSynchronizer> {
  public final Provider<ResourceRepository> resourceRepositoryProvider;

  public final Provider<AppDataBase> appDataBaseProvider;

  public final Provider<ApiService> apiServiceProvider;

  public final RepositoryModule module;

  public NoteSynchronizerFactory(RepositoryModule module, Provider<AppDataBase> appDataBaseProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<ResourceRepository> resourceRepositoryProvider) {
    this.module = module;
    this.appDataBaseProvider = appDataBaseProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.resourceRepositoryProvider = resourceRepositoryProvider;
  }

  @Override
  public NoteSynchronizer get() {
    return provideNoteSynchronizer(module, appDataBaseProvider.get(), apiServiceProvider.get(), resourceRepositoryProvider.get());
  }

  public static NoteSynchronizerFactory create(RepositoryModule module,
      Provider<AppDataBase> appDataBaseProvider, Provider<ApiService> apiServiceProvider,
      Provider<ResourceRepository> resourceRepositoryProvider) {
    return new NoteSynchronizerFactory(module, appDataBaseProvider, apiServiceProvider, resourceRepositoryProvider);
  }

  public static NoteSynchronizer provideNoteSynchronizer(RepositoryModule instance,
      AppDataBase appDataBase, ApiService apiService, ResourceRepository resourceRepository) {
    return o_2.f(instance.provideNoteSynchronizer(appDataBase, apiService, resourceRepository));
  }
}
