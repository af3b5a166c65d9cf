/*
 * Supplies a WidgetRepository from four dependencies: the database, the API service, the note
 * synchronizer and a DocumentNoteRepository, each drawn from its own provider. get resolves them
 * in that order and hands them, with the module, to provideWidgetRepository. That method delegates
 * to RepositoryModule and null-checks the outcome. This factory sits downstream of the
 * document-repository and synchronizer factories, since their products arrive here only through
 * the providers passed in. It stores no result, so repeated get calls reach the module each time.
 */
package com.zendarel.timenote.di;

import com.zendarel.database.AppDataBase;
import com.zendarel.timenote.netservice.ApiService;
import com.zendarel.timenote.remote.NoteSynchronizer;
import com.zendarel.timenote.repository.DocumentNoteRepository;
import com.zendarel.timenote.repository.WidgetRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
public final class WidgetRepositoryFactory implements Factory<WidgetRepository> {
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
    // Every provider is read on each call. Whether the synchronizer and document repository are
    // the same objects used elsewhere depends on those providers, not on this class.
    return provideWidgetRepository(module, appDataBaseProvider.get(), apiServiceProvider.get(), noteSynchronizerProvider.get(), documentNoteRepositoryProvider.get());
  }

  public static WidgetRepositoryFactory create(RepositoryModule module,
      Provider<AppDataBase> appDataBaseProvider, Provider<ApiService> apiServiceProvider,
      Provider<NoteSynchronizer> noteSynchronizerProvider,
      Provider<DocumentNoteRepository> documentNoteRepositoryProvider) {
    return new WidgetRepositoryFactory(module, appDataBaseProvider, apiServiceProvider, noteSynchronizerProvider, documentNoteRepositoryProvider);
  }

  /**
   * The parameter order must match RepositoryModule.provideWidgetRepository, and a null result
   * ends in a NullPointerException.
   */
  public static WidgetRepository provideWidgetRepository(RepositoryModule instance,
      AppDataBase appDataBase, ApiService apiService, NoteSynchronizer noteSynchronizer,
      DocumentNoteRepository documentNoteRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideWidgetRepository(appDataBase, apiService, noteSynchronizer, documentNoteRepository));
  }
}
