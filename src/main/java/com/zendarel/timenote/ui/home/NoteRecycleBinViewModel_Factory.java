/*
 * Builds NoteRecycleBinViewModel from a repository provider and a synchronizer provider kept since
 * construction. Each get pulls one value from each provider, in the constructor's parameter order,
 * and passes both to newInstance. The factory stores no result, so each call yields a new view
 * model.
 */
package com.zendarel.timenote.ui.home;

import com.zendarel.timenote.remote.NoteSynchronizer;
import com.zendarel.timenote.repository.DocumentNoteRepository;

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
public final class NoteRecycleBinViewModel_Factory implements Factory<NoteRecycleBinViewModel> {
  public final Provider<DocumentNoteRepository> repositoryProvider;

  public final Provider<NoteSynchronizer> synchronizerProvider;

  public NoteRecycleBinViewModel_Factory(Provider<DocumentNoteRepository> repositoryProvider,
      Provider<NoteSynchronizer> synchronizerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.synchronizerProvider = synchronizerProvider;
  }

  @Override
  public NoteRecycleBinViewModel get() {
    return newInstance(repositoryProvider.get(), synchronizerProvider.get());
  }

  public static NoteRecycleBinViewModel_Factory create(
      Provider<DocumentNoteRepository> repositoryProvider,
      Provider<NoteSynchronizer> synchronizerProvider) {
    return new NoteRecycleBinViewModel_Factory(repositoryProvider, synchronizerProvider);
  }

  public static NoteRecycleBinViewModel newInstance(DocumentNoteRepository repository,
      NoteSynchronizer synchronizer) {
    // Arguments are forwarded positionally, so their order must track the view model constructor's
    // parameters.
    return new NoteRecycleBinViewModel(repository, synchronizer);
  }
}
