/*
 * Builds NoteEditViewModel instances from three providers: a document note repository, a note
 * synchronizer and a resource repository. The providers are stored at construction. get() resolves
 * them and forwards the values to newInstance, which calls the view model constructor in the same
 * argument order.
 */
package com.zendarel.timenote.ui.note;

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
public final class NoteEditViewModelFactory implements Factory<NoteEditViewModel> {
  public final Provider<DocumentNoteRepository> documentNoteRepositoryProvider;

  public final Provider<NoteSynchronizer> noteSynchronizerProvider;

  public final Provider<ResourceRepository> resourceRepositoryProvider;

  public NoteEditViewModelFactory(
      Provider<DocumentNoteRepository> documentNoteRepositoryProvider,
      Provider<NoteSynchronizer> noteSynchronizerProvider,
      Provider<ResourceRepository> resourceRepositoryProvider) {
    this.documentNoteRepositoryProvider = documentNoteRepositoryProvider;
    this.noteSynchronizerProvider = noteSynchronizerProvider;
    this.resourceRepositoryProvider = resourceRepositoryProvider;
  }

  @Override
  public NoteEditViewModel get() {
    // Each call resolves every provider and returns a new view model; nothing is cached here.
    return newInstance(documentNoteRepositoryProvider.get(), noteSynchronizerProvider.get(), resourceRepositoryProvider.get());
  }

  public static NoteEditViewModelFactory create(
      Provider<DocumentNoteRepository> documentNoteRepositoryProvider,
      Provider<NoteSynchronizer> noteSynchronizerProvider,
      Provider<ResourceRepository> resourceRepositoryProvider) {
    return new NoteEditViewModelFactory(documentNoteRepositoryProvider, noteSynchronizerProvider, resourceRepositoryProvider);
  }

  // Static path for callers that already have resolved dependencies. The parameter order must
  // match the NoteEditViewModel constructor: document repository, synchronizer, resource
  // repository.
  public static NoteEditViewModel newInstance(DocumentNoteRepository documentNoteRepository,
      NoteSynchronizer noteSynchronizer, ResourceRepository resourceRepository) {
    return new NoteEditViewModel(documentNoteRepository, noteSynchronizer, resourceRepository);
  }
}
