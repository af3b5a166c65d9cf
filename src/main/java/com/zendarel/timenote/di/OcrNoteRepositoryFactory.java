/*
 * Supplies an OcrNoteRepository, the simplest repository factory that still needs the network. get
 * takes the database and the API service from their providers and passes them with the module to
 * provideOcrNoteRepository. That method delegates to RepositoryModule and null-checks the result.
 * The factory stores only the module and the two providers.
 */
package com.zendarel.timenote.di;

import com.zendarel.database.AppDataBase;
import com.zendarel.timenote.netservice.ApiService;
import com.zendarel.timenote.repository.OcrNoteRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
public final class OcrNoteRepositoryFactory implements Factory<OcrNoteRepository> {
  public final Provider<ApiService> apiServiceProvider;

  public final Provider<AppDataBase> appDataBaseProvider;

  public final RepositoryModule module;

  public OcrNoteRepositoryFactory(RepositoryModule module,
      Provider<AppDataBase> appDataBaseProvider, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.appDataBaseProvider = appDataBaseProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public OcrNoteRepository get() {
    return provideOcrNoteRepository(module, appDataBaseProvider.get(), apiServiceProvider.get());
  }

  public static OcrNoteRepositoryFactory create(RepositoryModule module,
      Provider<AppDataBase> appDataBaseProvider, Provider<ApiService> apiServiceProvider) {
    return new OcrNoteRepositoryFactory(module, appDataBaseProvider, apiServiceProvider);
  }

  public static OcrNoteRepository provideOcrNoteRepository(RepositoryModule instance,
      AppDataBase appDataBase, ApiService apiService) {
    // The argument order, database then API service, matches the module method. A null return
    // becomes a NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideOcrNoteRepository(appDataBase, apiService));
  }
}
