/*
 * Supplies a NoteSynchronizer by feeding the database, the API service and a ResourceRepository,
 * each taken from its provider, into RepositoryModule.provideNoteSynchronizer. The constructor and
 * create both take the module first, then the providers in that same order, whatever order the
 * fields are declared in. Each get reads all three providers afresh and keeps nothing.
 * provideNoteSynchronizer turns a null module result into a NullPointerException.
 */
package com.zendarel.timenote.di;

import com.zendarel.database.AppDataBase;
import com.zendarel.timenote.netservice.ApiService;
import com.zendarel.timenote.remote.NoteSynchronizer;
import com.zendarel.timenote.repository.ResourceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
public final class NoteSynchronizerFactory implements Factory<NoteSynchronizer> {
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
    // All three providers are resolved before the module is called, so a failure in any of them
    // stops construction before the module sees any input.
    return provideNoteSynchronizer(module, appDataBaseProvider.get(), apiServiceProvider.get(), resourceRepositoryProvider.get());
  }

  public static NoteSynchronizerFactory create(RepositoryModule module,
      Provider<AppDataBase> appDataBaseProvider, Provider<ApiService> apiServiceProvider,
      Provider<ResourceRepository> resourceRepositoryProvider) {
    return new NoteSynchronizerFactory(module, appDataBaseProvider, apiServiceProvider, resourceRepositoryProvider);
  }

  public static NoteSynchronizer provideNoteSynchronizer(RepositoryModule instance,
      AppDataBase appDataBase, ApiService apiService, ResourceRepository resourceRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideNoteSynchronizer(appDataBase, apiService, resourceRepository));
  }
}
