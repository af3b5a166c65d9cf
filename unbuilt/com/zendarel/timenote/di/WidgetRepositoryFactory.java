package com.zendarel.timenote.di;

import com.zendarel.database.AppDataBase;
import com.zendarel.timenote.netservice.ApiService;
import com.zendarel.timenote.remote.NoteSynchronizer;
import com.zendarel.timenote.repository.DocumentNoteRepository;
import com.zendarel.timenote.repository.WidgetRepository;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.o_2;
import dagger.internal.q_2;
import dagger.internal.r_2;

import javax.inject.Provider;

@q_2
@e_2
@r_2("javax.inject.Singleton")
public final class WidgetRepositoryFactory implements h_2<WidgetRepository> {
  public final Provider<AppDataBase> appDataBaseProvider;

  public final Provider<ApiService> apiServiceProvider;

  public final Provider<NoteSynchronizer> noteSynchronizerProvider;

  public final Provider<DocumentNoteRepository> documentNoteRepositoryProvider;

  public final RepositoryModule module;

  public WidgetRepositoryFactory(RepositoryModule module,
      Provider<AppDataBase> appDataBaseProvider, Provider<ApiService> apiServiceProvider,
      Provider<NoteSynchronizer> noteSynchronizerProvider,
      Provider<DocumentNoteRepository> documentNoteRepositoryProvider) {
    this.module = module;
    this.appDataBaseProvider = appDataBaseProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.noteSynchronizerProvider = noteSynchronizerProvider;
    this.documentNoteRepositoryProvider = documentNoteRepositoryProvider;
  }

  @Override
  public WidgetRepository get() {
    return provideWidgetRepository(module, appDataBaseProvider.get(), apiServiceProvider.get(), noteSynchronizerProvider.get(), documentNoteRepositoryProvider.get());
  }

  public static WidgetRepositoryFactory create(RepositoryModule module,
      Provider<AppDataBase> appDataBaseProvider, Provider<ApiService> apiServiceProvider,
      Provider<NoteSynchronizer> noteSynchronizerProvider,
      Provider<DocumentNoteRepository> documentNoteRepositoryProvider) {
    return new WidgetRepositoryFactory(module, appDataBaseProvider, apiServiceProvider, noteSynchronizerProvider, documentNoteRepositoryProvider);
  }

  public static WidgetRepository provideWidgetRepository(RepositoryModule instance,
      AppDataBase appDataBase, ApiService apiService, NoteSynchronizer noteSynchronizer,
      DocumentNoteRepository documentNoteRepository) {
    return o_2.f(instance.provideWidgetRepository(appDataBase, apiService, noteSynchronizer, documentNoteRepository));
  }
}
