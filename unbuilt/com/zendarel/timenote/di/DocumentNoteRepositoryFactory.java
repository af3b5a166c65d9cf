package com.zendarel.timenote.di;

import com.zendarel.database.AppDataBase;
import com.zendarel.timenote.netservice.ApiService;
import com.zendarel.timenote.remote.NoteSynchronizer;
import com.zendarel.timenote.repository.DocumentNoteRepository;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.o_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

import javax.inject.Provider;

@q_2
@e_2
@r_2("javax.inject.Singleton")
public final class DocumentNoteRepositoryFactory implements h_2<DocumentNoteRepository> {
  public final Provider<NoteSynchronizer> noteSynchronizerProvider;

  public final Provider<AppDataBase> appDataBaseProvider;

  public final Provider<ApiService> apiServiceProvider;

  public final RepositoryModule module;

  public DocumentNoteRepositoryFactory(RepositoryModule module,
      Provider<AppDataBase> appDataBaseProvider, Provider<ApiService> apiServiceProvider,
      Provider<NoteSynchronizer> noteSynchronizerProvider) {
    this.module = module;
    this.appDataBaseProvider = appDataBaseProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.noteSynchronizerProvider = noteSynchronizerProvider;
  }

  @Override
  public DocumentNoteRepository get() {
    return provideDocumentNoteRepository(module, appDataBaseProvider.get(), apiServiceProvider.get(), noteSynchronizerProvider.get());
  }

  public static DocumentNoteRepositoryFactory create(RepositoryModule module,
      Provider<AppDataBase> appDataBaseProvider, Provider<ApiService> apiServiceProvider,
      Provider<NoteSynchronizer> noteSynchronizerProvider) {
    return new DocumentNoteRepositoryFactory(module, appDataBaseProvider, apiServiceProvider, noteSynchronizerProvider);
  }

  public static DocumentNoteRepository provideDocumentNoteRepository(RepositoryModule instance,
      AppDataBase appDataBase, ApiService apiService, NoteSynchronizer noteSynchronizer) {
    return o_2.f(instance.provideDocumentNoteRepository(appDataBase, apiService, noteSynchronizer));
  }
}
