/*
 * Supplies a DocumentNoteRepository from a RepositoryModule plus providers for the database, the
 * API service and the note synchronizer. get resolves all three providers at call time and passes
 * the results to the static provideDocumentNoteRepository. That method delegates to the module and
 * throws if the module returns null. create only wraps the constructor. The class keeps no built
 * repository, so each get asks the module again.
 */
package com.zendarel.timenote.di;

import com.zendarel.database.AppDataBase;
import com.zendarel.timenote.netservice.ApiService;
import com.zendarel.timenote.remote.NoteSynchronizer;
import com.zendarel.timenote.repository.DocumentNoteRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
public final class DocumentNoteRepositoryFactory implements Factory<DocumentNoteRepository> {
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
    // Providers are read in argument order: database, then API service, then synchronizer. Whether
    // repeated get calls share those dependencies depends entirely on what each provider returns.
    return provideDocumentNoteRepository(module, appDataBaseProvider.get(), apiServiceProvider.get(), noteSynchronizerProvider.get());
  }

  public static DocumentNoteRepositoryFactory create(RepositoryModule module,
      Provider<AppDataBase> appDataBaseProvider, Provider<ApiService> apiServiceProvider,
      Provider<NoteSynchronizer> noteSynchronizerProvider) {
    return new DocumentNoteRepositoryFactory(module, appDataBaseProvider, apiServiceProvider, noteSynchronizerProvider);
  }

  public static DocumentNoteRepository provideDocumentNoteRepository(RepositoryModule instance,
      AppDataBase appDataBase, ApiService apiService, NoteSynchronizer noteSynchronizer) {
    // The module instance is passed in explicitly because the module method is called on an
    // object, unlike the NetWorkModule singleton used elsewhere.
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentNoteRepository(appDataBase, apiService, noteSynchronizer));
  }
}
