/*
 * Builds UserViewModel instances from five providers: database, API service, note synchronizer,
 * document note repository and resource repository. get asks each provider for a value and passes
 * the results, in constructor order, to newInstance, which calls the UserViewModel constructor.
 * newInstance can also be used directly when the five dependencies are already at hand.
 */
package com.zendarel.timenote.ui.mine;

import com.zendarel.database.AppDataBase;
import com.zendarel.timenote.netservice.ApiService;
import com.zendarel.timenote.remote.NoteSynchronizer;
import com.zendarel.timenote.repository.DocumentNoteRepository;
import com.zendarel.timenote.repository.ResourceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UserViewModelFactory implements Factory<UserViewModel> {
  /**
   * The first of five providers. Each one is asked exactly once per get call.
   */
  public final Provider<AppDataBase> appDataBaseProvider;

  public final Provider<ApiService> apiServiceProvider;

  public final Provider<NoteSynchronizer> noteSynchronizerProvider;

  public final Provider<DocumentNoteRepository> documentNoteRepositoryProvider;

  public final Provider<ResourceRepository> resourceRepositoryProvider;

  public UserViewModelFactory(Provider<AppDataBase> appDataBaseProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<NoteSynchronizer> noteSynchronizerProvider,
      Provider<DocumentNoteRepository> documentNoteRepositoryProvider,
      Provider<ResourceRepository> resourceRepositoryProvider) {
    this.appDataBaseProvider = appDataBaseProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.noteSynchronizerProvider = noteSynchronizerProvider;
    this.documentNoteRepositoryProvider = documentNoteRepositoryProvider;
    this.resourceRepositoryProvider = resourceRepositoryProvider;
  }

  public static UserViewModelFactory create(Provider<AppDataBase> appDataBaseProvider,
      Provider<ApiService> apiServiceProvider, Provider<NoteSynchronizer> noteSynchronizerProvider,
      Provider<DocumentNoteRepository> documentNoteRepositoryProvider,
      Provider<ResourceRepository> resourceRepositoryProvider) {
    return new UserViewModelFactory(appDataBaseProvider, apiServiceProvider, noteSynchronizerProvider, documentNoteRepositoryProvider, resourceRepositoryProvider);
  }

  public static UserViewModel newInstance(AppDataBase appDataBase, ApiService apiService,
      NoteSynchronizer noteSynchronizer, DocumentNoteRepository documentNoteRepository,
      ResourceRepository resourceRepository) {
    // Arguments are passed straight through in the same order the UserViewModel constructor
    // declares them.
    return new UserViewModel(appDataBase, apiService, noteSynchronizer, documentNoteRepository, resourceRepository);
  }

  @Override
  public UserViewModel get() {
    // Every get call asks all five providers again and returns a new UserViewModel. Whether the
    // dependencies are shared between calls depends only on what each provider returns.
    return newInstance(appDataBaseProvider.get(), apiServiceProvider.get(), noteSynchronizerProvider.get(), documentNoteRepositoryProvider.get(), resourceRepositoryProvider.get());
  }
}
