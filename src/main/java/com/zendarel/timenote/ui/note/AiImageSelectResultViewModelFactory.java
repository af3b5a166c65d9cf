/*
 * Builds AiImageSelectResultViewModel instances from four providers: an API service, a note
 * synchronizer, a document note repository and a resource repository. The constructor and the
 * static create method only store the providers. get() resolves each provider and passes the
 * values to newInstance, which calls the view model constructor. The argument order is fixed
 * across all three methods.
 */
package com.zendarel.timenote.ui.note;

import com.zendarel.timenote.netservice.ApiService;
import com.zendarel.timenote.remote.NoteSynchronizer;
import com.zendarel.timenote.repository.DocumentNoteRepository;
import com.zendarel.timenote.repository.ResourceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AiImageSelectResultViewModelFactory implements Factory<AiImageSelectResultViewModel> {
  public final Provider<ApiService> apiServiceProvider;

  public final Provider<NoteSynchronizer> noteSynchronizerProvider;

  public final Provider<DocumentNoteRepository> documentNoteRepositoryProvider;

  public final Provider<ResourceRepository> resourceRepositoryProvider;

  public AiImageSelectResultViewModelFactory(Provider<ApiService> apiServiceProvider,
      Provider<NoteSynchronizer> noteSynchronizerProvider,
      Provider<DocumentNoteRepository> documentNoteRepositoryProvider,
      Provider<ResourceRepository> resourceRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.noteSynchronizerProvider = noteSynchronizerProvider;
    this.documentNoteRepositoryProvider = documentNoteRepositoryProvider;
    this.resourceRepositoryProvider = resourceRepositoryProvider;
  }

  @Override
  public AiImageSelectResultViewModel get() {
    // Every call resolves all four providers and constructs a new view model. Nothing is cached in
    // this factory, so reuse of the view model is left to the caller.
    return newInstance(apiServiceProvider.get(), noteSynchronizerProvider.get(), documentNoteRepositoryProvider.get(), resourceRepositoryProvider.get());
  }

  public static AiImageSelectResultViewModelFactory create(
      Provider<ApiService> apiServiceProvider,
      Provider<NoteSynchronizer> noteSynchronizerProvider,
      Provider<DocumentNoteRepository> documentNoteRepositoryProvider,
      Provider<ResourceRepository> resourceRepositoryProvider) {
    return new AiImageSelectResultViewModelFactory(apiServiceProvider, noteSynchronizerProvider, documentNoteRepositoryProvider, resourceRepositoryProvider);
  }

  // Lets a caller that already holds resolved dependencies build the view model without providers.
  // The parameter order must match the view model constructor: service, synchronizer, document
  // repository, resource repository.
  public static AiImageSelectResultViewModel newInstance(ApiService apiService,
      NoteSynchronizer noteSynchronizer, DocumentNoteRepository documentNoteRepository,
      ResourceRepository resourceRepository) {
    return new AiImageSelectResultViewModel(apiService, noteSynchronizer, documentNoteRepository, resourceRepository);
  }
}
