/*
 * Builds MainViewModel from a note repository provider and a synchronizer provider stored at
 * construction. Each get queries both providers in constructor order and passes the values to
 * newInstance, which calls the constructor directly, so every call returns a fresh view model.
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
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  public final Provider<DocumentNoteRepository> repositoryProvider;

  public final Provider<NoteSynchronizer> synchronizerProvider;

  public MainViewModel_Factory(Provider<DocumentNoteRepository> repositoryProvider,
      Provider<NoteSynchronizer> synchronizerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.synchronizerProvider = synchronizerProvider;
  }

  @Override
  public MainViewModel get() {
    // The order of arguments here must follow MainViewModel's constructor, since newInstance
    // forwards them positionally.
    return newInstance(repositoryProvider.get(), synchronizerProvider.get());
  }

  public static MainViewModel_Factory create(Provider<DocumentNoteRepository> repositoryProvider,
      Provider<NoteSynchronizer> synchronizerProvider) {
    return new MainViewModel_Factory(repositoryProvider, synchronizerProvider);
  }

  public static MainViewModel newInstance(DocumentNoteRepository repository,
      NoteSynchronizer synchronizer) {
    return new MainViewModel(repository, synchronizer);
  }
}
